/*
 * Contract for turning an account list into list items that mark the currently selected account.
 */
package app.offers.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account

interface AccountItemsBuilder {
    fun buildAccountItems(accountsList: ArrayList<Account>, selectedAccount: Account?): ArrayList<BaseItem<*, *>>
}
