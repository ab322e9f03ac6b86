/*
 * Holds the result of a single-transaction update: "updateTransaction" wraps one transaction, and
 * either level is null when missing from the JSON.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboUpdateTransactionResponseDto(
    @SerializedName("updateTransaction")
    val updateTransaction: MboUpdatedTransactionDto? = null
) : Serializable {
    data class MboUpdatedTransactionDto(
        @SerializedName("transaction")
        val transaction: MboTransactionDto? = null
    ) : Serializable
}
