/*
 * Shows an address row above a MapView centred on the item's coordinates. The GoogleMap handed to
 * the callback registered in init is kept in googleMap. setContent stores the position, marker
 * flag and zoom in fields and calls setup only when the map is already there. Because both the
 * callback and setContent call setup, the camera is positioned whichever of the two happens last.
 */
package au.com.valrevan.mfa.view.viewholder

import Dq.b_2
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.mfa.view.MfaMapItem
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.a
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import app.util3.isDarkMode
import app.cashback.view.BaseItemViewHolder
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.ViewIds
import com.google.android.gms.maps.GoogleMap

class MfaMapViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<MfaMapItem>(inflater, LayoutIds.mfaMapItem, parent) {

    private val rowKeyValueView: ImpactRowKeyValueView by lazy {
        itemView.findViewById<ImpactRowKeyValueView>(ViewIds.rowKeyValueView)
    }

    /**
     * Resolved during construction, because init reads mapView.
     */
    private val mapView: MapView by lazy {
        itemView.findViewById<MapView>(ViewIds.mapView)
    }

    private var googleMap: GoogleMap? = null
    /**
     * Null until setContent runs; while it is null, setup applies only the dark style.
     */
    private var latLng: LatLng? = null
    private var showMarker: Boolean = false
    /**
     * Default zoom until setContent supplies item.zoomLevel.
     */
    private var zoomLevel: Float = 15.toFloat()

    init {

        // The MapView must receive onCreate before the map is requested; null passes no saved
        // state.
        mapView.onCreate(null)
        mapView.a { map ->
            googleMap = map

            map.uiSettings.setMapToolbarEnabled(false)
            setup(map)
        }
    }

    internal fun setContent(item: MfaMapItem.ItemData) {
        rowKeyValueView.setContent(
            KeyValueData(
                title = item.title,
                value = item.address,
                showBottomDivider = false
            )
        )

        latLng = LatLng(item.lat, item.long)
        showMarker = item.showMarker
        zoomLevel = item.zoomLevel

        mapView.isClickable = item.isClickable

        googleMap?.let { map ->
            setup(map)
        }
    }

    private fun setup(googleMap: GoogleMap) {

        googleMap.run {

            // Dark map style when the device is in dark mode
            if (itemView.context.isDarkMode()) {
                setMapStyle(MapStyleOptions.loadRawResourceStyle(itemView.context, ColorIds.mapStyle))
            }

            latLng?.let {
                // Removes any marker from an earlier bind, so a recycled row shows at most one
                // marker.
                clear()
                moveCamera(b_2.a(it))
                animateCamera(b_2.b(zoomLevel))
                if (showMarker) {
                    val options = MarkerOptions()
                    options.position(it)
                    addMarker(options)
                }
            }
        }
    }
}
