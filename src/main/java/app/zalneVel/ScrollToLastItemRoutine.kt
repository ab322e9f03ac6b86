package app.zalneVel

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls to the list index of the last visible item, offset by the last visible item's offset.
 *
 * This uses [LazyListState.scrollToItem] which moves immediately without animation.
 */
internal suspend fun scrollToLastItem(listState: LazyListState) {
    val lastIndex = listState.layoutInfo.visibleItemsInfo.last().index
    // Throws NoSuchElementException when no items are visible, because last() requires a non-empty
    // list.
    val lastItemOffset = listState.layoutInfo.visibleItemsInfo.last().offset
    listState.scrollToItem(lastIndex, lastItemOffset)
}
