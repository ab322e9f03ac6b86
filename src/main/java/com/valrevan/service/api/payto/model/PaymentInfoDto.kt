package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * How and when a mandate's payments are made: the amounts, their frequency and count per period,
 * the first and last payment dates and the time before which none is executed. Dates and times are
 * ISO strings; every field may be missing.
 */
data class PaymentInfoDto(
    @SerializedName("amount") val amount: AmountDto? = null,
    @SerializedName("maximum_amount") val maxAmount: AmountDto? = null,
    @SerializedName("first_payment_amount") val firstAmount: AmountDto? = null,
    @SerializedName("last_payment_amount") val lastAmount: AmountDto? = null,
    @SerializedName("frequency") val frequency: String? = null,
    @SerializedName("point_in_time") val pointInTime: Int? = null,
    @SerializedName("count_per_period") val countPerPeriod: Int? = null,
    @SerializedName("first_payment_date") val firstDate: String? = null,
    @SerializedName("last_payment_date") val lastDate: String? = null,
    @SerializedName("executed_not_before_time") val executedNotBeforeTime: String? = null
)
