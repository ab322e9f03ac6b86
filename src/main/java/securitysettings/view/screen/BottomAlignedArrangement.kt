package securitysettings.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density

/**
 * Custom vertical arrangement that pushes the LAST item to the bottom of the container.
 */
class BottomAlignedArrangement : Arrangement.Vertical {
    /**
     * Items before the last stack from the top; the last sits at the bottom. E.g. totalSize 1000,
     * sizes [100, 200, 50] gives 0, 100, 950. A single item is bottom-aligned.
     */
    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray
    ) {
        var currentOffset = 0

        sizes.forEachIndexed { index, size ->
            if (index == sizes.lastIndex) {
                // Last item bottom aligned
                outPositions[index] = totalSize - size
            } else {
                outPositions[index] = currentOffset
                currentOffset += size
            }
        }
    }
}
