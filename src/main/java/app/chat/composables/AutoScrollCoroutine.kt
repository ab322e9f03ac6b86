package app.chat.composables

import androidx.compose.foundation.lazy.LazyListState
import app.chat6.ChatMessage
import app.chat6.findLastVisible
import app.chat6.hasMiaw
import app.chat6.hasPack
import app.chat6.hasPackWithNoQReply
import app.chat6.indexLastVisible
import app.chat6.indexPack
import app.chat6.isMiawReply
import app.chat.log.PackAnchoringTrace

suspend fun autoScrollCoroutine(
    messages: List<ChatMessage>,
    scrollState: LazyListState
) {
    // A pack without a reply takes priority. Any other pack only logs and never scrolls.
    if (hasPackWithNoQReply(messages)) {
        // A negative index becomes 0 before scrolling.
        val index = indexPack(messages).coerceAtLeast(0)
        scrollToTrace(scrollState, PackAnchoringTrace.Q_AC_SR_4, index, animate = false)
    } else if (hasPack(messages)) {
        getLogger().logTrace(PackAnchoringTrace.Q_AC_SR_5)
    } else {
        if (!hasMiaw(messages)) {
            getLogger().logTrace(PackAnchoringTrace.Q_AC_SR_8)
        } else {
            val last = findLastVisible(messages)

            // A reply as the last visible message is anchored without animation. Otherwise the
            // list scrolls to messages.size.
            if (last != null && isMiawReply(last)){
                scrollToTrace(scrollState, PackAnchoringTrace.Q_AC_SR_6, indexLastVisible(messages).coerceAtLeast(0), animate = false)
            } else
                scrollToTrace(scrollState, PackAnchoringTrace.Q_AC_SR_7, messages.size)

        }
    }

}
