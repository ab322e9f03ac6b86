/*
 * Fills a two-line row from a ReportAccountItem, putting txt1 in the first line and txt2 in the
 * second.
 */
package au.com.valrevan.payment.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.reports.view.item.ReportAccountItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.TwoLineItemBinding
import resources.LayoutIds

class ReportAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ReportAccountItem>(inflater, LayoutIds.itemReportAccount, parent) {

    private val binding: TwoLineItemBinding = TwoLineItemBinding.bind(itemView)
    private val txt1: TextView
        get() = binding.firstText
    private val txt2: TextView
        get() = binding.secondText

    /**
     * Both texts are overwritten on each bind, so a recycled row never keeps the previous
     * account's lines.
     */
    fun setContent(item: ReportAccountItem, itemAdapterListener: ItemAdapterListener) {
        txt1.text = item.txt1
        txt2.text = item.txt2
    }
}
