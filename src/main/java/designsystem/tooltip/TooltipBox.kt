package designsystem.tooltip

import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.OneUiTooltipBox

/**
 * The design system's tooltip in the form the filter screens call it: [tooltipContent] shown in a
 * tooltip with a caret, [spacing] away from [content] on the side [placement] names, while
 * [tooltipState] is visible. It is [OneUiTooltipBox].
 */
@Composable
fun TooltipBox(
    tooltipState: TooltipState,
    spacing: Dp = 0.dp,
    placement: TooltipArrowPlacement,
    tooltipContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    OneUiTooltipBox(
        state = tooltipState,
        tooltipAnchorSpacingDp = spacing,
        tooltipPreferPosition = placement,
        tooltipContent = tooltipContent,
        anchorContent = content,
    )
}
