/*
 * Payment recurrence schedule mapped from JSON by Gson names. Dates and frequency settings stay as
 * unparsed strings, the holiday failover flag is a nullable Boolean, and every field defaults to
 * null, so missing keys yield null.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboPaymentInformationDto(
    @SerializedName("frequency")
    val frequency: String? = null,
    @SerializedName("first_payment_date")
    val firstPaymentDate: String? = null,
    @SerializedName("last_payment_date")
    val lastPaymentDate: String? = null,
    @SerializedName("frequency_option1")
    val frequencyOption1: String? = null,
    @SerializedName("frequency_option2")
    val frequencyOption2: String? = null,
    @SerializedName("failover_to_previous_day_for_holiday")
    val failoverToPreviousDayForHoliday: Boolean? = null
) : Serializable
