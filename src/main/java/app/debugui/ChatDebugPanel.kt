package app.debugui

import androidx.compose.runtime.Composable
import aichat.viewmodel2.ChatViewModel

/** Returns a composable that does nothing. */
fun ChatDebugPanel(vm: ChatViewModel, screen: String = ""): @Composable () -> Unit {
    // The returned lambda ignores vm and screen and draws nothing.
    return {}
}
