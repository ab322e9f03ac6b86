/*
 * Holds the content slots for a chat screen as lambdas in one object. Each public val wraps a
 * private composable, so callers pass a ready-made slot instead of writing the content inline. The
 * message slots build fixed TextMessageEvent values with sample text and pass them to chatBubble.
 * The other slots render a spacer, a themed label read from resources, or the chat top bar. No
 * state is shared between the slots, and none of them depends on call order.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.chat.composables.ChatTopBar
import app.res.ids.LayoutIds
import app.ui.theme.MqTheme
import au.com.valrevan.miawrepository.aichat.MiawRepository

internal object ChatScreenComposables {
    /**
     * Each val is set once when the object initialises, so every read returns the same lambda
     * instance.
     */
    val emptyStateLambda: @Composable () -> Unit = { emptyStateContent() }
    val itemLambda: @Composable LazyItemScope.() -> Unit = { itemContent() }
    val agentMessageLambda: @Composable () -> Unit = { agentMessageContent() }
    val guestMessagesLambda: @Composable () -> Unit = { guestMessagesContent() }
    val iconLambda: @Composable () -> Unit = { iconContent() }

    @Composable
    private fun guestMessagesContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two guest bubbles are identical except for showIndicator, which is false here
            // and true in the second call, so both states of that flag appear one above the other.
            chatBubble(
                message = MiawRepository.ChatEvent.TextMessageEvent(
                    timestamp = System.currentTimeMillis(),
                    sender = "Guest",
                    text = "This is a sample message from the user",
                    status = MiawRepository.MessageStatus.DELIVERED,
                ),
                agentEnabled = false,
                showIcon = false,
                shouldShowPendingChat = false,
                showIndicator = false,
            )
            chatBubble(
                message = MiawRepository.ChatEvent.TextMessageEvent(
                    timestamp = System.currentTimeMillis(),
                    sender = "Guest",
                    text = "This is a sample message from the user",
                    status = MiawRepository.MessageStatus.DELIVERED,
                ),
                agentEnabled = false,
                showIcon = false,
                shouldShowPendingChat = false,
                showIndicator = true,
            )
        }
    }

    @Composable
    private fun LazyItemScope.itemContent() {
        XlSpacer()
    }

    @Composable
    private fun agentMessageContent() {
        // Unlike the guest bubbles, this one turns on showIcon and shouldShowPendingChat. Its
        // timestamp, like theirs, is read from the clock on each composition, so it moves forward
        // whenever this content recomposes.
        chatBubble(
            message = MiawRepository.ChatEvent.TextMessageEvent(
                timestamp = System.currentTimeMillis(),
                sender = "Jordan",
                text = "This is a sample message from the agent",
                status = MiawRepository.MessageStatus.DELIVERED,
            ),
            agentEnabled = false,
            showIcon = true,
            shouldShowPendingChat = true,
            showIndicator = true,
        )
    }

    @Composable
    private fun iconContent() {
        Text(
            text = stringResource(LayoutIds.chatIconLabel),
            style = MqTheme.typography.body,
        )
    }

    @Composable
    private fun emptyStateContent() {
        ChatTopBar()
    }
}
