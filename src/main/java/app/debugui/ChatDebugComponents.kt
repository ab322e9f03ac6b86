/*
 * Declares debug composables for chat tags, message dev info and clipboard access. clipboard()
 * returns null, so any caller must handle a missing ClipboardManager.
 */
package app.debugui

import android.content.ClipboardManager
import androidx.compose.runtime.Composable
import app.chat6.ChatMessage
import unit.dp
import androidx.compose.ui.unit.Dp

/**
 * Empty stub.
 */
@Composable
fun UiTag(
    t: String,
    verticalMargin: Dp = 0.dp,
    wrapContent: Boolean = false,
    longClick: (() -> Unit)? = null,
    longClickCopy: (() -> Unit)? = null,
    longClickDump: (() -> Unit)? = null,
) {
}

/**
 * Empty stub.
 */
@Composable
fun ChatDevInfo(message: ChatMessage) {
}

@Composable
fun clipboard(): ClipboardManager? {
    return null
}
