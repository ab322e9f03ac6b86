/*
 * Offers a direct debit setup choice for one Account. It binds the account and two optional click
 * callbacks into SetupDirectDebitViewHolder.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.SetupDirectDebitViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account

class SetupDirectDebitOptionItem(
    private val account: Account,
    private val setupDdButtonClick: ((Account) -> Unit)? = null,
    private val noThanksButtonClick: (() -> Unit)? = null
) :
    BaseItem<Account, SetupDirectDebitViewHolder>(account) {
    override fun onBindViewHolder(holder: SetupDirectDebitViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The adapter listener is not passed on; this holder gets the account and the two
        // callbacks instead.
        holder.setContent(account, setupDdButtonClick, noThanksButtonClick)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        SetupDirectDebitViewHolder(layoutInflater, parent)
}
