/*
 * Builds the account-picker list for transfers: an optional card for an already chosen account, a
 * search field, a spacer, then one row per account in the given order. Each row carries the
 * account's id, icon, display nickname, formatted BSB and account number, and an amount
 * description.
 */
package payee.selector

import accountutil.describeAmount
import accountutil.AccountLabels.displayNickName
import android.content.res.Resources
import app.constants.StringIds
import app.res.ids2.StyleIds
import au.com.valrevan.account.model.helper.getIconId
import au.com.valrevan.banking.payments.view.item.AccountRowItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.search.view.item.SearchItem
import au.com.valrevan.widget.SpaceItem

class TransferSearchBuilder(resources: Resources) : AccountItemBase(resources) {
    private fun buildAccountRow(account: Account): AccountRowItem {
        // A space followed by the suffix string is passed to describeAmount as its prefix
        // argument.
        val prefix = " ${resources.getString(StringIds.accountRowAmountSuffix)}"
        val accountTypeEnum = account.accountTypeEnum
        // Car loan accounts get no description, and any other account uses describeAmount's
        // result, or the fallback string when that is null.
        val description = when {
            account.isCarLoanAccount() -> null
            else -> describeAmount(account, prefix) ?: resources.getString(StringIds.accountRowFallbackDescription)
        }
        return AccountRowItem(
                account.id,
                account.getIconId(),
                displayNickName(
                        account.nickname, account.product.productName
                ),
                account.formatBsbAccountNumber(),
                description
        )
    }

    fun buildSearchItems(
        searchText: String,
        accounts: List<Account>,
        selectedFromAccount: Account?,
        selectedToAccount: Account?
    ): ArrayList<BaseItem<*, *>> =
            arrayListOf<BaseItem<*, *>>().also { list ->
                (selectedFromAccount?.let {
                    // A chosen from account takes precedence over a to account; with neither, no
                    // card is added.
                    createAccountCard(it, StringIds.fromAccountCardTitle)
                }
                        ?: selectedToAccount?.let {
                            createAccountCard(it, StringIds.toAccountCardTitle)
                        })?.let { list.add(it) }
                // The search field gets a top margin only when it is first in the list, meaning no
                // card was added before it.
                list.add(
                        SearchItem(
                                searchText,
                                topMargin = if (list.size > 0) null else StyleIds.searchItemMargin,
                                bottomMargin = StyleIds.searchItemMargin,
                                hint = resources.getString(StringIds.transferSearchHeader)
                        )
                )
                list.add(SpaceItem("SearchSpace", "medium"))
                // Rows follow the caller's order, since the accounts are neither sorted nor
                // filtered by searchText here.
                list.addAll(accounts.map { buildAccountRow(it) })
            }
}
