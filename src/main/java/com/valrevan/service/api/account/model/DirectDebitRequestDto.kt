/*
 * Describes a direct debit change for Gson serialisation as new and old detail objects, both
 * optional and defaulting to null, plus a required tracking id.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DirectDebitRequestDto(

    @SerializedName("newDirectDebitDetails")
    var newDirectDebitDetails: DirectDebitRequestDetails? = null,

    @SerializedName("oldDirectDebitDetails")
    var oldDirectDebitDetails: DirectDebitRequestDetails? = null,

    @SerializedName("coreVersionTrackingId")
    var coreVersionTrackingId: String

) : Serializable
