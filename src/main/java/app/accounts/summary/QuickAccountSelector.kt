/*
 * Builds a selectable account list with an option-less header at each change of group name,
 * preselecting accounts whose id is allowed. extractAllowedIds reads back, in row order, the ids
 * of rows still marked for quick balance.
 */
package app.accounts.summary

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItemWithNoPaddingItem
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountSelectableItem

class QuickAccountSelector : AccountSelector {

    override fun buildSelectableItems(
        accountList: AccountList,
        allowedAccounts: List<String>
    ): ArrayList<BaseItem<*, *>> {

        val items = ArrayList<BaseItem<*, *>>()
        // Starting at null makes the first account with a group name open a header.
        var currentGroupName: String? = null

        accountList.all.forEach { account ->

            val groupName = account.groupName

            if (groupName != currentGroupName) {
                items.add(HeaderAccountItemWithNoPaddingItem(title = groupName).apply { setHasOptions(false) })
                currentGroupName = groupName
            }

            val hasSelectedOption = when {
                // Matching uses account.id; an empty allowed list preselects nothing.
                allowedAccounts.isEmpty() -> false
                else -> allowedAccounts.contains(account.id)
            }

            items.add(QuickAccountSelectableItem(account, hasSelectedOption, true))
        }

        return items
    }

    override fun extractAllowedIds(baseItems: ArrayList<BaseItem<*, *>>): List<String> {
        val ids = ArrayList<String>()
        baseItems.forEach {
            // Headers and other row types are ignored.
            if (it is QuickAccountSelectableItem && it.showOnQuickBalance()) ids.add(it.item.id)
        }

        return ids
    }
}
