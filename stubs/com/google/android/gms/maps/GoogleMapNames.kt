// Stands for the renamed members of com.google.android.gms.maps.MapView, GoogleMap, UiSettings and model.MarkerOptions (play-services-maps) that the app calls.
package com.google.android.gms.maps

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/** MapView.onCreate. */
fun MapView.b(savedInstanceState: Bundle?) = onCreate(savedInstanceState)

/** MapView.getMapAsync. */
fun MapView.a(callback: (GoogleMap) -> Unit) = getMapAsync { map -> callback(map) }

/** GoogleMap.getUiSettings. */
fun GoogleMap.d(): UiSettings = uiSettings

/** GoogleMap.setMapStyle. */
fun GoogleMap.f(style: MapStyleOptions?): Boolean = setMapStyle(style)

/** GoogleMap.clear. */
fun GoogleMap.c() = clear()

/** GoogleMap.moveCamera. */
fun GoogleMap.e(update: CameraUpdate) = moveCamera(update)

/** GoogleMap.animateCamera. */
fun GoogleMap.b(update: CameraUpdate) = animateCamera(update)

/** GoogleMap.addMarker. */
fun GoogleMap.a(options: MarkerOptions): Marker? = addMarker(options)

/** UiSettings.setMapToolbarEnabled. */
fun UiSettings.a(enabled: Boolean) = setMapToolbarEnabled(enabled)

/** MarkerOptions.position. */
fun MarkerOptions.H(latLng: LatLng): MarkerOptions = position(latLng)
