// Stands for com.google.android.gms.maps.GoogleMap (play-services-maps), under a renamed name.
package Dq

/** Google Maps' GoogleMap under its renamed name: the same class. */
typealias c_2 = com.google.android.gms.maps.GoogleMap
