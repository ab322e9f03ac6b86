/*
 * Drives a Material 3 top app bar's height from nested scroll events, and this connection must be
 * attached to the scrolling content for it to work. Upward drags first shrink the bar in
 * onPreScroll, before the children scroll. After the children scroll, onPostScroll tracks their
 * consumed distance in contentOffset and grows the bar with any leftover downward scroll. When
 * partial collapse is disallowed, onPostFling hands the remaining velocity to settle along with
 * the shared state and animation specs.
 */
package app.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

@OptIn(ExperimentalMaterial3Api::class)
class CollapsingScrollBehavior(
    override val state: TopAppBarState,
    override val snapAnimationSpec: AnimationSpec<Float>?,
    override val flingAnimationSpec: DecayAnimationSpec<Float>?,
    val allowPartiallyCollapsed: Boolean,
    val canScroll: () -> Boolean,
) : TopAppBarScrollBehavior {

    private var collapsing: Boolean = false
    override val isPinned: Boolean
        get() = collapsing

    /**
     * Every handler returns at once when canScroll() is false, so the bar's state only changes
     * while scrolling is allowed.
     */
    override val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            /**
             * available: the amount of space available to be consumed, in px.
             *
             * source: The source of the scrolling, such as a drag motion or a fling in progress.
             */
            if (!canScroll() || available.y > 0f) return Offset.Zero
            // TopAppBarState clamps heightOffset to between heightOffsetLimit and 0, so an
            // unchanged value means the bar is already fully collapsed and the children receive
            // the whole delta.
            val prevHeightOffset = state.heightOffset
            state.heightOffset += available.y
            return if (prevHeightOffset == state.heightOffset) {
                Offset.Zero
            } else {
                // The whole vertical delta is reported as consumed, even when the clamp applied
                // only part of it.
                available.copy(x = 0f)
            }
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            return super.onPreFling(available)
        }

        /**
         * consumed: the scroll which was used by the children of this composable.
         */
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            if (!canScroll()) return Offset.Zero
            // This accumulates the children's scroll in every direction, so contentOffset tracks
            // how far the content has moved.
            state.contentOffset += consumed.y

            // Upward scroll: move the bar by what the children consumed
            if ((available.y < 0f || consumed.y < 0f)) {
                val oldHeightOffset = state.heightOffset
                state.heightOffset += consumed.y
                return Offset(
                    0f,
                    state.heightOffset - oldHeightOffset,
                )
            }
            // A downward remainder that the children left unconsumed means the content is at its
            // top, so the accumulated offset restarts.
            if (consumed.y == 0f && available.y > 0) {
                // Reset the total content offset to zero.
                state.contentOffset = 0f
            }
            // This expands the bar by the leftover downward scroll, and the clamp at 0 limits what
            // is reported: with available.y 50 and heightOffset -30, the offset becomes 0 and the
            // method returns (0, 30).
            if (available.y > 0f) {
                val oldHeightOffset = state.heightOffset
                state.heightOffset += available.y
                return Offset(
                    0f,
                    state.heightOffset - oldHeightOffset,
                )
            }
            return Offset.Zero
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            // The default connection consumes no velocity, so the sum starts from zero.
            var superConsumed = super.onPostFling(consumed, available)
            if (!allowPartiallyCollapsed) {
                superConsumed +=
                    settle(
                        state,
                        available.y,
                        flingAnimationSpec,
                        snapAnimationSpec,
                    )
            }
            return superConsumed
        }
    }
}
