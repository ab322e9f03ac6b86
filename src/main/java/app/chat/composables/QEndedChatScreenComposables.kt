/*
 * Keeps the ended chat screen's slots as reused single lambdas; the item slot needs a
 * LazyItemScope receiver.
 */
package app.chat.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas for QEndedChatScreen, created once and reused.
 */
internal object QEndedChatScreenComposables {

    val topBarSlot: @Composable () -> Unit = {
        ChatTopBar()
    }

    val emptyBodySlot: @Composable () -> Unit = {}

    val qecItemSlot: @Composable LazyItemScope.() -> Unit = {
        XL2Spacer("QEC_9")
    }
}
