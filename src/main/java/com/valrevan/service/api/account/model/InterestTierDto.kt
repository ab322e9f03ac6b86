package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** One tier of a rate set as the service sends it; every field may be absent. */
data class InterestTierDto(
    @SerializedName("tier_value_minimum")
    val tierValueMinimum: InterestTierRangeDto? = null,
    @SerializedName("tier_value_maximum")
    val tierValueMaximum: InterestTierRangeDto? = null,
    @SerializedName("markup_markdown")
    val markupMarkdown: BigDecimal? = null,
    @SerializedName("bonus_rate")
    val bonusRate: BigDecimal? = null,
    @SerializedName("reference_rate")
    val referenceRate: BigDecimal? = null,
    @SerializedName("reference_rate_code")
    val referenceRateCode: String? = null,
    @SerializedName("reference_rate_description")
    val referenceRateDescription: String? = null,
    @SerializedName("rate")
    val rate: BigDecimal? = null,
)
