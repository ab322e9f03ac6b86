package app.chat.composables

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.chat6.ChatAction
import app.chat6.Send
import app.chat6.UpdateUserInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The send button's action, as the chat screen's message input runs it: hides the keyboard, and
 * after 300 ms, once it has had time to close, sends the typed [text] and clears the input. Blank
 * text sends nothing.
 */
internal fun sendMessageAndResetText(
    scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    text: String,
    onSend: (ChatAction) -> Unit,
) {
    scope.launch {
        keyboardController.hideSoftwareKeyboard("Q_AC_MI_K3")
    }
    scope.launch {
        delay(300)
        if (!text.isBlank()) {
            onSend(Send("USER_SEND"))
            onSend(UpdateUserInput(""))
        }
    }
}
