/*
 * Shows one installed app as a list row built on BaseItem. The constructor packs its six arguments
 * into an AppDetailsData that serves as the row's data, and it also keeps installId and appIcon as
 * properties on the row. The adapter inflates a holder through onCreateViewHolder and then passes
 * the data and the listener to it in onBindViewHolder.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.ConnectedDeviceAppDetailsItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class ConnectedDeviceAppDetailsItem(
    val installId: String,
    appName: String,
    val appIcon: Int,
    lastAccessDate: String,
    lastAccessLocation: String,
    isDeactivating: Boolean
) : BaseItem<ConnectedDeviceAppDetailsItem.AppDetailsData, ConnectedDeviceAppDetailsItemViewHolder>(AppDetailsData(installId, appName, appIcon, lastAccessDate, lastAccessLocation, isDeactivating)) {

    override fun getId(): Long {
        // The String hash of installId is widened to Long, so the id can be negative, and any two
        // install ids with equal hashes share an id. For example, "ab" gives 97*31+98 = 3105.
        return item.installId.hashCode().toLong()
    }

    override fun onBindViewHolder(
        holder: ConnectedDeviceAppDetailsItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ConnectedDeviceAppDetailsItemViewHolder {
        return ConnectedDeviceAppDetailsItemViewHolder(layoutInflater, parent)
    }

    // This is a DTO (Data Transfer Object) class
    data class AppDetailsData(
        val installId: String,
        val appName: String,
        val appIcon: Int,
        val lastAccessDate: String,
        val lastAccessLocation: String,
        val isDeactivating: Boolean
    ) : Serializable {
        /**
         * The text starts with "ItemData(" and not the class name. Equality and hashCode still
         * come from the data class and cover all six fields.
         */
        override fun toString(): String =
            "ItemData(installId=$installId, appName=$appName, appIcon=$appIcon, lastAccessDate=$lastAccessDate, lastAccessLocation=$lastAccessLocation, isDeactivating=$isDeactivating)"
    }
}
