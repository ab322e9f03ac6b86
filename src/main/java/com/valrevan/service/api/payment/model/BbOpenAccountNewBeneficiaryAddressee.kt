/*
 * Serializable Gson model holding one optional addressee name, read from the addressee_name key.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BbOpenAccountNewBeneficiaryAddressee(
    @SerializedName("addressee_name")
    var addresseeName: String? = null
) : Serializable
