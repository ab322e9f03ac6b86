/*
 * Builds a header-over-body layout where the header collapses on upward drags and expands again on
 * downward ones. Remembered float states hold the measured header and body heights and the current
 * collapse offset. A nested scroll connection on the outer box moves that offset: it takes upward
 * drags before the child scrolls and downward leftovers after it. The body is pushed down by the
 * header height plus the offset, so it slides up over the header, which fades and scales by the
 * collapsed fraction.
 */
package app.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.abs
import kotlin.math.roundToInt
import ui.theme.R
import ui.util.scrollFadeAndScale

@Composable
fun CollapsingLayout(
    modifier: Modifier = Modifier,
    collapsingTop: @Composable (BoxScope.(offset: Float, scale: Float) -> Unit),
    bodyContent: @Composable BoxScope.() -> Unit,
    onReachedToBottom: (Boolean) -> Unit,
    resetCollapsingTop: Boolean = false,
    scrollOffset: Float = 0f,
) {
    // Header height in px, written by onSizeChanged and zero until the first measurement.
    val topContainer = remember { mutableFloatStateOf(0f) }
    val bodyContainer = remember { mutableFloatStateOf(0f) }

    // Collapse offset in px, kept between minus the header height and 0, where 0 means fully
    // expanded.
    val collapsingTopContainerOffset = remember { mutableFloatStateOf(0f) }
    // Written only while false, so once a post-scroll sets it true it stays true.
    val reachedToBottom = remember { mutableStateOf(false) }
    val isCollapsing = remember {
        mutableStateOf(false)
    }
    // True when the child reached its end or collapsing is off; this value is passed to
    // onReachedToBottom on every composition.
    val allowedToScroll = remember {
        derivedStateOf {
            reachedToBottom.isReachedToBottom() || !isCollapsing.isCollapsing()
        }
    }

    // While the flag is true, every composition snaps the header back to fully expanded.
    if (resetCollapsingTop) {
        collapsingTopContainerOffset.setCollapsingTopValue(0f)
    }

    val collapsingValue = collapsingTopContainerOffset.getCollapsingTopValue()
    val topHeight = topContainer.getTopHeightValue()

    // until the top has been measured, fall back to its default height
    val denominator =
        if (topHeight == 0f) {
            with(LocalDensity.current) { dimensionResource(R.dimen.collapsing_top_height).toPx() }
        } else {
            topHeight
        }
    // For example, an offset of -100 with a 200 px header gives 0.5. The pair's first value scales
    // the header and its second sets the header's alpha.
    val heightFraction = scrollFadeAndScale(abs(collapsingValue) / denominator)

    // Collapsing is on only while the caller's scroll offset is below the body height plus the
    // header height.
    isCollapsing.setCollapsing(
        scrollOffset < (bodyContainer.getBodyHeight() + topContainer.getTopHeightValue())
    )

    onReachedToBottom(allowedToScroll.isBottomReached())
    // only when the list is scrolling we should consider the collapsing/expanding behaviour
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {

                // Downward drags go to the child first and are handled in onPostScroll.
                if (available.y >= 0) return Offset.Zero

                // A fully collapsed header consumes nothing, so the whole upward drag reaches the
                // child.
                if (
                    collapsingTopContainerOffset.getCollapsingTopValue() ==
                        -topContainer.getTopHeight()
                ) {
                    return Offset.Zero
                }
                return collapsingTopContainerOffset.consumeScroll(topContainer, available.y)
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {

                // Nothing consumed and an upward remainder means the child could not take the rest
                // of the drag.
                if (!reachedToBottom.isReachedToBottom()) {
                    reachedToBottom.setReachedToBottom(consumed.y <= 0 && available.y < 0)
                }

                // Only a downward remainder that the child could not use expands the header.
                if (available.y <= 0) return Offset.Zero

                if (collapsingTopContainerOffset.getCollapsingTopValue() == 0f) {
                    return Offset.Zero
                }
                return collapsingTopContainerOffset.consumeScroll(topContainer, available.y)
            }
        }
    }

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .then(
                    if (isCollapsing.isCollapsing()) {
                        // Without this connection, drags never move the header.
                        Modifier.nestedScroll(nestedScrollConnection)
                    } else {
                        Modifier
                    }
                )
    ) {
        // The measured height sets both the collapse range and the body's resting position.
        Box(
            modifier =
                Modifier.onSizeChanged { topContainer.setTopSize(it) }.alpha(heightFraction.second)
        ) {
            // The header content receives the collapsed distance in px and the scale value.
            collapsingTop.invoke(this, abs(collapsingValue), heightFraction.first)
        }
        // This box is the later child, so it draws over the header as it slides up.
        Box(
            modifier =
                Modifier.onSizeChanged { bodyContainer.setBodyOffset(it) }
                    .offset {
                        offset(topContainer, collapsingTopContainerOffset)
                    }
        ) {
            bodyContent.invoke(this)
        }
    }
}

private fun MutableState<Boolean>.isCollapsing() = this.value

private fun MutableState<Boolean>.setCollapsing(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.isReachedToBottom() = this.value

private fun MutableState<Boolean>.setReachedToBottom(boolean: Boolean) {
    this.value = boolean
}

private fun State<Boolean>.isBottomReached() = this.value

private fun MutableFloatState.getTopHeightValue() = this.floatValue

private fun MutableFloatState.getCollapsingTopValue() = this.floatValue

private fun MutableFloatState.setCollapsingTopValue(float: Float) {
    this.floatValue = float
}

private fun MutableFloatState.getBodyHeight() = this.floatValue

private fun MutableFloatState.setBodyOffset(intSize: IntSize) {
    this.floatValue = intSize.height.toFloat()
}

private fun MutableFloatState.setTopSize(intSize: IntSize) {

    this.floatValue = intSize.height.toFloat()
}

/**
 * With a 200 px header and an offset of -150, the body sits 50 px from the top.
 */
private fun offset(
    topContainer: MutableFloatState,
    collapsingTopContainerOffset: MutableFloatState,
) =
    IntOffset(
        x = 0,
        y = (topContainer.getTopHeightValue() + (collapsingTopContainerOffset.getCollapsingTopValue())).roundToInt(),
    )

/**
 * Clamps the new offset to the collapse range and returns only the part actually used, so the rest
 * passes on. With a 200 px header, an offset of -50 and a delta of -180, the offset becomes -200
 * and -150 is returned.
 */
private fun MutableFloatState.consumeScroll(topContainer: MutableFloatState, delta: Float): Offset {
    val oldValue = this.getCollapsingTopValue()
    val newValue = (delta + oldValue).coerceIn(-topContainer.getTopHeightValue(), 0f)
    this.setCollapsingTopValue(newValue)
    return Offset(x = 0f, y = newValue - oldValue)
}

private fun MutableFloatState.getTopHeight() = this.getTopHeightValue()
