/*
 * Defines the contract that turns one payee-selector state snapshot into two separate lists of
 * display items, one for payees and one for nominated accounts.
 */
package payee.selector

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payee.model.PayeeList

interface PayeeSelector2 {

    /**
     * Both builders read this same input. The defaults give empty lists, no search text, no error
     * and no BSB-only filtering.
     */
    data class PayeeSelectorData(
        val payeeList: PayeeList = PayeeList(),
        val nominatedAccountList: List<NominatedAccount> = emptyList(),
        val search: String = "",
        val fromAccount: Account? = null,
        val error: String? = null,
        val hidePayIdAndBillerCode: Boolean = false
    )

    fun getPayeeItems(data: PayeeSelectorData): ArrayList<BaseItem<*, *>>
    fun getNominatedAccountItems(data: PayeeSelectorData): ArrayList<BaseItem<*, *>>
}
