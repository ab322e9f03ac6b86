// Stands for androidx.compose.foundation.layout.PaddingKt.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The renamed padding modifiers of PaddingKt, in their compiled forms where the sources call those
 * (a mask bit set means the parameter takes its default); each hands on to the real modifier.
 */
object z_2 {
    /** padding(all). */
    @JvmStatic
    fun n(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

    /** padding(horizontal, vertical) with defaults: bit 1 means horizontal 0.dp, bit 2 vertical 0.dp. */
    @JvmStatic
    fun p(modifier: Modifier, horizontal: Dp, vertical: Float, mask: Int, marker: Any?): Modifier =
        modifier.padding(
            horizontal = if (mask and 1 != 0) 0.dp else horizontal,
            vertical = if (mask and 2 != 0) 0.dp else Dp(vertical),
        )
}
