/*
 * Holds the optional initiation object that Gson maps from the JSON key "initiation".
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbBulkApprovalRequestDataDto(
    @SerializedName("initiation")
    var initiation: BbBulkApprovalInitiation? = null,
) : Serializable
