// Stands for com.google.android.gms.maps.GoogleMap.
package maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings

/** GoogleMap.getUiSettings under its renamed form. */
fun GoogleMap.uiSettings(): UiSettings = uiSettings
