/*
 * Binds the header row of the trusted browser details. One browser type string drives both the
 * icon, through the summary holder's shared iconForBrowserType mapping, and the header text. The
 * views are looked up lazily on the first bind.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import res.LayoutIds
import res.ViewIds
import app.util3.setVisibleOrInvisible
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowserDetailsHeaderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class TrustedBrowserDetailsHeaderItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<TrustedBrowserDetailsHeaderItem>(inflater, LayoutIds.item_trusted_browser_details_header, parent) {

    private val imgIcon by lazy { itemView.findViewById<ImageView>(ViewIds.img_icon) }
    private val txtHeader by lazy { itemView.findViewById<TextView>(ViewIds.txt_header) }

    fun setContent(item: String, itemAdapterListener: ItemAdapterListener) {
        imgIcon.setImageResource(TrustedBrowsersSummaryItemViewHolder.iconForBrowserType(item))
        txtHeader.text = item
        // A blank string hides the text, but the icon is still set and falls back to the default
        // browser icon.
        txtHeader.setVisibleOrInvisible(!item.isBlank())
    }
}
