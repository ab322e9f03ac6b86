/*
 * Maps each account in the DTO through LimitedAccountSummaryMapper into a mutable list, using an
 * empty mutable list when the DTO has no accounts.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.AccountsWithLimitedSummary

import com.valrevan.service.api.account.model.AccountsWithLimitedSummaryDto

class AccountsWithLimitedSummaryMapper {
    fun map(dto: AccountsWithLimitedSummaryDto): AccountsWithLimitedSummary {
        return AccountsWithLimitedSummary().apply {
            accounts = dto.accounts?.map {
                LimitedAccountSummaryMapper().toLimitedAccountSummary(it)
            }?.toMutableList() ?: mutableListOf()
        }
    }
}
