/*
 * Binds one app row under a connected device. setContent fills the app name, icon, last access
 * date and location, and swaps the deactivate button for a progress bar while isDeactivating is
 * true. A tap on deactivate passes the app's install id to the adapter listener only if that
 * listener is an InstallIdListener; otherwise the tap does nothing. Each view is looked up on
 * first use and then reused on later binds.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.banking.securitysettings.view.item.ConnectedDeviceAppDetailsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import app.util3.setVisibleOrInvisible
import security2.InstallIdListener
import securitysettings.R

/** The view holder for the app details of a connected device */
class ConnectedDeviceAppDetailsItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ConnectedDeviceAppDetailsItem>(
    inflater,
    R.layout.item_connected_device_app_details,
    parent
) {
    private val imgIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.imgIcon) }
    private val txtAppName: TextView by lazy { itemView.findViewById<TextView>(R.id.txtAppName) }
    private val txtLastAccessDate: TextView by lazy { itemView.findViewById<TextView>(R.id.txtLastAccessDate) }
    private val txtLastAccessLocation: TextView by lazy { itemView.findViewById<TextView>(R.id.txtLastAccessLocation) }
    private val btnDeactivate: View by lazy { itemView.findViewById<View>(R.id.btnDeactivate) }
    private val layoutProgressBar: View by lazy { itemView.findViewById<View>(R.id.layoutProgressBar) }

    fun setContent(
        item: ConnectedDeviceAppDetailsItem.AppDetailsData,
        itemAdapterListener: ItemAdapterListener
    ) {
        txtAppName.text = item.appName
        imgIcon.setImageResource(item.appIcon)
        txtLastAccessDate.text = item.lastAccessDate
        txtLastAccessLocation.text = item.lastAccessLocation
        // An empty location string hides the location text.
        txtLastAccessLocation.setVisibleOrInvisible(item.lastAccessLocation.isNotEmpty())

        // The button and the progress bar follow opposite conditions on isDeactivating, so they
        // trade places as the flag changes.
        btnDeactivate.setVisibleOrInvisible(!item.isDeactivating, View.INVISIBLE)
        layoutProgressBar.setVisibleOrInvisible(item.isDeactivating)

        // The click listener is replaced on every bind and captures this item's installId, so a
        // recycled holder resets the app it now shows rather than a previous one.
        btnDeactivate.setOnClickListener {
            (itemAdapterListener.get() as? InstallIdListener)?.resetInstallId(item.installId)
        }
    }
}
