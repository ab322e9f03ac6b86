/*
 * Wraps one trading DTO under the JSON "data" key, null by default.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName

data class MfaPortfolioTradingWrapperDto(
    @SerializedName("data")
    var data: MfaPortfolioTradingDto? = null
)
