package accounts.ui

import au.com.valrevan.mbo.repository.account.model.AccountsPage
import repository.combineBsbAccount

/**
 * The page's accounts as list rows, in the page's order: the nickname (or the account name) as
 * the title, "BSB | number" below it and the balance that [PriveTro.formatBalance] gives, the
 * available balance of a loan too when [preferAvailableBalance] is set.
 */
fun AccountsPage.toAccountItems(preferAvailableBalance: Boolean): List<AccountItemData> =
    edges.orEmpty().map { edge ->
        val account = edge.node
        AccountItemData(
            accountName = account.nickname ?: account.accountName.orEmpty(),
            accountNumber = combineBsbAccount(account.bsbCode, account.accountNumber).orEmpty(),
            resourceId = account.resourceId,
            balance = account.formatBalance(preferAvailableBalance),
            accountNode = account,
        )
    }
