package app.zalneVel

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls to the list index of the last visible item, offset by the last visible item's offset.
 *
 * This uses [LazyListState.scrollToItem] which moves immediately without animation.
 */
internal suspend fun scrollToLastItem(listState: LazyListState) {
    // Throws NoSuchElementException when no items are visible, because last() requires a non-empty
    // list.
    val lastItem = listState.layoutInfo.visibleItemsInfo.last()
    listState.scrollToItem(lastItem.index, lastItem.offset)
}
