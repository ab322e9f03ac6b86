/*
 * Shows when the list was last refreshed by formatting the item's stored value as a timestamp and
 * placing it in the row's title text through a format string.
 */
package au.com.valrevan.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.view.item.LastRefreshItem
import accountutil.TimestampFormatter
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.ui.binding.TitleBinding2
import app.cashback.view.BaseItemViewHolder

class LastRefreshViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<LastRefreshItem>(inflater, LayoutIds.X2, parent) {

    private val binding: TitleBinding2 = TitleBinding2.bind(itemView)
    private val mTxtLastRefreshed: TextView
        get() = binding.titleText

    internal fun setContent(lastRefreshItem: LastRefreshItem) {
        // The item's value is converted with toLong and formatted, and the result is passed as the
        // only argument to the string resource.
        mTxtLastRefreshed
            .setText(
                itemView.context.getString(
                    ResourceIds.r9,
                    TimestampFormatter.formatTimestamp(lastRefreshItem.item.toLong())
                )
            )
    }
}
