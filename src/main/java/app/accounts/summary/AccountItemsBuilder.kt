/*
 * Declares the contract for flattening an AccountList into display items; the optional resource-id
 * sets default to empty, so callers pass only the sets that apply.
 */
package app.accounts.summary

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.AccountList

interface AccountItemsBuilder<T> {

    fun buildItems(
        accountList: AccountList,
        hiddenAccountResourceIds: Set<String> = emptySet(),
        hiddenCardResourceIds: Set<String> = emptySet(),
        excessOffsetFundsHomeLoanResourceIds: Set<String> = emptySet(),
        faInPlaceResourceIds: Set<String> = emptySet()
    ): ArrayList<BaseItem<*, *>>
}
