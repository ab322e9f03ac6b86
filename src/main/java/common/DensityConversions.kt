package common

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** [dp] in pixels at [density]: 24.dp at density 2 is 48f. */
fun dpToPx(dp: Dp, density: Density): Float = with(density) { dp.toPx() }
