/*
 * Shows a connected device's name as a header row. The name is the BaseItem data, and
 * showProfileAlert travels beside it.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.ConnectedDeviceDetailsHeaderItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * Because this is a data class, two headers are equal only when both deviceName and
 * showProfileAlert match. The base data holds the name alone.
 */
data class ConnectedDeviceDetailsHeaderItem(
    val deviceName: String,
    val showProfileAlert: Boolean = false
) : BaseItem<String, ConnectedDeviceDetailsHeaderItemViewHolder>(deviceName) {

    override fun onBindViewHolder(
        holder: ConnectedDeviceDetailsHeaderItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The alert flag is not part of the item data, so it is passed to the holder as a separate
        // argument.
        holder.setContent(item, showProfileAlert, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ConnectedDeviceDetailsHeaderItemViewHolder = ConnectedDeviceDetailsHeaderItemViewHolder(layoutInflater, parent)
}
