/*
 * Immutable pair of window bounds and density. The Rect constructor wraps the Rect in Bounds, and
 * equals, hashCode and toString all cover both fields.
 */
package app.window.metrics

import android.graphics.Rect
import app.window.core.Bounds

class WindowMetricsCompat constructor(private val bounds: Bounds, val density: Float) {
    constructor(bounds: Rect, density: Float) : this(Bounds(bounds), density)

    /**
     * Returns the window bounds as a [Rect].
     */
    fun getBounds(): Rect {
        // Converts the stored Bounds back to a Rect on every call.
        return this.bounds.toRect()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because javaClass is compared, an instance of a subclass is never equal to a plain
        // WindowMetricsCompat.
        if (javaClass != other?.javaClass) return false

        other as WindowMetricsCompat

        if (bounds != other.bounds) return false
        if (density != other.density) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        // Combines both hashes with the usual 31 multiplier over the same fields that equals
        // compares.
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$bounds, density=$density)"
    }
}
