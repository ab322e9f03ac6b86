/*
 * Wraps an integer error-message id as a list row that creates a PartialErrorMessageRowViewHolder
 * and binds itself to it. The adapter listener is not passed to the holder on bind.
 */
package au.com.valrevan.ui.Accounts.model.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.view.adapter.holder.PartialErrorMessageRowViewHolder

class PartialErrorMessageTransactionItem(errorMessageId: Int) : BaseItem<Int, PartialErrorMessageRowViewHolder>(errorMessageId) {

    companion object {
        /**
         * Fixed id shared by every instance, so two such rows report the same id whatever message
         * id they hold.
         */
        private const val ID: Long = 9348029384029384
    }

    /**
     * Exposes the inherited item under a typed name.
     */
    val partialErrorMessageId: Int
        get() {
            return item
        }

    override fun getId(): Long {
        return ID
    }

    override fun onBindViewHolder(holder: PartialErrorMessageRowViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PartialErrorMessageRowViewHolder {
        return PartialErrorMessageRowViewHolder(layoutInflater, parent)
    }

}
