// Stands for com.google.android.gms.maps.GoogleMap.
package maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings

/** Google Maps' GoogleMap under its renamed name: the same class. */
typealias AgreementsListState = GoogleMap

/** GoogleMap.getUiSettings under its renamed form. */
fun GoogleMap.uiSettings(): UiSettings = uiSettings
