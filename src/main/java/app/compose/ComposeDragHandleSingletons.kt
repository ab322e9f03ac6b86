/*
 * Preview renderer that lays out an empty Box sized to the theme's drag-handle width and a fixed 3
 * dp height.
 */
package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

object ComposeDragHandleSingletons {

    @Composable
    fun renderDragHandlePreview() {
        // No background or shape is set, so the box only takes up space.
        Box(
            Modifier
                .size(
                    width = AppTheme.space.dragHandleWidth,
                    height = 3.dp
                )
        )
    }
}
