/*
 * Shows up to two summary entries from the item's list. Entry 0 fills the first block with a
 * title, a coloured value and an optional subtitle. Entry 1 fills the second block with a title
 * and a coloured value formatted by BalanceSpannables. Each block is hidden first and made visible
 * only when its entry exists, so one entry shows only the first block and an empty list shows
 * neither. Entries past index 1 are never displayed.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.core.BalanceSpannables
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.PaidAmountSummaryItem
import palette.Colors
import app.observers.ColorResolver
import marketplace.R

class PaidAmountSummaryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<PaidAmountSummaryItem>(inflater, R.layout.item_paid_amount_summary, parent) {
    private val layoutData1: View by lazy { itemView.findViewById(R.id.layout_data1) }
    private val layoutData2: View by lazy { itemView.findViewById(R.id.layout_data2) }
    private val txtTitle1: TextView by lazy { itemView.findViewById(R.id.txt_title1) }
    private val txtValue1: TextView by lazy { itemView.findViewById(R.id.txt_value1) }
    private val txtSubTitle1: TextView by lazy { itemView.findViewById(R.id.txt_sub_title1) }
    private val txtTitle2: TextView by lazy { itemView.findViewById(R.id.txt_title2) }
    private val txtValue2: TextView by lazy { itemView.findViewById(R.id.txt_value2) }

    internal fun setContent(paidAmountSummaryItem: PaidAmountSummaryItem, itemAdapterListener: ItemAdapterListener) {
        // Hiding the block before the lookup resets a recycled row; getOrNull returns null for a
        // missing index instead of throwing.
        layoutData1.visibility = View.GONE
        paidAmountSummaryItem.item.getOrNull(0)?.let {
            layoutData1.visibility = View.VISIBLE

            txtTitle1.text = it.title
            txtValue1.text = it.value

            // The entry's colour resource is used when present, otherwise the default text colour,
            // so a recycled row never keeps a colour set for an earlier entry.
            val color = it.colorId?.let { colorRes ->
                ColorResolver.getColor(itemView.context, colorRes)
            } ?: ColorResolver.getColor(itemView.context, Colors.defaultText)
            txtValue1.setTextColor(color)

            // The subtitle is shown or hidden on every bind, so a subtitle from a previous entry
            // does not stay visible.
            if (it.subTitle != null) {
                txtSubTitle1.visibility = View.VISIBLE
                txtSubTitle1.text = it.subTitle
            } else {
                txtSubTitle1.visibility = View.GONE
            }
        }

        layoutData2.visibility = View.GONE
        paidAmountSummaryItem.item.getOrNull(1)?.let {
            layoutData2.visibility = View.VISIBLE

            txtTitle2.text = it.title
            // Unlike the first value, this value goes through buildAvailableBalance with the text
            // view's context before it is shown.
            txtValue2.text = BalanceSpannables.buildAvailableBalance(txtValue2.context, it.value)

            val color = it.colorId?.let { colorRes ->
                ColorResolver.getColor(itemView.context, colorRes)
            } ?: ColorResolver.getColor(itemView.context, Colors.defaultText)
            txtValue2.setTextColor(color)
        }
    }
}
