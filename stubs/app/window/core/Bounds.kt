// Stands for androidx.window.core.Bounds (internal to androidx.window, so source can't reach it: a small copy).
package app.window.core

import android.graphics.Rect

/**
 * The edges of a window area. Two bounds are equal when all four edges are.
 */
class Bounds(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    fun toRect(): Rect = Rect(left, top, right, bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bounds) return false
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom
    }

    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String = "Bounds { [$left,$top,$right,$bottom] }"
}
