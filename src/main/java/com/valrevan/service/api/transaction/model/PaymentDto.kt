/*
 * Gson-mapped payment details whose four string fields are all nullable and default to null.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName

data class PaymentDto(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("context")
    var context: String? = null,
    @SerializedName("duration")
    var duration: String? = null,
    @SerializedName("releaseTs")
    var releaseTs: String? = null
)
