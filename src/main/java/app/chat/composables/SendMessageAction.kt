/*
 * Fixes scope, keyboard controller, text and onSend at construction, then passes them to
 * sendMessageAndResetText each time it is invoked.
 */
package app.chat.composables

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.chat6.ChatAction
import kotlinx.coroutines.CoroutineScope

class SendMessageAction(
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val text: String,
    private val onSend: (ChatAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        sendMessageAndResetText(scope, keyboardController, text, onSend)
    }
}
