/*
 * Declares a round trip: build selectable items from accounts plus allowed ids, then read the
 * selected ids back from those items.
 */
package app.accounts.summary

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.AccountList

interface AccountSelector {

    fun buildSelectableItems(
        accountList: AccountList,
        allowedAccounts: List<String>
    ): ArrayList<BaseItem<*, *>>

    fun extractAllowedIds(baseItems: ArrayList<BaseItem<*, *>>): List<String>
}
