/*
 * Declares a contract for producing an account's display items from its information.
 */
package app.account.detail

import au.com.valrevan.account.model.AccountInformation
import au.com.valrevan.telrario.item.BaseItem

interface AccountItemsSource {
    fun createItems(accountInformation: AccountInformation): ArrayList<BaseItem<*, *>>
}
