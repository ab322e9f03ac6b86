/*
 * Bundles the lists, callbacks and states a lazy list row needs, so itemContent can draw the entry
 * at index through RenderMessageOrPack.
 */
package app.chat.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import app.chat6.ChatAction
import app.chat6.ChatMessage

class LazyItemsIndexedContent(
    private val items: List<ChatMessage>,
    private val messages: List<ChatMessage>,
    private val onDone: (ChatMessage) -> Unit,
    private val onCancel: (ChatAction) -> Unit,
    private val packHeightState: MutableState<Dp>,
    private val chatAreaHeight: MutableState<Dp>,
    private val boolFlagState: MutableState<Boolean>,
    private val chatAreaHeightState: MutableState<Dp>
) {
    @Composable
    fun itemContent(scope: LazyItemScope, index: Int) {
        // The message is read from items, but the same index is passed to RenderMessageOrPack on
        // messages.
        val message = items[index]
        // The state values are read during composition, so a change in any of the three recomposes
        // this row.
        messages.RenderMessageOrPack(
            index,
            message,
            packHeightState.value,
            chatAreaHeight.value,
            boolFlagState.value,
            remember { FloatStateUpdater(chatAreaHeightState) },
            onDone,
            onCancel
        )
    }
}
