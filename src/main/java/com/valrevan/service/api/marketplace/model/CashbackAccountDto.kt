package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * The account cashback is paid into.
 */
class CashbackAccountDto {
    @SerializedName("accountId")
    var accountId: String? = null
}
