package app.util3

import android.content.res.Resources
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import androidx.annotation.ColorInt
import O1.d_2
import Y1.b0_2

object ViewUtils {

    /**
     * Place a view into a known default state
     *
     * @param v - View to reset
     */
    fun resetViewState(v: View) {
        b0_2.v0(v, 1.0f)
        b0_2.Q0(v, 1.0f)
        b0_2.P0(v, 1.0f)
        b0_2.W0(v, 0.0f)
        b0_2.V0(v, 0.0f)
        b0_2.M0(v, 0.0f)
        b0_2.O0(v, 0.0f)
        b0_2.N0(v, 0.0f)
        // Based on measured size, so before the view is measured both values are 0.
        b0_2.K0(v, v.measuredHeight / 2)
        b0_2.J0(v, v.measuredWidth / 2)

        // clear any outstanding animation hooks
        b0_2.e(v).g(null).j(0)
    }

    /**
     * Given a minimum and maximum bound, return a number between them that occupies the same
     * percentile position.
     *
     * i.e. 25 is the 25th percentile of a scale from 0 to 100. So its fractional equivalent you
     * would expect to find on the scale between 0 and 1 (inclusive) would be 0.25
     *
     * @param percentage Value to convert to a fraction
     * @param min Lower bound of range (inclusive)
     * @param max Upper bound of range (inclusive)
     * @return Fraction of range this point occupies (between 0 and 1)
     */
    fun progressFraction(percentage: Float, min: Float, max: Float): Float {
        // Argument checks come first: max <= min throws even for an in-range percentage.
        return when {
            max <= min -> throw IllegalArgumentException("max must be > min")
            // percentage must lie in 0..1, so min and max only matter within that range.
            percentage > 1 || percentage < 0 -> throw IllegalArgumentException("percentage must be <= 1 && >= 0, here value is $percentage")
            percentage < min -> 0f
            percentage > max -> 1f
            else -> (percentage - min) / (max - min)
        }
    }

    /**
     * Create a rounded rectangular path within the given bounds
     *
     * @param left Leftmost x point
     * @param top Topmost y point
     * @param right Rightmost x point
     * @param bottom Bottommost y point
     * @param rx Horizontal radius
     * @param ry Vertical radius
     * @return Resulting path
     */
    @Suppress("LocalVariableName")
    fun roundedRectPath(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float): Path {
        var rx = rx
        var ry = ry
        val p = Path()

        if (rx < 0.0f) rx = 0f
        if (ry < 0.0f) ry = 0f
        val width = right - left
        val height = bottom - top
        // Radii are clamped to 0..half the side, so opposite corners can meet but not overlap; rx
        // 60 on width 100 becomes 50.
        if (rx > width / 2.0f) rx = width / 2.0f
        if (ry > height / 2.0f) ry = height / 2.0f

        // Straight edge lengths between corners; width 100 with rx 10 leaves 80.
        val x3 = width - 2.0f * rx
        val y3 = height - 2.0f * ry

        // Starts on the right edge below the top-right corner, then runs along the top, left and
        // bottom edges and back up the right.
        p.moveTo(right, top + ry)
        p.rQuadTo(0.0f, -ry, -rx, -ry)

        p.rLineTo(-x3, 0.0f)
        p.rQuadTo(-rx, 0.0f, -rx, ry)

        p.rLineTo(0.0f, y3)
        p.rQuadTo(0.0f, ry, rx, ry)

        p.rLineTo(x3, 0.0f)
        p.rQuadTo(rx, 0.0f, rx, -ry)

        p.rLineTo(0.0f, -y3)

        p.close()

        return p
    }

    /**
     * Create a rounded rectangular path using the bounds of the given RectF
     *
     * @param rect - RectF to use for bounds
     * @param radius - Corner radius
     * @return Resulting path
     */
    fun roundedRectPathFromRect(rect: RectF, radius: Float) = roundedRectPath(rect.left, rect.top, rect.right, rect.bottom, radius, radius)

    /**
     * Uses the system display density, not that of a given context.
     */
    fun dpToPx(dp: Float) = (dp * Resources.getSystem().displayMetrics.density)

    /**
     * ratio 0..1 maps to 0..255, truncated: 0.5 gives 127.
     */
    fun applyAlpha(@ColorInt colour: Int, ratio: Float) = d_2.k(colour, (ratio * 255).toInt())
}
