/*
 * This is the same call as seeMorePillFirstScroll, so both scroll steps log the identical trace
 * Q_AC_SR_11.
 */
package app.chat.composables

import androidx.compose.foundation.lazy.LazyListState
import app.chat6.ChatMessage
import app.chat.log.PackAnchoringTrace

suspend fun seeMorePillSecondScroll(
    lazyListState: LazyListState,
    messages: List<ChatMessage>
) = scrollToTrace(
    lazyListState,
    PackAnchoringTrace.Q_AC_SR_11,
    messages.size
)
