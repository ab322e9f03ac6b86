/*
 * Daily authorisation limit response mapped from JSON by Gson names. Every field is nullable with
 * a null default, so absent keys stay null, and amounts and the date stay unparsed strings.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboPaymentDailyLimitResponseDto(
    @SerializedName("mac")
    val mac: String? = null,
    @SerializedName("has_limit")
    val hasLimit: Boolean? = null,
    @SerializedName("daily_authorisation_limit")
    val dailyAuthorisationLimit: String? = null,
    @SerializedName("remaining_authorisation_limit")
    val remainingAuthorisationLimit: String? = null,
    @SerializedName("for_date")
    val forDate: String? = null
) : Serializable
