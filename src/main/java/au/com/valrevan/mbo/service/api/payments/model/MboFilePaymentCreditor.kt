/*
 * Holds one creditor entry of a file payment: its BigDecimal amount, the credited account and a
 * sequence number, all nullable for Gson.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class MboFilePaymentCreditor(
    @SerializedName("amount") val amount: BigDecimal? = null,
    @SerializedName("creditor_account") val creditorAccount: MboFilePaymentAccount? = null,
    @SerializedName("sequence_number") val sequenceNumber: Int? = null

    ): Serializable
