/*
 * Binds a section header row: a text heading and an optional button that asks the adapter's
 * listener to refresh when tapped. The caller's flag sets the button's visibility, and the click
 * handler is set again on every bind.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsGeneralHeaderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.util3.setVisibleOrInvisible
import security2.Refreshable
import securitysettings.R

class SecuritySettingsGeneralHeaderItemViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : BaseItemViewHolder<SecuritySettingsGeneralHeaderItem>(inflater, R.layout.item_security_settings_general_header, parent) {

    private val txtHeader by lazy { itemView.findViewById<TextView>(R.id.txtHeader) }
    private val txtViewLoginHistory by lazy { itemView.findViewById<TextView>(R.id.btnViewLoginHistory) }

    fun setContent(item: String, showViewLoginHistoryButton: Boolean, itemAdapterListener: ItemAdapterListener)
    {
        txtHeader.setText(item)

        txtViewLoginHistory.setVisibleOrInvisible(showViewLoginHistoryButton)
        // The handler is attached whether or not the button is shown.
        txtViewLoginHistory.setOnClickListener {
            // Nothing happens if the listener is gone or does not implement Refreshable.
            itemAdapterListener.get()?.let { if (it is Refreshable) it.refresh() }
        }
    }
}
