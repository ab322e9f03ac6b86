/*
 * Holds one page of transactions: each edge pairs a transaction node with its cursor, pageInfo
 * carries hasNextPage and the end cursor, and timeReceived defaults to the TimedResponse value
 * when not supplied.
 */
package au.com.valrevan.mbo.repository.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.core.TimedResponse

/**
 * This Mbo class is a page of transactions together with its paging information.
 */
data class MboTransactionPage(

    @SerializedName("edges") val edges: List<TransactionEdge>? = null,

    @SerializedName("pageInfo") val pageInfo : PageInfo? = null,

    @SerializedName("timeReceived") override var timeReceived: Long = defaultTimeReceived()
): TimedResponse(), Serializable {


    /**
     * Both fields are nullable and default to null, so code that reads them must handle their
     * absence.
     */
    data class PageInfo(
        @SerializedName("hasNextPage") val hasNextPage: Boolean? = null,
        @SerializedName("endCursor") val endCursor: String? = null
    ): Serializable

    /**
     * Only cursor has a default, so an edge built in code always needs its non-null transaction
     * node.
     */
    data class TransactionEdge(
        @SerializedName("cursor") val cursor: String? = null,
        @SerializedName("node") val node: MboTransaction
    ): Serializable
}
