/*
 * Binds the empty-state row of the security settings list: an icon and a message from the item
 * data, plus a button whose tap asks the adapter's listener to refresh. Views are found lazily on
 * first use and then reused on later binds.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsEmptyItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import security2.Refreshable
import securitysettings.R

class SecuritySettingsEmptyItemViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : BaseItemViewHolder<SecuritySettingsEmptyItem>(inflater, R.layout.item_security_settings_empty, parent) {

    private val imgIcon by lazy { itemView.findViewById<ImageView>(R.id.imgIcon) }
    private val txtMessage by lazy { itemView.findViewById<TextView>(R.id.txtMessage) }
    private val txtViewLoginHistory by lazy { itemView.findViewById<TextView>(R.id.btnViewLoginHistory) }

    fun setContent(item: SecuritySettingsEmptyItem.ItemData, itemAdapterListener: ItemAdapterListener)
    {
        imgIcon.setImageResource(item.icon)
        txtMessage.setText(item.message)

        txtViewLoginHistory.setOnClickListener {
            // The listener is fetched when the tap happens, so a null result or a listener that is
            // not Refreshable makes the tap do nothing.
            itemAdapterListener.get()?.let { if (it is Refreshable) it.refresh() }
        }
    }
}
