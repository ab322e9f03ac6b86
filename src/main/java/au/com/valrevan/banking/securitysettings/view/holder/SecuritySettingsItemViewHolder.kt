/*
 * Binds one security-settings row: a title, optional content, a status pill whose background
 * follows the item's MessageType, an error line with its icon, and an icon that may be tinted. The
 * views are looked up once when the holder is built and reused on every call to setContent. Each
 * bind sets every text, visibility, tint and click listener, so a recycled holder keeps nothing
 * from the item it showed before. A click reaches onItemSelected only when the adapter listener
 * yields a SecurityItemListener.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cashback.view.BaseItemViewHolder
import app.res.ids2.IconIds
import res.LayoutIds
import res.ViewIds
import app.resources5.MessageType
import app.util3.setVisibleOrInvisible
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import security2.SecurityItemListener

class SecuritySettingsItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SecuritySettingsItem>(inflater, LayoutIds.item_security_settings, parent) {

    private val txtTitle = itemView.findViewById<TextView>(ViewIds.txt_title)
    private val txtContent = itemView.findViewById<TextView>(ViewIds.txt_content)
    private val txtPill = itemView.findViewById<TextView>(ViewIds.txt_pill)
    private val txtError = itemView.findViewById<TextView>(ViewIds.txt_error)
    private val imgError = itemView.findViewById<View>(ViewIds.img_error)
    private val imgIcon = itemView.findViewById<ImageView>(ViewIds.img_icon)

    fun setContent(item: SecuritySettingsItem.ItemData, itemAdapterListener: ItemAdapterListener) {
        txtTitle.text = item.title
        txtTitle.contentDescription = item.title
        txtContent.text = item.content
        // Null or blank content hides the content line.
        txtContent.setVisibleOrInvisible(!item.content.isNullOrBlank())

        txtPill.text = item.pill
        // Only null hides the pill, so an empty string still shows the pill background with no
        // text.
        txtPill.setVisibleOrInvisible(item.pill != null)

        // The when has no else branch, so it must cover every MessageType value; a new value needs
        // its own background here.
        txtPill.setBackgroundResource(when (item.pillColor) {
            MessageType.INFO -> IconIds.bg_pill_info
            MessageType.SUCCESS -> IconIds.bg_pill_success
            MessageType.DEFAULT -> IconIds.bg_pill_default
            MessageType.WARNING -> IconIds.bg_pill_warning
            MessageType.ERROR -> IconIds.bg_pill_error
        })

        txtError.text = item.error
        txtError.setVisibleOrInvisible(!item.error.isNullOrBlank())
        // The error text and its icon use the same check, so they always show or hide together.
        imgError.setVisibleOrInvisible(!item.error.isNullOrBlank())
        imgIcon.setImageResource(item.icon)
        // A tint of 0 means the icon keeps its own colours
        if (item.iconTint != 0) {
            imgIcon.setColorFilter(ContextCompat.getColor(itemView.context, item.iconTint))
        } else {
            // Clearing is needed on reuse, because a holder that last showed a tinted icon would
            // otherwise keep that tint.
            imgIcon.clearColorFilter()
        }
        // The click is ignored when get() yields null or a listener of another type.
        itemView.setOnClickListener { itemAdapterListener.get()?.let { if (it is SecurityItemListener) it.onItemSelected(item.securityItemType) } }
    }
}
