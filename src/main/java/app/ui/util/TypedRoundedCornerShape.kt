/*
 * Rounded shape built from a single CornerType, which keeps that type across copies.
 */
package app.ui.util

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.LayoutDirection

class TypedRoundedCornerShape(override val type: CornerType) : TypedCornerShape(type) {
    /**
     * Delegates outline creation to a RoundedCornerShape, passing on the corner radii the base
     * class has already resolved to pixels.
     */
    override fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection
    ): Outline =
        androidx.compose.foundation.shape.RoundedCornerShape(
            type.cornerSize,
            type.cornerSize,
            type.cornerSize,
            type.cornerSize
        ).createOutline(size, topStart, topEnd, bottomEnd, bottomStart, layoutDirection)

    /**
     * Ignores the requested corner sizes and returns a new shape with the same type, so all four
     * corners stay equal.
     */
    override fun copy(
        topStart: CornerSize,
        topEnd: CornerSize,
        bottomEnd: CornerSize,
        bottomStart: CornerSize
    ): TypedRoundedCornerShape {
        return TypedRoundedCornerShape(type)
    }
}
