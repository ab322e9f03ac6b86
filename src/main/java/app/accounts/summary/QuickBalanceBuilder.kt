/*
 * Builds the quick balance list from accounts flagged isShowInQuickBalance, grouping them under
 * padded headers with options shown and marking the row that ends each group.
 */
package app.accounts.summary

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItemWithPaddingItem
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountItem
import app.core.isUpToDate

class QuickBalanceBuilder : AccountItemsBuilder<Account> {

    override fun buildItems(
        accountList: AccountList,
        hiddenAccountResourceIds: Set<String>,
        hiddenCardResourceIds: Set<String>,
        excessOffsetFundsHomeLoanResourceIds: Set<String>,
        faInPlaceResourceIds: Set<String>
    ): ArrayList<BaseItem<*, *>> {

        val items = ArrayList<BaseItem<*, *>>()
        var lastGroupName = ""

        // Only the account's own flag filters the list; the order of accountList.all is kept, and
        // headers follow changes of name between neighbours.
        val accounts = accountList.all.filter {
            it.isShowInQuickBalance
        }

        accounts.forEachIndexed { index, account ->

            val currentGroupName = account.groupName
            // Null for the final account, so that account is always marked last.
            val nextGroupName = if (index + 1 < accounts.size) accounts[index + 1].groupName else null

            if (currentGroupName != lastGroupName) {
                items.add(HeaderAccountItemWithPaddingItem(title = currentGroupName).apply { setHasOptions(true) })
                lastGroupName = currentGroupName
            }

            val accountItem = QuickAccountItem(
                account = account,
                isLastItem = nextGroupName != currentGroupName
            ).apply {
                // Greyed when isUpToDate with 600000L returns false, as in the summary builder.
                setGreyOutItem(!account.isUpToDate(600000L))
            }

            items.add(accountItem)
        }

        return items
    }
}
