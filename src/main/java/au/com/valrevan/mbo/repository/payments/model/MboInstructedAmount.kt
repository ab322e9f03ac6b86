/*
 * Gson-mapped, Serializable amount paired with a currency string; both constructor parameters
 * default to null.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class MboInstructedAmount(
    @SerializedName("amount") val amount: BigDecimal? = null,
    @SerializedName("currency") val currency: String? = null
) : Serializable
