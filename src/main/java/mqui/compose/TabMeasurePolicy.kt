/*
 * Measures the label and indicator children of TabContent by layout id and places them in a box 40
 * dp high that is as wide as the wider child. The label is centered, and the divider sits at the
 * bottom left. placeTabs runs inside the placement block of layout, after both children have been
 * measured.
 */
package mqui.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

// Lays out a fixed-height tab: the label is centered, the divider sits at the bottom.
internal object TabMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val contentMeasurable = measurables.firstOrNull { it.layoutId == "content" }
        // Setting minHeight to 0 lets each child be shorter than any minimum height from the
        // parent. The width constraints are left unchanged.
        val contentPlaceable = contentMeasurable?.measure(constraints.copy(minHeight = 0))
        val dividerMeasurable = measurables.firstOrNull { it.layoutId == "divider" }
        val dividerPlaceable = dividerMeasurable?.measure(constraints.copy(minHeight = 0))
        // The height is fixed and ignores both the constraints and the child heights. For example,
        // at a density of 2.0 the height is 80 px.
        val height = 40.dp.roundToPx()
        val contentWidth = contentPlaceable?.width ?: 0
        val dividerWidth = dividerPlaceable?.width ?: 0
        // A missing child counts as 0 width. For example, a content width of 120 and a divider
        // width of 200 give a layout width of 200.
        val width = maxOf(dividerWidth, contentWidth)

        return layout(width, height) {
            placeTabs(
                contentPlaceable = contentPlaceable,
                contentWidth = contentWidth,
                dividerPlaceable = dividerPlaceable,
                layoutHeight = height,
                layoutWidthValue = width
            )
        }
    }

    private fun Placeable.PlacementScope.placeTabs(
        contentPlaceable: Placeable?,
        contentWidth: Int,
        dividerPlaceable: Placeable?,
        layoutHeight: Int,
        layoutWidthValue: Int
    ) {
        // With a width of 200 and content of 120, this gives (200 - 120) / 2 = 40. The takeIf
        // turns a zero or negative result into 0.
        val paddingX = ((layoutWidthValue - contentWidth) / 2).takeIf { it > 0 } ?: 0

        contentPlaceable?.let { c ->
            c.placeRelative(
                x = paddingX,
                y = (layoutHeight - c.height) / 2
            )
        }

        // With a height of 80 and a divider 4 px tall, the divider is placed at y = 76.
        // placeRelative mirrors the x position in right-to-left layouts.
        dividerPlaceable?.let { d ->
            d.placeRelative(
                x = 0,
                y = layoutHeight - d.height
            )
        }
    }
}
