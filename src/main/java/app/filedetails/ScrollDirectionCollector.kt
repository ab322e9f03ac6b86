/*
 * Derives scroll direction from successive (index, offset) pairs, keeping the last pair in two
 * state holders so each call compares against the one before and then overwrites it.
 */
package app.filedetails

import k0.B0_2
import logging.Logger2.logMessage
import zw.i_2

/**
 * Collects scroll position changes and updates scroll direction and top state.
 */
internal class ScrollDirectionCollector(
    private val isAtTop: B0_2<Boolean>,
    private val offsetThreshold: Float,
    private val isScrollingDown: B0_2<Boolean>,
    private val previousIndexState: B0_2<Int>,
    private val previousOffsetState: B0_2<Int>,
) : i_2<Pair<Int, Int>> {

    override suspend fun a(value: Pair<Int, Int>) {
        val (currentIndex, currentOffset) = value
        val previousIndex = previousIndexState.readScrollIndex()

        // A stored index of -1 means no earlier reading: the pair is only recorded and isAtTop
        // set, leaving isScrollingDown untouched.
        if (previousIndex == -1) {
            previousIndexState.writeScrollIndex(currentIndex)
            previousOffsetState.writeScrollOffset(currentOffset)
            isAtTop.value = currentIndex == 0 && currentOffset <= offsetThreshold
            return
        }

        // A changed index decides; otherwise a larger offset means down, so (3,40) then (3,10)
        // counts as up.
        val scrollingDown = when {
            currentIndex != previousIndexState.readScrollIndex() -> currentIndex > previousIndexState.readScrollIndex()
            else -> currentOffset > previousOffsetState.readScrollOffset()
        }

        logMessage("currentIndex:$currentIndex previousIndex:${previousIndexState.readScrollIndex()}, " +
                "currentOffset:$currentOffset previousOffset:${previousOffsetState.readScrollOffset()}, " +
                "Scrolling down: $scrollingDown")

        isScrollingDown.value = scrollingDown
        previousIndexState.writeScrollIndex(currentIndex)
        previousOffsetState.writeScrollOffset(currentOffset)
        // Any upward move sets isAtTop true, not only reaching index 0 within the threshold.
        isAtTop.value = !scrollingDown || (currentIndex == 0 && currentOffset <= offsetThreshold)
    }
}
