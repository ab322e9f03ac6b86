package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * A card account's consents, each "yes" or "no". A request sets only the consent it changes and
 * leaves the others null, so they are not sent.
 */
class ConsentDto {
    @SerializedName("overlimit")
    var overlimit: String? = null

    @SerializedName("creditLimitIncreaseInvite")
    var creditLimitIncreaseInvite: String? = null
}
