/*
 * Reads the status-bar top inset for the current density, either as raw pixels or converted to Dp.
 */
package app.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun getWindowInsetTopInDp(): Dp {
    val density = LocalDensity.current
    // Divides the pixel value from the sibling function by the density; 72 px at density 3 gives
    // 24 dp.
    return with(density) { getWindowInsetTopInPixel().toDp() }
}

@Composable
fun getWindowInsetTopInPixel(): Int {
    val density = LocalDensity.current
    return WindowInsets.statusBars.getTop(density)
}
