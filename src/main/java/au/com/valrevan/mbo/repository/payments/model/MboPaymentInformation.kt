package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.time.LocalDate

/**
 * The schedule of a recurring payment. A null failover flag means absent, distinct from false.
 */
data class MboPaymentInformation(
    @SerializedName("frequency") val frequency: MboPayment.Frequency? = null,
    @SerializedName("firstPaymentDate") val firstPaymentDate: LocalDate? = null,
    @SerializedName("lastPaymentDate") val lastPaymentDate: LocalDate? = null,
    @SerializedName("frequencyOption1") val frequencyOption1: MboPayment.FrequencyOption? = null,
    @SerializedName("frequencyOption2") val frequencyOption2: String? = null,
    @SerializedName("failoverToPreviousDayForHoliday") val failoverToPreviousDayForHoliday: Boolean? = null
) : Serializable
