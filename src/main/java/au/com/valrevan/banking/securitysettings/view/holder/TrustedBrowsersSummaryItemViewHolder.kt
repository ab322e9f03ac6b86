/*
 * Binds a summary row for one browser type. It shows the type's icon and name, a nickname, the
 * last access date and location, and a pill that counts the registered browsers as a plural
 * string. The manage button passes the browser type to a BrowserRemovalListener through the
 * adapter listener. The companion's iconForBrowserType is also used by the details header holder,
 * so both rows resolve icons the same way.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import res.PluralIds
import res.LayoutIds
import res.ViewIds
import design.BrowserIcons
import app.util3.setVisibleOrInvisible
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowsersSummaryItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import security2.BrowserRemovalListener

class TrustedBrowsersSummaryItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<TrustedBrowsersSummaryItem>(inflater, LayoutIds.item_trusted_browsers_summary, parent) {

    private val txtBrowserType by lazy { itemView.findViewById<TextView>(ViewIds.txt_browser_type) }
    private val txtBrowserNickName by lazy { itemView.findViewById<TextView>(ViewIds.txt_browser_nick_name) }
    private val txtLastAccessDate by lazy { itemView.findViewById<TextView>(ViewIds.txt_last_access_date) }
    private val txtLastAccessLocation by lazy { itemView.findViewById<TextView>(ViewIds.txt_last_access_location) }
    private val txtPill by lazy { itemView.findViewById<TextView>(ViewIds.txt_pill) }
    private val btnManager by lazy { itemView.findViewById<View>(ViewIds.btn_manager) }
    private val imgIcon by lazy { itemView.findViewById<ImageView>(ViewIds.img_icon) }

    fun setContent(item: TrustedBrowsersSummaryItem.ItemData, itemAdapterListener: ItemAdapterListener) {
        imgIcon.setImageResource(iconForBrowserType(item.browserType))
        txtBrowserType.text = item.browserType
        txtBrowserNickName.text = item.browserNickName
        // The nickname, last access date and location lines are each hidden when their string is
        // empty.
        txtBrowserNickName.setVisibleOrInvisible(item.browserNickName.isNotEmpty())
        txtLastAccessDate.text = item.lastAccessDate
        txtLastAccessDate.setVisibleOrInvisible(item.lastAccessDate.isNotEmpty())
        txtLastAccessLocation.text = item.lastAccessLocation
        txtLastAccessLocation.setVisibleOrInvisible(item.lastAccessLocation.isNotEmpty())
        // The count both selects the plural form and fills the format argument. For example, 1
        // picks the "one" form and 3 picks "other" with 3 inserted; in English, 0 also takes
        // "other".
        txtPill.text = itemView.context.resources.getQuantityString(PluralIds.registered_browsers, item.registeredBrowserNumber, item.registeredBrowserNumber)
        btnManager.setOnClickListener {
            // The click is ignored when get() yields null or a listener that is not a
            // BrowserRemovalListener.
            itemAdapterListener.get()?.let { if (it is BrowserRemovalListener) it.removeBrowser(item.browserType) }
        }
    }

    /**
     * The names are matched exactly and case-sensitively, so "chrome" or "Google Chrome" gets the
     * default icon.
     */
    companion object {
        // Maps a browser type name to its icon, with a generic icon for unknown types
        fun iconForBrowserType(browserType: String) = when (browserType) {
            "Chrome" -> BrowserIcons.ic_browser_chrome
            "Firefox" -> BrowserIcons.ic_browser_firefox
            "Internet Explorer" -> BrowserIcons.ic_browser_internet_explorer
            "Opera" -> BrowserIcons.ic_browser_opera
            "Safari" -> BrowserIcons.ic_browser_safari
            else -> BrowserIcons.ic_browser_default
        }
    }
}
