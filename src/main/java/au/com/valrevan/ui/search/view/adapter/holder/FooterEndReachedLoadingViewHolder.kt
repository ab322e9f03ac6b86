/*
 * Shows the end-of-results footer row, filling its single message TextView with the given text or,
 * when that text is empty, with a string resource.
 */
package au.com.valrevan.ui.search.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import au.com.valrevan.ui.search.model.item.FooterEndReachedSearchItem

class FooterEndReachedLoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<FooterEndReachedSearchItem>(inflater, LayoutIds.footerEndReachedLoading, parent) {

    fun setContent(message: String) {
        // Here since there is no viewbinding, we can use this findViewById()
        itemView.findViewById<TextView>(ViewIds.footerMessage).apply {
            // An empty message falls back to the resource string. Because apply is inline, return
            // leaves setContent itself, so the empty text is never written.
            if (message.isEmpty()) {
                text = itemView.resources.getString(ResourceIds.endReachedMessage)

                return
            }
            text = message
        }
    }
}
