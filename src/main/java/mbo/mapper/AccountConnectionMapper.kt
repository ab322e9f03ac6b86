/*
 * Converts an account connection DTO into an AccountsPage, mapping each edge node through
 * toPriveTro.
 */
package mbo.mapper

import au.com.valrevan.mbo.repository.account.model.AccountsPage
import au.com.valrevan.mbo.service.api.account.model.AccountConnectionDto

internal fun AccountConnectionDto.toAccountsPage(): AccountsPage =
    AccountsPage(
        edges = edges?.map {
            AccountsPage.AccountEdge(
                cursor = it.cursor,
                node = it.node.toPriveTro(),
            )
        },
        pageInfo =
            AccountsPage.PageInfo(
                hasNextPage = pageInfo?.hasNextPage,
                endCursor = pageInfo?.endCursor,
            ),
    )
