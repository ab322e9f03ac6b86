/*
 * Binds one login history entry: device label, event name, access date and location, with a
 * vertical dot line decoration beside them. setContent writes all the texts, hides the date or
 * location when empty and hands the decoration the item's position type and active flag.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.banking.securitysettings.view.item.LoginHistoryDetailsItem
import au.com.valrevan.banking.securitysettings.view.widget.RecyclerViewVerticalDotLineDecoration
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import app.util3.setVisibleOrInvisible
import securitysettings.R

class LoginHistoryDetailsItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<LoginHistoryDetailsItem>(
    inflater,
    R.layout.item_connected_device_details_connection,
    parent
) {
    private val txtDeviceName: TextView by lazy { itemView.findViewById<TextView>(R.id.txtDeviceLabel) }
    private val txtEventName: TextView by lazy { itemView.findViewById<TextView>(R.id.txtEventName) }
    private val txtAccessDate: TextView by lazy { itemView.findViewById<TextView>(R.id.txtAccessDate) }
    private val txtAccessLocation: TextView by lazy { itemView.findViewById<TextView>(R.id.txtAccessLocation) }
    private val imgDecorationDots: RecyclerViewVerticalDotLineDecoration by lazy {
        itemView.findViewById<RecyclerViewVerticalDotLineDecoration>(R.id.imgDecorationDots)
    }

    fun setContent(
        item: LoginHistoryDetailsItem.LoginHistoryItemData,
        itemAdapterListener: ItemAdapterListener
    ) {
        txtDeviceName.text = item.deviceName
        txtEventName.text = item.eventName
        txtAccessDate.text = item.accessDate
        // An empty date hides its view, and the same rule applies to the location below.
        txtAccessDate.setVisibleOrInvisible(item.accessDate.isNotEmpty())
        txtAccessLocation.text = item.accessLocation
        txtAccessLocation.setVisibleOrInvisible(item.accessLocation.isNotEmpty())
        // Both decoration values are written on every bind, so a recycled holder never keeps the
        // previous item's position or highlight.
        imgDecorationDots.itemPositionType = item.positionType
        imgDecorationDots.highlighted = item.isActive
    }
}
