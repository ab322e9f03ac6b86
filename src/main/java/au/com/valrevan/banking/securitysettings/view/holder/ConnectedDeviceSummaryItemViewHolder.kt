/*
 * Binds one connected device summary row: device type and name, a marker for the current device, a
 * pill with the installed app count, and a manage button. A tap on manage passes the device id to
 * the adapter listener only if it is a DeviceRemovalListener. The accessibility label of the
 * button is rebuilt on every bind.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.banking.securitysettings.view.item.ConnectedDeviceSummaryItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import app.util3.setVisibleOrInvisible
import security2.DeviceRemovalListener
import securitysettings.R

/** The view holder for Connected device summary */
class ConnectedDeviceSummaryItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ConnectedDeviceSummaryItem>(
    inflater,
    R.layout.item_connected_device_summary,
    parent
) {
    private val txtDeviceType: TextView by lazy { itemView.findViewById<TextView>(R.id.txtDeviceType) }
    private val txtDeviceName: TextView by lazy { itemView.findViewById<TextView>(R.id.txtDeviceName) }
    private val txtPill: TextView by lazy { itemView.findViewById<TextView>(R.id.txtPill) }
    private val btnManager: View by lazy { itemView.findViewById<View>(R.id.btnManager) }
    private val imgCurrentDevice: ImageView by lazy { itemView.findViewById<ImageView>(R.id.imgCurrentDevice) }

    fun setContent(
        item: ConnectedDeviceSummaryItem.DeviceSummaryData,
        itemAdapterListener: ItemAdapterListener
    ) {
        imgCurrentDevice.setVisibleOrInvisible(item.isCurrentDevice)
        txtDeviceType.text = item.deviceType
        txtDeviceName.text = item.deviceName
        // An empty device name hides the name text.
        txtDeviceName.setVisibleOrInvisible(item.deviceName.isNotEmpty())
        // installedAppsNumber both picks the plural form and fills the format argument, so 1 uses
        // the "one" form and 3 the "other" form with 3 inserted; which forms exist depends on the
        // device language.
        txtPill.text = itemView.context.resources.getQuantityString(R.plurals.connected_devices_list_apps_installed, item.installedAppsNumber, item.installedAppsNumber)
        // Set again on each bind and captures this item's deviceId, so a recycled holder removes
        // the device it currently shows.
        btnManager.setOnClickListener {
            (itemAdapterListener.get() as? DeviceRemovalListener)?.removeDevice(item.deviceId)
        }
        // Naming the device type lets a screen reader say which device the button manages.
        btnManager.contentDescription = itemView.context.resources.getString(R.string.connected_device_manage_device_content_description, item.deviceType);
    }
}
