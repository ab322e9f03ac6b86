package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * A new nickname for an account. The same type is sent and comes back.
 */
class AccountNickNameDto {
    @SerializedName("accountId")
    var accountId: String? = null

    @SerializedName("accountNumber")
    var accountNumber: String? = null

    @SerializedName("nickName")
    var nickName: String? = null
}
