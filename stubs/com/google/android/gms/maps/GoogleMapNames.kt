// Stands for the renamed members of com.google.android.gms.maps.MapView, GoogleMap, UiSettings and model.MarkerOptions (play-services-maps) that the app calls.
package com.google.android.gms.maps

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/** MapView.getMapAsync. */
fun MapView.a(callback: (GoogleMap) -> Unit) = getMapAsync { map -> callback(map) }
