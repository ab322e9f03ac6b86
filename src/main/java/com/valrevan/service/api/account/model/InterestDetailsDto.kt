/*
 * Describes one kind of interest for Gson: accrued, current-period and previous-period amounts, an
 * adviser trail rate held as BigDecimal, and payment and rollover settings kept as plain strings.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto
import java.math.BigDecimal

/**
 * Every field is nullable with a null default, so callers must handle absent amounts and settings.
 */
data class InterestDetailsDto(
    @SerializedName("period_type")
    val periodType: String? = null,

    @SerializedName("accrued")
    val accrued: InterestAmountDto? = null,

    @SerializedName("current_period")
    val currentPeriod: InterestAmountDto? = null,

    @SerializedName("previous_period")
    val previousPeriod: InterestAmountDto? = null,

    @SerializedName("adviser_trail_rate")
    val adviserTrailRate: BigDecimal? = null,

    @SerializedName("payment_frequency")
    val paymentFrequency: String? = null,

    @SerializedName("payment_method")
    val paymentMethod: String? = null,

    @SerializedName("rollover_payment_frequency")
    val rolloverPaymentFrequency: String? = null
) : Dto()
