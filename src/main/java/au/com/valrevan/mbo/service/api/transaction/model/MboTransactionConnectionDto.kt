/*
 * Relay-style paged connection of transactions: each edge pairs a cursor with a transaction node,
 * and page info tells whether another page follows and which cursor ends this one.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName

data class MboTransactionConnectionDto(
    @SerializedName("edges")
    val edges: List<TransactionEdgeDto>? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfoDto? = null
) {

    /**
     * Both fields are nullable, so callers must handle a missing hasNextPage or endCursor.
     */
    data class PageInfoDto(
        @SerializedName("hasNextPage")
        val hasNextPage: Boolean? = null,
        @SerializedName("endCursor")
        val endCursor: String? = null
    )

    data class TransactionEdgeDto(
        @SerializedName("cursor")
        val cursor: String? = null,
        @SerializedName("node")
        val node: MboTransactionDto
    )
}
