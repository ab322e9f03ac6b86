/*
 * Two-text list item whose base value is always the fixed string "ReportAccountItem", so instances
 * differ only by txt1 and txt2. onCreateViewHolder builds a ReportAccountViewHolder, and binding
 * gives it the whole item.
 */
package au.com.valrevan.reports.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.ReportAccountViewHolder

class ReportAccountItem(val txt1: String, val txt2: String) : BaseItem<String, ReportAccountViewHolder>("ReportAccountItem") {

    /**
     * Equality needs the shared base check plus matching txt1 and txt2. hashCode mixes those
     * fields in the same order, so equal items get equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportAccountItem) return false
        if (!super.equals(other)) return false

        if (txt1 != other.txt1) return false
        if (txt2 != other.txt2) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + txt1.hashCode()
        result = 31 * result + txt2.hashCode()
        return result
    }


    override fun onBindViewHolder(holder: ReportAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ReportAccountViewHolder {
        return ReportAccountViewHolder(layoutInflater, parent)
    }

}
