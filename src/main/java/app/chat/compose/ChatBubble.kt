package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.util3.formatEpochMillis
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import au.com.valrevan.miawrepository.aichat.MiawRepository.MessageStatus

/**
 * One text message of the live chat drawn as a bubble: the customer's own messages (the guest
 * sender) at the end of the row, the agent's at the start.
 *
 * - [showIcon]/[showAvatar]: the agent's initial beside the bubble, for the last message of an
 *   agent's run; a bubble without it keeps the same inset so the run stays aligned.
 * - [agentEnabled]: the agent is connected, so the initial shows in the brand colour rather than
 *   greyed.
 * - [showAgentName]: the agent's name above the bubble, for the first message of an agent's run.
 * - [showIndicator]/[showTimeStamp]: the time under the bubble and, for the customer's messages,
 *   the delivery status.
 * - [shouldShowPendingChat]: a customer's message that is still being sent is drawn faded.
 */
@Composable
fun chatBubble(
    message: ChatEvent.TextMessageEvent,
    agentEnabled: Boolean = false,
    showIcon: Boolean = false,
    shouldShowPendingChat: Boolean = false,
    showIndicator: Boolean = false,
    showAvatar: Boolean = showIcon,
    showAgentName: Boolean = false,
    showTimeStamp: Boolean = showIndicator,
) {
    val fromCustomer = message.isGuestSender
    val agentName = message.senderName ?: message.sender
    val pending = shouldShowPendingChat && fromCustomer && message.status == MessageStatus.SENDING

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (fromCustomer) Alignment.End else Alignment.Start,
    ) {
        if (showAgentName && !fromCustomer) {
            Text(
                text = agentName,
                modifier = Modifier.padding(start = AVATAR_SIZE + AppTheme.space.small, bottom = AppTheme.space.xSmall),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.caption,
            )
        }
        Row(
            horizontalArrangement = if (fromCustomer) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            if (!fromCustomer) {
                if (showAvatar) {
                    AgentInitial(agentName, agentEnabled)
                } else {
                    Spacer(Modifier.size(AVATAR_SIZE))
                }
                Spacer(Modifier.size(AppTheme.space.small))
            }
            Box(
                modifier = Modifier
                    .widthIn(max = BUBBLE_MAX_WIDTH)
                    .alpha(if (pending) PENDING_ALPHA else 1f)
                    .background(
                        if (fromCustomer) AppTheme.colors.customerBubble else AppTheme.colors.agentBubble,
                        AppTheme.shapes.chatBubble,
                    )
                    .border(
                        1.dp,
                        if (fromCustomer) AppTheme.colors.customerBubbleBorder else AppTheme.colors.agentBubbleBorder,
                        AppTheme.shapes.chatBubble,
                    )
                    .padding(horizontal = AppTheme.space.medium, vertical = AppTheme.space.small),
            ) {
                Text(
                    text = message.text,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
        }
        if (showTimeStamp) {
            val time = message.timestamp.formatEpochMillis("h:mm a")
            Text(
                text = if (fromCustomer) "$time · ${message.status.label()}" else time,
                modifier = Modifier.padding(
                    start = if (fromCustomer) 0.dp else AVATAR_SIZE + AppTheme.space.small,
                    top = AppTheme.space.xSmall,
                ),
                color = if (message.status == MessageStatus.NOT_DELIVERED && fromCustomer) {
                    AppTheme.colors.badge
                } else {
                    AppTheme.colors.textSecondary
                },
                style = AppTheme.typography.caption,
            )
        }
    }
}

/** The agent's initial in a circle; greyed while no agent is connected. */
@Composable
private fun AgentInitial(agentName: String, agentEnabled: Boolean) {
    Box(
        modifier = Modifier
            .size(AVATAR_SIZE)
            .background(
                if (agentEnabled) AppTheme.colors.brand else AppTheme.colors.avatarBackgroundDark,
                AppTheme.shapes.avatar,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = agentName.take(1).uppercase(),
            color = AppTheme.colors.avatarBackground,
            style = AppTheme.typography.caption,
        )
    }
}

private fun MessageStatus.label(): String = when (this) {
    MessageStatus.SENDING -> "Sending"
    MessageStatus.DELIVERED -> "Delivered"
    MessageStatus.READ -> "Read"
    MessageStatus.NOT_DELIVERED -> "Not delivered"
}

private val AVATAR_SIZE = 32.dp
private val BUBBLE_MAX_WIDTH = 280.dp
private const val PENDING_ALPHA = 0.5f
