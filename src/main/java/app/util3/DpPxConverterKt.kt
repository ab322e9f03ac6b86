package app.util3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Reads the density of the current composition. At density 2.0, 8.dp gives 16f.
 */
@Composable
@ReadOnlyComposable
fun dpToPx(dp: Dp): Float = with(LocalDensity.current) { dp.toPx() }

/**
 * Takes an explicit Density for use outside composition.
 */
fun Dp.dpToPxFloat(density: Density): Float = with(density) { this@dpToPxFloat.toPx() }

@Composable
@ReadOnlyComposable
fun pxToDp(px: Float): Dp = with(LocalDensity.current) { px.toDp() }

/** The same, with the pixels as the receiver, as the term summary timeline calls it. */
@Composable
@ReadOnlyComposable
@JvmName("floatPxToDp")
fun Float.pxToDp(): Dp = pxToDp(this)

/**
 * Treats the Int as pixels. At density 2.0, 16 gives 8.dp.
 */
fun Int.pxIntToDp(density: Density): Dp = with(density) { this@pxIntToDp.toDp() }
