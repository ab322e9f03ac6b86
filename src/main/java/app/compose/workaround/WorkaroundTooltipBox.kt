package app.compose.workaround

import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.window.PopupPositionProvider
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * Material 3's TooltipBox with a dismiss callback: [onDismissRequest] runs each time the shown
 * tooltip is hidden (a tap outside it, back, or its timeout). The tooltip is placed by
 * [positionProvider] and drawn in a [WorkaroundTooltipScope], so it can draw a caret toward the
 * anchor.
 */
@Composable
fun WorkaroundTooltipBox(
    positionProvider: PopupPositionProvider,
    tooltip: @Composable WorkaroundTooltipScope.() -> Unit,
    state: TooltipState,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    focusable: Boolean = true,
    enableUserInput: Boolean = true,
    content: @Composable () -> Unit,
) {
    val currentOnDismissRequest = rememberUpdatedState(onDismissRequest)
    LaunchedEffect(state) {
        // Skips the first value, so only a change from shown to hidden counts as a dismissal.
        snapshotFlow { state.isVisible }
            .drop(1)
            .filter { visible -> !visible }
            .collect { currentOnDismissRequest.value() }
    }

    TooltipBox(
        positionProvider = positionProvider,
        tooltip = {
            val scope = this
            val workaroundScope = object : WorkaroundTooltipScope {
                override fun Modifier.drawCaret(
                    draw: CacheDrawScope.(LayoutCoordinates?) -> DrawResult,
                ): Modifier = with(scope) { this@drawCaret.drawCaret(draw) }
            }
            workaroundScope.tooltip()
        },
        state = state,
        modifier = modifier,
        focusable = focusable,
        enableUserInput = enableUserInput,
        content = content,
    )
}
