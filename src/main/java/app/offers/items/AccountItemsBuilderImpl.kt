/*
 * Builds one OfferAccountItem per account, in input order, flagging as selected each account whose
 * id equals the selected account's id.
 */
package app.offers.items

import au.com.valrevan.banking.offers.view.item.OfferAccountItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account

class AccountItemsBuilderImpl : AccountItemsBuilder {

    override fun buildAccountItems(accountsList: ArrayList<Account>, selectedAccount: Account?): ArrayList<BaseItem<*, *>> {
        val accountItems = arrayListOf<BaseItem<*, *>>()

        // When selectedAccount is null the ids are compared against null, and several accounts
        // sharing the selected id would all be flagged.
        accountsList.forEach { account ->
            accountItems.add(OfferAccountItem(account, account.id == selectedAccount?.id))
        }

        return accountItems
    }
}
