package com.valrevan.service.api.permission.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payment rules of one account as the server sends them.
 */
class PaymentPermissionDto : Serializable {
    @SerializedName("accountId")
    var accountId: String? = null

    @SerializedName("rules")
    var rules: List<PaymentRuleDto>? = null
}
