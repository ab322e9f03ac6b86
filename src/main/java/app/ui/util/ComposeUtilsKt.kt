/*
 * Tracks how close a LazyListState is to the end of its items and exposes that as Compose State,
 * either to trigger paging or for direct reading. Both checks read layoutInfo inside a
 * derivedStateOf remembered per list state, so readers recompose only when the Boolean result
 * changes, not on every scroll frame. LazyListPagination runs a coroutine that collects the
 * near-end flag, keeps only true values and calls its callback for each one.
 */
package app.ui.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import zw.j_2

/** Calls [onLoadMoreItems] when the list comes within [threshold] items of its end. */
@Composable
fun LazyListPagination(
    lazyListState: LazyListState,
    threshold: Int = 2,
    onLoadMoreItems: () -> Unit
) {
    val isAtEnd = lazyListState.isAtEndOfList(threshold)
    LaunchedEffect(isAtEnd) {
        j_2.q(snapshotFlow { isAtEnd.value })
            .filter { it }
            .collect { onLoadMoreItems() }
    }
}

@Composable
fun LazyListState.isAtEndOfList(threshold: Int): State<Boolean> {
    return remember(this) {
        derivedStateOf { isNearEnd(this, threshold) }
    }
}

private fun isNearEnd(listState: LazyListState, threshold: Int): Boolean {
    val layoutInfo = listState.layoutInfo
    val totalLength = layoutInfo.totalItemsCount
    if (totalLength == 0) return false
    val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
    val lastVisibleItemIndex = lastVisibleItem?.index ?: 0
    // With 10 items and threshold 2, a last visible index of 7 gives 8 > 8, which is false; index
    // 8 gives 9 > 8, which is true. No visible items counts as index 0.
    return lastVisibleItemIndex + 1 > totalLength - threshold
}

@Composable
fun LazyListState.isScrolledToEnd(extraOffset: Float = 0f) =
    remember(this) { derivedStateOf { isLastItemInView(extraOffset) } }.value

private fun LazyListState.isLastItemInView(extraOffset: Float): Boolean {
    val layoutInfo = layoutInfo
    val totalItemsCount = layoutInfo.totalItemsCount
    if (totalItemsCount == 0) {
        return false
    }
    val lastItemInfo = layoutInfo.visibleItemsInfo.last()
    val viewportHeight = layoutInfo.viewportEndOffset + layoutInfo.afterContentPadding

    // True only when the final item is laid out and its bottom edge sits within the viewport end
    // plus trailing padding, loosened by extraOffset.
    return lastItemInfo.index + 1 == totalItemsCount &&
            lastItemInfo.offset + lastItemInfo.size <= viewportHeight + extraOffset
}
