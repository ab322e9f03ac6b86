/*
 * Serializable page of transaction ids with a limit, an optional next-page token and an optional
 * failure.
 */
package au.com.valrevan.repository.transaction.model

import java.io.Serializable

data class TransactionIdList(
    val limit: Int = 0,
    val nextToken: String? = null,
    val transactionIdList: List<String> = listOf(),
    val throwable: Throwable? = null
) : Serializable
