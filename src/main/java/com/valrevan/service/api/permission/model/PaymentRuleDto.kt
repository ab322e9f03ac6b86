package com.valrevan.service.api.permission.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One payment rule of an account as the server sends it: the payment type and permission it is
 * about, the reason, and the schedule types and destination accounts it covers.
 */
class PaymentRuleDto : Serializable {
    @SerializedName("paymentType")
    var paymentType: String? = null

    @SerializedName("permission")
    var permission: String? = null

    @SerializedName("reason")
    var reason: String? = null

    @SerializedName("scheduleType")
    var scheduleType: List<String>? = null

    @SerializedName("toAccountId")
    var toAccountId: List<String>? = null
}
