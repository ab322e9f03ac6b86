/*
 * Converts a transaction connection DTO into a page of transactions plus paging info.
 */
package app.mbo.mapper

import au.com.valrevan.mbo.repository.transaction.model.MboTransactionPage
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionConnectionDto

fun MboTransactionConnectionDto.toTransactionPage(): MboTransactionPage = MboTransactionPage(
    edges?.map {
        MboTransactionPage.TransactionEdge(
            cursor = it.cursor,
            node = it.node.toTransaction()
        )
    },
    pageInfo = pageInfo?.let {
        // A missing pageInfo still yields a PageInfo with both fields null, so the page never
        // lacks one.
        MboTransactionPage.PageInfo(
            hasNextPage = it.hasNextPage,
            endCursor = it.endCursor
        )
    } ?: MboTransactionPage.PageInfo(
        hasNextPage = null,
        endCursor = null
    )
)
