// Stands for androidx.compose.ui.graphics.Path.
package F0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

/** Path.translate(offset), the offset given packed as Offset packs it. */
fun Path.n(offset: Long) {
    translate(Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())))
}
