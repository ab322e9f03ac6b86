/*
 * Holds composable lambdas as object properties, created once on first use, so every caller gets
 * the same lambda instance; each slot wraps one composable call except emptySlot, which draws
 * nothing.
 */
package app.chat.composables

import androidx.compose.runtime.Composable

object QHelpScreenSingletons {
    val textSlot: @Composable () -> Unit = { ChatTopBar() }
    val emptySlot: @Composable () -> Unit = { }
    val buttonSlot: @Composable () -> Unit = { QChatCard() }
    val iconSlot: @Composable () -> Unit = {
        QChatHistory()
    }
    val switchSlot: @Composable () -> Unit = { QHelpCenter() }
}
