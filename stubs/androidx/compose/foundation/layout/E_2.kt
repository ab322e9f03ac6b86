// Stands for androidx.compose.foundation.layout.SizeKt.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The renamed size modifiers of SizeKt, in their compiled forms where the sources call those (a
 * mask bit set means the parameter takes its default); each hands on to the real modifier.
 */
object E_2 {
    /** fillMaxSize with defaults: bit 1 of [mask] means fraction 1. */
    @JvmStatic
    fun f(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
        modifier.fillMaxSize(if (mask and 1 != 0) 1f else fraction)

    /** fillMaxWidth with defaults: bit 1 of [mask] means fraction 1. */
    @JvmStatic
    fun h(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
        modifier.fillMaxWidth(if (mask and 1 != 0) 1f else fraction)

    /** height. */
    @JvmStatic
    fun i(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

    /** size. */
    @JvmStatic
    fun r(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

    /** size, given the Dp unboxed (as v1.h_2.k hands it out). */
    @JvmStatic
    fun r(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    /** width. */
    @JvmStatic
    fun w(modifier: Modifier, width: Dp): Modifier = modifier.width(width)
}

/** height, in the extension form the Kotlin sources call under the renamed name. */
fun Modifier.i(height: Dp): Modifier = this.height(height)
