/*
 * Chooses where the chat list should auto-scroll. A pack where hasPackWithNoQReply holds comes
 * first, then a Miaw reply that is the last visible message, then the list end. Branches that do
 * not scroll only log a trace code.
 */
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
import app.chat.log.ChatLogger
import app.chat.log.PackAnchoringTrace

suspend fun autoScrollCoroutine(
    messages: List<ChatMessage>,
    scrollState: LazyListState
) {
    if (messages.hasPackWithNoQReply()) {
        // coerceAtLeast(0) keeps a negative index from reaching scrollToTrace; for example, -1
        // becomes 0.
        val index = messages.indexPack().coerceAtLeast(0)
        scrollToTrace(scrollState, PackAnchoringTrace.Q_AC_SR_4, index, animate = false)
    } else if (messages.hasPack()) {
        autoScrollLog.log(PackAnchoringTrace.Q_AC_SR_5)
    } else {
        if (!messages.hasMiaw()) {
            autoScrollLog.log(PackAnchoringTrace.Q_AC_SR_8)
        } else {
            val last = messages.findLastVisible()

            // When last is null or is not a Miaw reply, the target is messages.size, one past the
            // end (5 messages give 5), and animate keeps its default.
            if (last != null && last.isMiawReply()){
                scrollToTrace(scrollState, PackAnchoringTrace.Q_AC_SR_6, messages.indexLastVisible().coerceAtLeast(0), animate = false)
            } else
                scrollToTrace(scrollState, PackAnchoringTrace.Q_AC_SR_7, messages.size)

        }
    }

}

private val autoScrollLog = ChatLogger("AutoScrollCoroutine")
