/*
 * Shows a tooltip popup with an optional triangular caret pointing at its anchor. OneUiTooltipBox
 * builds a position provider, then gives WorkaroundTooltipBox a plainTooltip that wraps the
 * content in a themed Surface. When caret dimensions are given, plainTooltip adds a drawing step
 * that calls buildCaret. The provider and buildCaret each choose above or below from the same
 * spacing, caret height and preferred side. The caret therefore lands on the edge facing the
 * anchor only while their two rules agree.
 */
package app.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import app.compose.workaround.WorkaroundTooltipBox
import app.compose.workaround.WorkaroundTooltipScope
import app.ui.theme.AppTheme
import kotlin.math.max

private val TOOLTIP_MAX_WIDTH = 320.dp

@Composable
private fun WorkaroundTooltipScope.plainTooltip(
    modifier: Modifier,
    caretProperties: DpSize?,
    tooltipAnchorSpacingDp: Dp,
    tooltipPreferPosition: AnchorPosition,
    shape: Shape,
    containerColor: Color,
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp,
    content: @Composable () -> Unit,
) {
    // Without caret properties no caret drawing is added and the caller's modifier is used as is;
    // with them, the caret step is chained in front of the caller's modifier.
    val initializedModifier = if (caretProperties != null) {
        val density = LocalDensity.current
        val configuration = LocalConfiguration.current
        // buildCaret reads the tooltip's size from the draw scope and the anchor's bounds from
        // these coordinates, which may be null.
        Modifier.drawCaret { anchorLayoutCoordinates ->
            buildCaret(
                density, configuration, containerColor, caretProperties,
                anchorLayoutCoordinates, tooltipAnchorSpacingDp, tooltipPreferPosition
            )
        }.then(modifier)
    } else {
        modifier
    }

    Surface(
        modifier = initializedModifier,
        shape = shape,
        color = containerColor,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
    ) {
        Box(
            modifier = Modifier.sizeIn(TOOLTIP_MAX_WIDTH, 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OneUiTooltipBox(
    state: TooltipState,
    tooltipAnchorSpacingDp: Dp = 0.dp,
    tooltipPreferPosition: AnchorPosition = AnchorPosition.ABOVE_ANCHOR,
    caretProperties: DpSize? = DpSize(AppTheme.dimens.spacingMedium, AppTheme.dimens.spacingSmall),
    onDismissRequest: () -> Unit = {},
    tooltipContent: @Composable () -> Unit,
    anchorContent: @Composable () -> Unit,
) {
    // Caret height is passed in so the popup leaves room for the triangle; a null caret adds no
    // extra gap.
    val positionProvider = rememberOneUiTooltipPositionProvider(
        tooltipAnchorSpacingDp,
        tooltipPreferPosition,
        caretProperties?.height,
    )
    // Screen width minus a medium spacing margin on each side
    val tooltipWidth = LocalConfiguration.current.screenWidthDp.dp - AppTheme.dimens.spacingMedium * 2
    val containerColor = AppTheme.colors.tooltipBackground

    // The same container color fills the background, the Surface and the caret, so the triangle
    // blends into the tooltip body.
    WorkaroundTooltipBox(
        positionProvider = positionProvider,
        tooltip = {
            plainTooltip(
                modifier = Modifier
                    .width(tooltipWidth)
                    .background(containerColor, AppTheme.shapes.tooltip),
                caretProperties = caretProperties,
                tooltipAnchorSpacingDp = tooltipAnchorSpacingDp,
                tooltipPreferPosition = tooltipPreferPosition,
                shape = AppTheme.shapes.tooltip,
                containerColor = containerColor,
                shadowElevation = AppTheme.dimens.tooltipElevation,
            ) {
                tooltipContent()
            }
        },
        onDismissRequest = onDismissRequest,
        state = state,
        focusable = false,
        enableUserInput = false,
    ) {
        anchorContent()
    }
}

private fun CacheDrawScope.buildCaret(
    density: Density,
    configuration: Configuration,
    containerColor: Color,
    caretProperties: DpSize,
    anchorLayoutCoordinates: LayoutCoordinates?,
    tooltipAnchorSpacingDp: Dp,
    tooltipPreferPosition: AnchorPosition,
): DrawResult {
    val caretPath = Path()
    if (anchorLayoutCoordinates != null) {
        // Dimensions are rounded to whole pixels, the same way the position provider rounds
        // spacing and caret height.
        val caretHeight = with(density) { caretProperties.height.roundToPx() }
        val caretWidth = with(density) { caretProperties.width.roundToPx() }
        val screenWidth = with(density) { configuration.screenWidthDp.dp.roundToPx() }
        val screenHeight = with(density) { configuration.screenHeightDp.dp.roundToPx() }
        val spacing = with(density) { tooltipAnchorSpacingDp.roundToPx() }

        // Anchor bounds are in window coordinates, while screen width and height come from the
        // configuration.
        val anchorBounds = anchorLayoutCoordinates.boundsInWindow()
        val anchorLeft = anchorBounds.left
        val anchorRight = anchorBounds.right
        val anchorTop = anchorBounds.top
        val anchorBottom = anchorBounds.bottom
        val anchorMid = (anchorRight + anchorLeft) / 2
        val anchorWidth = anchorRight - anchorLeft
        val tooltipWidth = size.width
        val tooltipHeight = size.height

        // The tooltip sits below the anchor when it doesn't fit on the preferred side
        val isTooltipBelow = if (tooltipPreferPosition == AnchorPosition.ABOVE_ANCHOR) {
            // Example: anchorTop 100, spacing 0, caret 16 and tooltip height 120 give 100 - 0 - 16
            // - 120 = -36, which is below zero, so the tooltip goes below.
            anchorTop - spacing - caretHeight - tooltipHeight < 0f
        } else {
            // When below is preferred, the tooltip stays below only while its bottom edge ends at
            // or above the screen height; otherwise it is drawn above.
            anchorBottom + spacing + caretHeight + tooltipHeight <= screenHeight
        }
        // A tooltip below the anchor carries the caret on its top edge (y 0); one above carries it
        // on its bottom edge (y equal to the tooltip height).
        val caretBaseY = if (isTooltipBelow) 0f else tooltipHeight

        // If a centered tooltip would run past the screen's right edge, it is taken to sit flush
        // against that edge, so x is measured back from the tooltip's right side. Example: screen
        // 1080, tooltip 1000, anchor 900..1000 gives mid 950; 500 + 950 > 1080, so x = 1000 - 130
        // = 870.
        val caretAnchor = if (tooltipWidth / 2 + anchorMid > screenWidth) {
            Offset(tooltipWidth - (screenWidth - anchorMid), caretBaseY)
        } else {
            // Otherwise the tooltip is taken to be centered on the anchor with its left edge
            // clamped at 0, and x is the anchor midpoint minus that edge. Example: anchor 20..120,
            // tooltip 400: left = 20 - (200 - 50) = -130, clamped to 0, so x = 70.
            Offset(anchorMid - max(anchorLeft - (size.width / 2 - anchorWidth / 2), 0f), caretBaseY)
        }

        // caretWidth is an Int, so odd widths lose a pixel: 25 px gives a half of 12.
        val halfCaretWidth = caretWidth / 2
        // The tip points away from the tooltip toward the anchor: up when the tooltip is below,
        // down when it is above.
        val caretTipY = if (isTooltipBelow) {
            caretAnchor.y - caretHeight
        } else {
            caretAnchor.y + caretHeight
        }

        // The triangle's base is centered on the caret anchor along the tooltip edge, and its apex
        // lies caretHeight away.
        caretPath.apply {
            moveTo(caretAnchor.x, caretAnchor.y)
            lineTo(caretAnchor.x + halfCaretWidth, caretAnchor.y)
            lineTo(caretAnchor.x, caretTipY)
            lineTo(caretAnchor.x - halfCaretWidth, caretAnchor.y)
            close()
        }
    }

    // The caret is drawn after the content, so it paints on top of it.
    return onDrawWithContent {
        if (anchorLayoutCoordinates != null) {
            drawContent()
            drawPath(caretPath, containerColor)
        }
    }
}

@Composable
private fun rememberOneUiTooltipPositionProvider(
    tooltipAnchorSpacingDp: Dp = AppTheme.dimens.spacingMedium,
    tooltipPreferPosition: AnchorPosition = AnchorPosition.ABOVE_ANCHOR,
    caretHeightDp: Dp? = null,
): PopupPositionProvider {
    // Spacing and caret height are rounded to pixels before remember, so the provider is rebuilt
    // only when these pixel values or the preferred side change.
    val tooltipAnchorSpacing = with(LocalDensity.current) { tooltipAnchorSpacingDp.roundToPx() }
    val caretHeight = if (caretHeightDp != null) {
        with(LocalDensity.current) { caretHeightDp.roundToPx() }
    } else {
        0
    }
    return remember(tooltipAnchorSpacing, tooltipPreferPosition, caretHeight) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                // Centers the popup horizontally on the anchor. Example: anchor 100..200 and popup
                // width 300 give x = 100 + (100 - 300) / 2 = 0.
                val x = anchorBounds.left + (anchorBounds.width - popupContentSize.width) / 2
                // The gap on either side includes the caret height, so the triangle fits between
                // anchor and popup.
                val aboveY = anchorBounds.top - tooltipAnchorSpacing - caretHeight - popupContentSize.height
                val belowY = anchorBounds.bottom + tooltipAnchorSpacing + caretHeight
                // Falls back to the other side when the preferred one doesn't fit
                val placeBelow = if (tooltipPreferPosition == AnchorPosition.ABOVE_ANCHOR) {
                    // With above preferred, the popup moves below only when its top would be
                    // negative.
                    aboveY < 0
                } else {
                    anchorBounds.bottom + tooltipAnchorSpacing + caretHeight + popupContentSize.height < windowSize.height
                }
                return IntOffset(x, if (placeBelow) belowY else aboveY)
            }
        }
    }
}
