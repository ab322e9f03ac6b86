package com.valrevan.service.api.androidpay.model

import com.google.gson.annotations.SerializedName

/**
 * Activates a wallet token: the card's scheme and type, and the wallet's activation intent.
 */
class AndroidPayTokenDto {
    @SerializedName("scheme")
    var scheme: String? = null

    @SerializedName("cardType")
    var cardType: String? = null

    @SerializedName("intent")
    var intent: String? = null
}
