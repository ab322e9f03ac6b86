/*
 * Adds two PaddingValues side by side. plus wraps both in SumPaddingValues, which asks each
 * operand for a side on every call and adds the two results.
 */
package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/** The two paddings added side by side (for example the navigation bar inset plus a list's own padding). */
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues = SumPaddingValues(this, other)

/**
 * It keeps the operands rather than fixed Dp values, so each read follows the current layout
 * direction. For example, start 8.dp plus start 16.dp reads as 24.dp on the left in LTR and on the
 * right in RTL.
 */
@Immutable
private class SumPaddingValues(
    private val first: PaddingValues,
    private val second: PaddingValues,
) : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        first.calculateLeftPadding(layoutDirection) + second.calculateLeftPadding(layoutDirection)

    override fun calculateTopPadding(): Dp =
        first.calculateTopPadding() + second.calculateTopPadding()

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        first.calculateRightPadding(layoutDirection) + second.calculateRightPadding(layoutDirection)

    override fun calculateBottomPadding(): Dp =
        first.calculateBottomPadding() + second.calculateBottomPadding()
}
