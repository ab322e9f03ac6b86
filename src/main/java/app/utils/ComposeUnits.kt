package app.utils

import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** [dp] in pixels at the current density. */
@Composable
fun dpToPx(dp: Dp): Float = with(LocalDensity.current) { dp.toPx() }

/** [px] pixels in dp at [density]. */
fun pxToDp(px: Int, density: Density): Dp = with(density) { px.toDp() }

/** [px] pixels in dp at the current density. */
@Composable
fun rememberPxToDp(px: Float): Dp = with(LocalDensity.current) { px.toDp() }

/** Pads the content above the soft keyboard. */
fun Modifier.imePaddingCompat(): Modifier = imePadding()
