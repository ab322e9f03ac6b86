/*
 * Turns an error message and a try-again flag (false by default) into a list item. The pair is
 * stored in GenericErrorItemData and passed to BaseItem. The base class's item is then bound to a
 * GenericErrorViewHolder along with the adapter listener.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.GenericErrorViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class GenericErrorItem(error: String, showTryAgain: Boolean = false) :
    BaseItem<GenericErrorItem.GenericErrorItemData, GenericErrorViewHolder>(
        GenericErrorItemData(
            error,
            showTryAgain
        )
    ) {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): GenericErrorViewHolder {
        return GenericErrorViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: GenericErrorViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    /**
     * Both fields are private and read through the getters; as a data class, its equals and
     * hashCode cover both the message and the flag.
     */
    data class GenericErrorItemData(
        private val error: String,
        private val showTryAgain: Boolean
    ) : Serializable {
        fun getError() = error
        fun getShowTryAgain() = showTryAgain

        override fun toString() = "ItemData(error=$error, showTryAgain=$showTryAgain)"
    }
}
