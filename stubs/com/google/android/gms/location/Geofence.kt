// Stands for com.google.android.gms.location.Geofence.getRequestId, under the renamed name d.
package com.google.android.gms.location

/** Geofence.getRequestId under its renamed name. */
fun Geofence.d(): String = requestId
