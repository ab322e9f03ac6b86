/*
 * Hands scrollToTrace trace Q_AC_SR_11 and index messages.size, one past the last message, with
 * default animate.
 */
package app.chat.composables

import androidx.compose.foundation.lazy.LazyListState
import app.chat6.ChatMessage
import app.chat.log.PackAnchoringTrace

suspend fun seeMorePillFirstScroll(
    lazyListState: LazyListState,
    messages: List<ChatMessage>
) = scrollToTrace(
    lazyListState,
    PackAnchoringTrace.Q_AC_SR_11,
    messages.size
)
