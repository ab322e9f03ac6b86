package app.ui.util

import androidx.compose.foundation.shape.CornerSize

sealed class CornerType(val cornerSize: CornerSize) {

    data class Dp(val value: androidx.compose.ui.unit.Dp) : CornerType(CornerSize(value))

    /**
     * An Int CornerSize is a percent and must lie within 0..100.
     */
    data class Percent(val value: Int) : CornerType(CornerSize(value))

    /**
     * A size in raw pixels, with no density conversion.
     */
    data class Unset(val value: Float) : CornerType(CornerSize(value))
}
