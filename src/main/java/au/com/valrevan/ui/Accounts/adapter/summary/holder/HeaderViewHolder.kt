/*
 * Displays a plain section header by writing the header item's title into the single label of the
 * HEADER layout.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.SingleTextBinding3
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderItem

class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<HeaderItem>(
    inflater,
    LayoutIds.HEADER,
    parent
) {

    private val binding: SingleTextBinding3 = SingleTextBinding3.bind(itemView)

    private val mTxtTitle: TextView
        get() = binding.label

    fun setContent(headerItem: HeaderItem, itemAdapterListener: ItemAdapterListener) {
        // The text is set on every bind, so a recycled holder never keeps an earlier title.
        mTxtTitle.text = headerItem.title
    }
}
