/*
 * Defines the contract for turning one snapshot of payees, nominated accounts, search text, source
 * account and error state into an ordered list of display items.
 */
package payee.selector

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payee.model.PayeeList

interface PayeeSelector {

    /**
     * Every field has a default, so PayeeSelectorData() means no payees, no search text and no
     * error.
     */
    data class PayeeSelectorData(
        val payeelList: PayeeList = PayeeList(),
        val nominatedAccountList: List<NominatedAccount> = emptyList(),
        val search: String = "",
        val fromAccount: Account? = null,
        val error: String? = null,
        val hidePayIdAndBillerCode: Boolean = false,
        val isAccountClosureFlow: Boolean = false
    )

    fun buildItems(data: PayeeSelectorData): ArrayList<BaseItem<*, *>>
}
