/*
 * Binds one trusted browser's details: its friendly name with an edit icon, the last access and
 * registration dates and locations, and a revoke button. The button swaps places with a progress
 * layout while item.isRevoking is true. The edit icon, the name and the revoke button all go
 * through the adapter listener, and only a BrowserNicknameListener gets the call, with the
 * browser's fingerprint and nickname. The name shown is browserFriendlyName, but the rename and
 * remove calls pass browserNickName.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import colors.ColorIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.res.ids2.IconIds
import res.LayoutIds
import res.ViewIds
import util.setClickableDrawable
import app.util3.setVisibleOrInvisible
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowserDetailsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import security2.BrowserNicknameListener

class TrustedBrowserDetailsItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<TrustedBrowserDetailsItem>(inflater, LayoutIds.item_trusted_browser_details, parent) {

    private val txtBrowserNickName by lazy { itemView.findViewById<TextView>(ViewIds.txt_browser_nick_name) }
    private val txtLastAccessDate by lazy { itemView.findViewById<TextView>(ViewIds.txt_last_access_date) }
    private val txtRegistrationDate by lazy { itemView.findViewById<TextView>(ViewIds.txt_registration_date) }
    private val txtLastAccessLocation by lazy { itemView.findViewById<TextView>(ViewIds.txt_last_access_location) }
    private val txtRegistrationLocation by lazy { itemView.findViewById<TextView>(ViewIds.txt_registration_location) }
    private val btnRevokeTrustedBrowser by lazy { itemView.findViewById<View>(ViewIds.btn_revoke_trusted_browser) }
    private val layoutProgressBar by lazy { itemView.findViewById<View>(ViewIds.layout_progress_bar) }

    fun setContent(item: TrustedBrowserDetailsItem.ItemData, itemAdapterListener: ItemAdapterListener) {
        txtBrowserNickName.text = item.browserFriendlyName
        // The edit icon's handler and the name's click listener further down both call
        // renameBrowser with the same arguments.
        setClickableDrawable(txtBrowserNickName, IconIds.ic_edit, color = ColorIds.icon_tint) {
            itemAdapterListener.get()?.let {
                if (it is BrowserNicknameListener) {
                    it.renameBrowser(item.fingerprint, item.browserNickName)
                }
            }
        }
        txtLastAccessDate.text = item.lastAccessDate
        txtLastAccessLocation.text = item.lastAccessLocation
        // Only an empty location hides its line, so a whitespace-only location still shows. The
        // dates are always shown.
        txtLastAccessLocation.setVisibleOrInvisible(item.lastAccessLocation.isNotEmpty())
        txtRegistrationDate.text = item.registrationDate
        txtRegistrationLocation.text = item.registrationLocation
        txtRegistrationLocation.setVisibleOrInvisible(item.registrationLocation.isNotEmpty())
        // View.INVISIBLE is passed as the hidden state, so the button keeps its layout space while
        // the progress layout shows.
        btnRevokeTrustedBrowser.setVisibleOrInvisible(!item.isRevoking, View.INVISIBLE)
        // For any isRevoking value, exactly one of the revoke button and the progress layout is
        // visible.
        layoutProgressBar.setVisibleOrInvisible(item.isRevoking)
        txtBrowserNickName.setOnClickListener { itemAdapterListener.get()?.let { if (it is BrowserNicknameListener) it.renameBrowser(item.fingerprint, item.browserNickName) } }
        // This removeBrowser takes a fingerprint and nickname. The summary holder's
        // BrowserRemovalListener.removeBrowser takes a browser type instead.
        btnRevokeTrustedBrowser.setOnClickListener { itemAdapterListener.get()?.let { if (it is BrowserNicknameListener) it.removeBrowser(item.fingerprint, item.browserNickName) } }
    }

}
