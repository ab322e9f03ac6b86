/*
 * Binds the header of the connected device details list: a title text and a profile alert.
 * setContent takes the title string and a flag for the alert. The itemAdapterListener argument is
 * not read here.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.banking.securitysettings.view.item.ConnectedDeviceDetailsHeaderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import app.util3.setVisibleOrInvisible
import mqui.unapproved.customview.MqAlert
import securitysettings.R

class ConnectedDeviceDetailsHeaderItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ConnectedDeviceDetailsHeaderItem>(
    inflater,
    R.layout.item_connected_device_details_header,
    parent
) {
    private val txtHeader: TextView by lazy { itemView.findViewById<TextView>(R.id.txtHeader) }
    private val profileAlert: MqAlert by lazy { itemView.findViewById<MqAlert>(R.id.profileAlert) }

    fun setContent(
        item: String,
        showProfileAlert: Boolean,
        itemAdapterListener: ItemAdapterListener
    ) {
        txtHeader.text = item
        // isNotBlank means a title of only whitespace, such as "  ", hides the text just as an
        // empty title does.
        txtHeader.setVisibleOrInvisible(item.isNotBlank())
        // The alert's visibility comes only from the caller's flag, not from the title.
        profileAlert.setVisibleOrInvisible(showProfileAlert)
    }
}
