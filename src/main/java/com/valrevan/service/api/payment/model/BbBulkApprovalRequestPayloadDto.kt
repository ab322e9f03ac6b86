/*
 * Outer request wrapper whose "data" key Gson maps to the request data object.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbBulkApprovalRequestPayloadDto(
    @SerializedName("data")
    var data: BbBulkApprovalRequestDataDto? = null,
) : Serializable
