/*
 * Renders one statement row: a title built from the statement name and its end month, a subtitle
 * with the start and end dates, and a dimmed look for statements that are not up to date. All
 * dates are reformatted through DateUtils from offset timestamps into the Australia/Sydney zone. A
 * row click reports the adapter position to the adapter listener.
 */
package au.com.valrevan.banking.wealth.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.banking.wealth.view.item.WealthStatementItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.util3.DateUtils
import app.codes.StringRes

class WealthStatementViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<WealthStatementItem>(inflater, LayoutIds.wealthStatement, parent) {

    val txtTitle: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txtTitle) }
    val txtSubTitle: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txtSubTitle) }
    val layoutRoot: View by lazy { itemView.findViewById<View>(ViewIds.layoutRoot) }

    companion object {
        /**
         * Alpha applied to the row root when the item is not up to date; ALPHA_UP_TO_DATE leaves
         * it fully opaque.
         */
        const val ALPHA_EXPIRED = 0.3f
        const val ALPHA_UP_TO_DATE = 1f
    }

    internal fun setContent(
        wealthStatementItem: WealthStatementItem, itemAdapterListener: ItemAdapterListener
    ) {
        layoutRoot.alpha = if (wealthStatementItem.isUpToDate) ALPHA_UP_TO_DATE else ALPHA_EXPIRED

        // "MMMM" yields the full month name in Sydney time. Sydney is ahead of UTC, so an end date
        // late in the UTC day on a month's last day falls in the next month here.
        val monthString = DateUtils.convertDateWithZones(
            wealthStatementItem.item.endDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", "MMMM", "Australia/Sydney"
        )
        txtTitle.text =
            itemView.context.getString(StringRes.statementTitle, wealthStatementItem.item.statementName, monthString)

        txtSubTitle.text = itemView.context.getString(
            StringRes.statementPeriod,
            DateUtils.convertDateWithZones(
                wealthStatementItem.item.startDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", "dd MMM yyyy", "Australia/Sydney"
            ),
            DateUtils.convertDateWithZones(
                wealthStatementItem.item.endDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", "dd MMM yyyy", "Australia/Sydney"
            )
        )

        itemView.setOnClickListener {
            (itemAdapterListener.get())?.onClick(adapterPosition)
        }
    }
}
