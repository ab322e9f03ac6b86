/*
 * Shows one connected device as a summary row. The constructor keeps none of its arguments as
 * properties. It packs all five into a DeviceSummaryData that serves as the BaseItem data.
 * onCreateViewHolder inflates the holder, and onBindViewHolder passes it that data along with the
 * listener. There is no getId override here, so the row's id comes from whatever BaseItem
 * provides.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.ConnectedDeviceSummaryItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class ConnectedDeviceSummaryItem(
    deviceId: String,
    deviceType: String,
    deviceName: String,
    isCurrentDevice: Boolean,
    installedAppsNumber: Int
) : BaseItem<ConnectedDeviceSummaryItem.DeviceSummaryData, ConnectedDeviceSummaryItemViewHolder>(
    DeviceSummaryData(deviceId, deviceType, deviceName, isCurrentDevice, installedAppsNumber)
) {

    override fun onBindViewHolder(
        holder: ConnectedDeviceSummaryItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The holder receives the whole DeviceSummaryData together with the listener, which covers
        // the current-device flag and the installed app count.
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ConnectedDeviceSummaryItemViewHolder {
        return ConnectedDeviceSummaryItemViewHolder(layoutInflater, parent)
    }

    // This is a DTO (Data Transfer Object) class
    data class DeviceSummaryData(
        val deviceId: String,
        val deviceType: String,
        val deviceName: String,
        val isCurrentDevice: Boolean,
        val installedAppsNumber: Int
    ) : Serializable {
        /**
         * The text is labelled "ItemData(" like the other row types. Equality still uses all five
         * fields.
         */
        override fun toString(): String =
            "ItemData(deviceId=$deviceId, deviceType=$deviceType, deviceName=$deviceName, isCurrentDevice=$isCurrentDevice, installedAppsNumber=$installedAppsNumber)"
    }
}
