/*
 * Describes a map row in a list. The constructor packs its arguments into a Serializable ItemData.
 * onCreateViewHolder builds an MfaMapViewHolder, and onBindViewHolder hands it the whole ItemData
 * through setContent.
 */
package au.com.valrevan.mfa.view

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.viewholder.MfaMapViewHolder
import java.io.Serializable

class MfaMapItem(
    title: String,
    longitude: Double,
    lat: Double,
    showMarker: Boolean,
    zoomLevel: Float = 15f,
    address: String? = null,
    isClickable: Boolean = true
) : BaseItem<MfaMapItem.ItemData, MfaMapViewHolder>(
    item = ItemData(title, longitude, lat, showMarker, zoomLevel, address, isClickable)
) {
    data class ItemData(
        val title: String,
        val long: Double,
        val lat: Double,
        val showMarker: Boolean,
        val zoomLevel: Float,
        val address: String?,
        val isClickable: Boolean
    ) : Serializable {
        companion object
    }

    override fun onBindViewHolder(holder: MfaMapViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) = MfaMapViewHolder(layoutInflater, parent)
}
