/*
 * Shortcuts for building rounded shapes from a percent or Dp corner size.
 */
package app.ui.util

import androidx.compose.ui.unit.Dp

fun percentShape(percent: Int) = TypedRoundedCornerShape(CornerType.Percent(percent))

fun dpShape(size: Dp) = TypedRoundedCornerShape(CornerType.Dp(size))
