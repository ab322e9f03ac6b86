/*
 * Wraps a list of account actions as one adapter row; binding hands the whole item and the adapter
 * listener to AccountActionsViewHolder, which renders the actions.
 */
package au.com.valrevan.accountv2.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.accountv2.model.AccountAction
import au.com.valrevan.accountv2.view.viewholder.AccountActionsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class AccountActionsItem(val actions: List<AccountAction>) : BaseItem<String, AccountActionsViewHolder>(TAG) {
    companion object {
        const val TAG = "AccountActionsITemTag"
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        AccountActionsViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: AccountActionsViewHolder, itemAdapterListener: ItemAdapterListener) {
        return holder.setContent(this, itemAdapterListener)
    }

    override fun getId(): Long = item.hashCode().toLong()

    /**
     * Equality needs the same type, base-class equality and equal action lists. hashCode folds the
     * action list into the base hash with the usual 31 multiplier, so equal items hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountActionsItem) return false
        if (!super.equals(other)) return false

        if (actions != other.actions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + actions.hashCode()
        return result
    }
}
