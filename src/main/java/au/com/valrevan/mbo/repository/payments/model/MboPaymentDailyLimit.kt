/*
 * Holds a daily authorisation limit response as Gson maps it, with nullable fields and a receipt
 * timestamp inherited from TimedResponse.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

import app.core.TimedResponse

/**
 * Amounts use BigDecimal to keep exact decimal values, while forDate stays an unparsed String.
 */
data class MboPaymentDailyLimit(
    @SerializedName("mac")
    val mac: String? = null,

    @SerializedName("hasLimit")
    val hasLimit: Boolean? = null,

    @SerializedName("dailyAuthorisationLimit")
    val dailyAuthorisationLimit: BigDecimal? = null,

    @SerializedName("remainingAuthorisationLimit")
    val remainingAuthorisationLimit: BigDecimal? = null,

    @SerializedName("forDate")
    val forDate: String? = null,

    @SerializedName("timeReceived")
    override var timeReceived: Long = TimedResponse.now()

) : TimedResponse(), Serializable
