/*
 * Holds the result of a transaction-list mutation, with one optional slot for each of the update,
 * add-tags and remove-tags keys.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboUpdateTransactionListResponseDto(
        @SerializedName("updateTransaction")
        val updateTransaction: MboUpdatedTransactionListDto? = null,
        @SerializedName("addTags")
        val addTags: MboUpdatedTransactionListDto? = null,
        @SerializedName("removeTags")
        val removeTags: MboUpdatedTransactionListDto? = null
) : Serializable {
    /**
     * Each slot wraps a nullable list, so callers handle two null levels.
     */
    data class MboUpdatedTransactionListDto(
            @SerializedName("transactions")
            val transactions: List<MboTransactionDto>? = null
    ) : Serializable
}
