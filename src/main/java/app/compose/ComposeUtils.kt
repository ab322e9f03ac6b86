/*
 * Holds small Compose helpers: a theme-colored divider, a width-to-height ratio for Size, and
 * per-side addition of two PaddingValues.
 */
package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalLayoutDirection
import app.ui.theme.OneUiTheme

@Composable
fun OneUiDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = OneUiTheme.colors.divider
    )
}

/**
 * This is plain float division, so a zero height yields Infinity, or NaN when the width is also
 * zero.
 */
fun Size.aspectRatio(): Float {
    return width / height
}

/**
 * Must be composable because it reads the layout direction to resolve start and end sides; for
 * example, start paddings of 8dp and 4dp give 12dp in either direction.
 */
@Composable
fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    val layoutDirection = LocalLayoutDirection.current
    val start = calculateStartPadding(layoutDirection) + other.calculateStartPadding(layoutDirection)
    val top = calculateTopPadding() + other.calculateTopPadding()
    val end = calculateEndPadding(layoutDirection) + other.calculateEndPadding(layoutDirection)
    val bottom = calculateBottomPadding() + other.calculateBottomPadding()
    return PaddingValues(start, top, end, bottom)
}
