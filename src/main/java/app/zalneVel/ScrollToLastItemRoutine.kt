package app.zalneVel

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls to the last index of the visible items, offset by the last visible item's offset.
 *
 * This uses [LazyListState.scrollToItem] which moves immediately without animation.
 */
internal suspend fun scrollToLastItem(listState: LazyListState) {
    val lastIndex = listState.layoutInfo.visibleItemsInfo.lastIndex
    // Throws NoSuchElementException when no items are visible, because last() requires a non-empty
    // list.
    val lastItemOffset = listState.layoutInfo.visibleItemsInfo.last().offset
    listState.scrollToItem(lastIndex, lastItemOffset)
}
