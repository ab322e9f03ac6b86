// Stands for androidx.compose.ui.geometry.Rect.
package E0

import androidx.compose.ui.geometry.Rect

/** Rect.translate(offset), the offset given packed as Offset packs it. */
fun Rect.v(offset: Long): Rect =
    translate(androidx.compose.ui.geometry.Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())))
