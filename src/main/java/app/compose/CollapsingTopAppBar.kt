package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp

/**
 * A top bar made of a fixed [title] row and a [content] area under it that collapses as the
 * screen scrolls: the area is [contentHeight] tall and shrinks by the bar state's height offset, so
 * it is gone once the offset reaches its limit (minus [contentHeight]). A bar that is not
 * [collapsible] keeps its content at full height, as does any bar until its content height is
 * known.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollapsingTopAppBar(
    contentHeight: Dp?,
    scrollBehavior: TopAppBarScrollBehavior,
    collapsible: Boolean,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val limitPx = if (collapsible && contentHeight != null) with(density) { -contentHeight.toPx() } else 0f
    SideEffect {
        if (scrollBehavior.state.heightOffsetLimit != limitPx) {
            scrollBehavior.state.heightOffsetLimit = limitPx
        }
    }
    Column(modifier = modifier.fillMaxWidth()) {
        title()
        val contentModifier = if (contentHeight != null) {
            val offset = with(density) { scrollBehavior.state.heightOffset.toDp() }
            Modifier.height((contentHeight + offset).coerceAtLeast(0.dp))
        } else {
            Modifier
        }
        Box(modifier = contentModifier.fillMaxWidth().clipToBounds()) {
            // The content keeps measuring at its own full height while the area around it shrinks,
            // so a size it reports does not follow the collapse.
            Box(modifier = Modifier.wrapContentHeight(Alignment.Top, unbounded = true)) {
                content()
            }
        }
    }
}
