/*
 * Binds an InfoItem's title and subtitle strings into two text views, hiding the title view when
 * it has no text.
 */
package au.com.valrevan.creditcardaccountclosure.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.creditcardaccountclosure.view.item.InfoItem

/**
 * ViewHolder that renders title and subtitle of item
 */
class InfoViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<InfoItem>(
    inflater, LayoutIds.item_info, parent
) {

    /**
     * Both views are looked up on first use and then cached for the life of this reused holder.
     */
    private val txtTitle by lazy { itemView.findViewById<TextView>(ViewIds.txt_title) }
    private val txtSuTitle by lazy { itemView.findViewById<TextView>(ViewIds.txt_sub_title) }

    internal fun setContent(infoItem: InfoItem) {
        val data = infoItem.item
        txtTitle.text = data.title
        txtSuTitle.text = data.subTitle
        // An empty title removes the view from layout (GONE, not INVISIBLE), so no blank gap is
        // left; the subtitle is always shown, even when empty.
        txtTitle.visibility = if (data.title.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
