package au.com.valrevan.ui.Accounts.adapter.summary

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.holder.UpdateTermDepositErrorViewHolder

/**
 * A row that shows why a term deposit could not be updated; the item is the error text.
 */
class UpdateTermDepositErrorItem(error: String) :
        BaseItem<String, UpdateTermDepositErrorViewHolder>(error) {

    override fun onBindViewHolder(holder: UpdateTermDepositErrorViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup):
            UpdateTermDepositErrorViewHolder {
        return UpdateTermDepositErrorViewHolder(layoutInflater, parent)
    }
}
