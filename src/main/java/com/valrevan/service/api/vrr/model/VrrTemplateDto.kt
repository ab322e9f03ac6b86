package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName

/**
 * The content template of the rate review outcome screen. Every field may be absent; an empty
 * template (no outcome) is what the repository falls back to when the content can't be fetched.
 */
data class VrrTemplateDto(
    @SerializedName("outcome")
    val outcome: OutcomeDto? = null,
) {
    data class OutcomeDto(
        @SerializedName("heading")
        val heading: String? = null,
        @SerializedName("introduction")
        val introduction: String? = null,
        @SerializedName("rateReductionHeading")
        val rateReductionHeading: String? = null,
        @SerializedName("noRateReductionHeading")
        val noRateReductionHeading: String? = null,
    )
}
