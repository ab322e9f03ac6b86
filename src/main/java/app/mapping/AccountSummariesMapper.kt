/*
 * Maps an AccountSummariesDto down through its levels (data, account summary, holders) into the
 * matching repository types. Each level has one private helper, and toAccountSummaries is the only
 * entry point. A missing section at any depth gives a null field in its parent instead of an
 * error. Loan details pass through unmapped.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.AccountHolder
import au.com.valrevan.repository.accounts.model.AccountSummaries
import au.com.valrevan.repository.accounts.model.AccountSummary
import au.com.valrevan.repository.accounts.model.AccountSummaryData
import com.valrevan.service.api.account.model.AccountHoldersDto
import com.valrevan.service.api.account.model.AccountSummariesDto
import com.valrevan.service.api.account.model.AccountSummaryDataDto
import com.valrevan.service.api.account.model.AccountSummaryDto

internal class AccountSummariesMapper {

    /**
     * Arguments are positional, so their order must match the AccountHolder constructor.
     */
    private fun toAccountHolder(holder: AccountHoldersDto): AccountHolder {
        return AccountHolder(
            holder.id,
            holder.type,
            holder.taxStatus,
            holder.title,
            holder.mac,
            holder.firstName,
            holder.lastName
        )
    }

    private fun toAccountSummary(accountSummary: AccountSummaryDto): AccountSummary {
        // A null holders list gives null, not an empty list.
        val accountHolderList = accountSummary.accountHolders?.map { toAccountHolder(it) }
        return AccountSummary(
            accountSummary.resourceId,
            accountHolderList,
            accountSummary.loanDetails
        )
    }

    private fun toAccountSummaryData(summaryData: AccountSummaryDataDto): AccountSummaryData {
        val accountSummary = summaryData.accountSummary?.let { toAccountSummary(it) }
        return AccountSummaryData(accountSummary)
    }

    internal fun toAccountSummaries(dto: AccountSummariesDto): AccountSummaries {
        val data = dto.data?.let { toAccountSummaryData(it) }
        return AccountSummaries(data)
    }
}
