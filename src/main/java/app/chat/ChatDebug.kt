package app.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.chat.composables.Dimension

/**
 * The chat screens' debug hook. The app ships no debug tools, so it replaces nothing: each hook
 * answers null and the screens draw their own content.
 */
open class ChatDebug {

    /** Debug content to draw in place of a spacer; null keeps the plain spacer. */
    open fun spacerContent(
        size: Dp,
        direction: Dimension,
        color: Color,
        tag: String,
        label: String?,
    ): (@Composable () -> Unit)? = null

    companion object {
        private val instance = ChatDebug()

        fun get(): ChatDebug = instance
    }
}
