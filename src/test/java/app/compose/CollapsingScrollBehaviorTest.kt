/*
 * Tests how CollapsingScrollBehavior's nested scroll connection splits vertical scroll between the
 * top bar and the content. Robolectric runs it with a plain Application. Each test builds a
 * TopAppBarState whose height offset limit is -100, wraps it with behavior(), and sends one
 * pre-scroll or post-scroll. It then checks the offsets the connection wrote back into that state
 * and the Offset it reports as consumed.
 */
package app.compose

import android.app.Application
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@OptIn(ExperimentalMaterial3Api::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollapsingScrollBehaviorTest {

    /**
     * canScroll is captured as a constant lambda, so the connection gets the same answer on every
     * call.
     */
    private fun behavior(state: TopAppBarState, canScroll: Boolean = true) =
        CollapsingScrollBehavior(state, null, null, allowPartiallyCollapsed = true, canScroll = { canScroll })

    @Test
    fun anUpwardScrollShrinksTheBarBeforeTheContent() {
        val state = TopAppBarState(initialHeightOffsetLimit = -100f, initialHeightOffset = 0f, initialContentOffset = 0f)

        // The bar starts at 0 and its limit is -100, so it has room to take the whole -40 of y.
        // The x of 3 is not consumed, which gives Offset(0, -40).
        val consumed = behavior(state).nestedScrollConnection
            .onPreScroll(Offset(3f, -40f), NestedScrollSource.UserInput)

        assertEquals(-40f, state.heightOffset)
        assertEquals(Offset(0f, -40f), consumed)
    }

    @Test
    fun aCollapsedBarLeavesTheUpwardScrollToTheContent() {
        // The bar already sits at its limit of -100, so it has nothing left to shrink.
        val state = TopAppBarState(initialHeightOffsetLimit = -100f, initialHeightOffset = -100f, initialContentOffset = 0f)

        val consumed = behavior(state).nestedScrollConnection
            .onPreScroll(Offset(0f, -40f), NestedScrollSource.UserInput)

        assertEquals(Offset.Zero, consumed)
    }

    @Test
    fun aDownwardScrollGrowsTheBarByWhatTheContentLeaves() {
        val state = TopAppBarState(initialHeightOffsetLimit = -100f, initialHeightOffset = -40f, initialContentOffset = -80f)

        // This is a post-scroll: the content has already had its turn, and 100 px of downward
        // scroll is left over for the bar.
        val consumed = behavior(state).nestedScrollConnection
            .onPostScroll(Offset.Zero, Offset(0f, 100f), NestedScrollSource.UserInput)

        // The bar can only grow back to 0, and the content is at its top again.
        assertEquals(0f, state.heightOffset)
        // The bar at -40 can only grow by 40 before it reaches 0, so only 40 of the 100 px offered
        // are consumed.
        assertEquals(Offset(0f, 40f), consumed)
        assertEquals(0f, state.contentOffset)
    }

    @Test
    fun nothingMovesWhenScrollingIsOff() {
        val state = TopAppBarState(initialHeightOffsetLimit = -100f, initialHeightOffset = -40f, initialContentOffset = 0f)
        // With canScroll false, neither pre-scroll nor post-scroll may move the bar or claim any
        // scroll.
        val connection = behavior(state, canScroll = false).nestedScrollConnection

        assertEquals(Offset.Zero, connection.onPreScroll(Offset(0f, -10f), NestedScrollSource.UserInput))
        assertEquals(Offset.Zero, connection.onPostScroll(Offset.Zero, Offset(0f, 10f), NestedScrollSource.UserInput))
        // The height offset is still the -40 it started with.
        assertEquals(-40f, state.heightOffset)
    }
}
