/*
 * Wraps one account's display fields as a list item. The constructor copies its arguments into a
 * Serializable ItemData that is handed to BaseItem. onCreateViewHolder inflates an
 * AccountRowViewHolder, and onBindViewHolder passes that data and the adapter listener to the
 * holder.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import au.com.valrevan.banking.payments.view.holder.AccountRowViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class AccountRowItem(
    val accountId: String,
    @DrawableRes val accountIcon: Int,
    val accountName: String,
    val accountNumber: String,
    val accountBalance: String?
) : BaseItem<AccountRowItem.ItemData, AccountRowViewHolder>(
    AccountRowItem.ItemData(
        accountId, accountIcon, accountName, accountNumber, accountBalance
    )
) {

    /**
     * The id comes only from the class name, account name and account number, so a change in
     * balance or accountId keeps the same id. For example, "AccountRowItem" + "Savings" + "123"
     * hashes the string "AccountRowItemSavings123", and the Int hash is widened to Long.
     */
    override fun getId(): Long {
        val id: String = AccountRowItem::class.java.simpleName +
                item.accountName +
                item.accountNumber
        return id.hashCode().toLong()
    }

    override fun onBindViewHolder(
        holder: AccountRowViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = AccountRowViewHolder(layoutInflater, parent)

    data class ItemData(
        val accountId: String,
        @DrawableRes val accountIcon: Int,
        val accountName: String,
        val accountNumber: String,
        val accountBalance: String?
    ) : Serializable
}
