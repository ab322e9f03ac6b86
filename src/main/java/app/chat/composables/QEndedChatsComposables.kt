/*
 * Keeps the ended chats screen's slots as single reused lambdas. Three need a LazyItemScope
 * receiver, and three draw nothing.
 */
package app.chat.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas for QEndedChatsScreen, created once and reused.
 */
internal object QEndedChatsComposables {

    val emptyTopSlot: @Composable () -> Unit = {}

    val chlOneItemSlot: @Composable LazyItemScope.() -> Unit = {
        XL2Spacer("CHL_1")
    }

    val actionItemSlot: @Composable LazyItemScope.() -> Unit = {
        InListLoadingSpinner()
    }

    val chlThreeItemSlot: @Composable LazyItemScope.() -> Unit = {
        XL2Spacer("CHL_3")
    }

    val emptyListSlot: @Composable () -> Unit = {}

    val emptyContentSlot: @Composable () -> Unit = {}

    /**
     * Passes empty padding and a launch callback that does nothing, so tapping launch here has no
     * effect.
     */
    val spacerButtonSlot: @Composable () -> Unit = {
        NoChatHistoryScreen(
            paddingValues = PaddingValues(),
            onLaunchChat = { },
        )
    }
}
