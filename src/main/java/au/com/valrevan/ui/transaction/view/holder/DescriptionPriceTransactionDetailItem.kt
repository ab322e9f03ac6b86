/*
 * An adapter item that pairs a styled description with an amount string. It wraps both in a
 * Serializable ItemData, creates a DescriptionPriceTransactionDetailViewHolder, and passes itself
 * to that holder's setContent on bind.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class DescriptionPriceTransactionDetailItem(val description: Spanned, val amount: String) :
    BaseItem<DescriptionPriceTransactionDetailItem.ItemData, DescriptionPriceTransactionDetailViewHolder>(ItemData(description, amount)) {
    /**
     * The id comes from itemType, not from the description or the amount, so two such items with
     * different text report the same id.
     */
    override fun getId(): Long {
        return itemType.toLong()
    }

    override fun onBindViewHolder(
        holder: DescriptionPriceTransactionDetailViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): DescriptionPriceTransactionDetailViewHolder {
        return DescriptionPriceTransactionDetailViewHolder(layoutInflater, parent)
    }

    /**
     * The fields are private, so readers go through getDescription2 and getAmount2.
     */
    data class ItemData(
        private val description: Spanned,
        private val amount: String
    ) : Serializable {
        fun getDescription2(): Spanned {
            return description
        }

        fun getAmount2(): String {
            return amount
        }
    }
}
