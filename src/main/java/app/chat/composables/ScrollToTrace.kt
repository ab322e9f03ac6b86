package app.chat.composables

import androidx.compose.foundation.lazy.LazyListState
import app.chat.log.ChatLogger
import app.chat.log.PackAnchoringTrace

private val scrollTraceLog = ChatLogger("ChatScroll")

/**
 * Scrolls the chat list to [index] for the reason [trace] names, logging the trace first. The
 * scroll is animated unless [animate] is false, which jumps straight to the item.
 */
suspend fun scrollToTrace(
    lazyListState: LazyListState,
    trace: PackAnchoringTrace,
    index: Int,
    animate: Boolean = true,
) {
    scrollTraceLog.log(trace, "index=$index animate=$animate")
    if (animate) {
        lazyListState.animateScrollToItem(index)
    } else {
        lazyListState.scrollToItem(index)
    }
}
