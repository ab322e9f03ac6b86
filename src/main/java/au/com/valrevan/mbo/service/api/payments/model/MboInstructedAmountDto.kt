/*
 * Carries an instructed amount and its currency, both nullable, under the JSON keys Gson maps them
 * to.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Every parameter defaults to null, so the class can be built with no arguments.
 */
data class MboInstructedAmountDto(
        @SerializedName("amount")
        val amount: BigDecimal? = null,
        @SerializedName("currency")
        val currency: String? = null
) : Serializable
