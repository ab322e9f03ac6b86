// Stands for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps), under a renamed name.
package Dq

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/** CameraUpdateFactory's builders under their renamed names. */
object b_2 {
    /** CameraUpdateFactory.newLatLng. */
    @JvmStatic
    fun a(latLng: LatLng): CameraUpdate = CameraUpdateFactory.newLatLng(latLng)

    /** CameraUpdateFactory.zoomTo. */
    @JvmStatic
    fun b(zoom: Float): CameraUpdate = CameraUpdateFactory.zoomTo(zoom)
}
