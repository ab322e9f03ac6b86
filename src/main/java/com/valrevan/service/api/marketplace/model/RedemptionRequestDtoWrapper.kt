package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * The redemption body: the product and, for cashback, the account paid into (null otherwise, and
 * then not sent).
 */
class RedemptionRequestDtoWrapper {
    @SerializedName("product")
    var product: RedemptionRequestDto? = null

    @SerializedName("cashbackAccount")
    var cashbackAccount: CashbackAccountDto? = null
}
