/*
 * Shows a list of SummaryEntry label/value pairs as a single summary row with one fixed ID shared
 * by every instance. onBindViewHolder passes the item and the adapter listener to
 * PaidAmountSummaryViewHolder. No equals or hashCode override appears here, so comparison is
 * whatever BaseItem defines.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.PaidAmountSummaryViewHolder
import au.com.valrevan.marketplace.catalogue.view.item.PaidAmountSummaryItem.SummaryEntry

import java.io.Serializable

class PaidAmountSummaryItem(data: ArrayList<SummaryEntry>) :
    BaseItem<ArrayList<SummaryEntry>, PaidAmountSummaryViewHolder>(data) {
    companion object {
        const val ID = 8857349857394857L
    }

    override fun getId(): Long {
        return ID
    }

    override fun onBindViewHolder(
        holder: PaidAmountSummaryViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): PaidAmountSummaryViewHolder {
        return PaidAmountSummaryViewHolder(layoutInflater, parent)
    }

    /**
     * One line of the summary: title is required, while value may be null and subTitle and colorId
     * default to null. Serializable, so any entry field added later must be serializable too.
     */
    class SummaryEntry(
        val title: String,
        val value: String?,
        val subTitle: String? = null,
        val colorId: Int? = null
    ) : Serializable
}
