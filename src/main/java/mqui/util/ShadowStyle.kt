package mqui.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * One layer of a drop shadow: its colour, its offset, its blur and how far it spreads past the
 * shape on every side.
 */
data class ShadowStyle(
    val color: Color,
    val offsetX: Dp,
    val offsetY: Dp,
    val blur: Dp,
    val spread: Dp
)

/** The same layer from packed values: the colour as Color.value and each length as its dp. */
fun ShadowStyle(color: Long, offsetX: Float, offsetY: Float, blurRadius: Float, spread: Float): ShadowStyle =
    ShadowStyle(Color(color.toULong()), Dp(offsetX), Dp(offsetY), Dp(blurRadius), Dp(spread))
