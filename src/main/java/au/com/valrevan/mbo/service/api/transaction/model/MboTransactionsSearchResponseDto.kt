/*
 * Gson-mapped search result; "search" stays null when the JSON omits it.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName

data class MboTransactionsSearchResponseDto(
    @SerializedName("search")
    val search: MboTransactionConnectionDto? = null
)
