/*
 * Builds the help screen, which offers a chat-support card, a chat-history link and rows that open
 * help, contact, complaints and optional financial-assistance actions. HelpScreen collects the
 * authentication, active-chat and message flows and derives the card's subtitle and agent initial
 * from the message list. It passes plain values down to HelpScreenBody, which lays out the
 * sections and hands callbacks to ChatSupportSection and HelpOptionRow. The start-chat callback is
 * wrapped so that an unauthenticated user is routed to onUserUnauthed instead of starting a chat.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import avatar.Avatar
import avatar.AvatarColor
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import chat.R
import design.R as DesignR
import icons.R as IconsR
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import app.chat7.HelpScreenData
import theme.AppTheme
import util.DateFormatter
import java.util.UUID

/**
 * Entry point: turns the flows into Compose state, so any new emission recomposes the screen and
 * updates the derived values below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpScreen(
    screenData: HelpScreenData,
    isAuthenticatedFlow: StateFlow<Boolean>,
    onUserUnauthed: () -> Unit,
    activeChatIdFlow: StateFlow<UUID?>,
    messagesFlow: StateFlow<List<ChatEvent>>,
    onClickChatHistory: () -> Unit,
) {
    val isAuthenticated by isAuthenticatedFlow.collectAsStateWithLifecycle()
    // Runs on every recomposition of HelpScreen, not only when the authentication value changes.
    Logger.debug("HelpScreen: isAuthenticated = $isAuthenticated")
    // Null means there is no active chat, which switches ChatSupportSection to its start-chat
    // form.
    val activeChatId by activeChatIdFlow.collectAsStateWithLifecycle()
    val messages by messagesFlow.collectAsStateWithLifecycle()
    // Text of the latest message, or a waiting notice while the chat is still queued for an agent
    val lastMessage by remember {
        // Reading messages inside derivedStateOf makes this recompute whenever the collected list
        // changes, even though remember has no keys.
        derivedStateOf {
            when (val event = messages.lastOrNull {
                // A queue event counts only when isAgentAssigned is false; for any other event the
                // safe cast gives null, and null == false is false. So [Text("hi"), Queue(assigned
                // = false)] yields the waiting notice, while [Text("hi"), Queue(assigned = true)]
                // skips the queue event and yields "hi".
                it is ChatEvent.TextMessageEvent || (it as? ChatEvent.AgentQueueEvent)?.isAgentAssigned == false
            }) {
                // No matching event (including an empty list) gives null, and ChatSupportSection
                // then falls back to the start prompt.
                null -> null
                is ChatEvent.TextMessageEvent -> event.text
                else -> "Waiting for an agent"
            }
        }
    }
    // First letter of the sender of the latest message not sent by the guest
    val agentInitial by remember {
        // Guest messages are skipped, so the initial comes from the other party; with no such
        // message the result is null.
        derivedStateOf {
            (messages.lastOrNull { it is ChatEvent.TextMessageEvent && !it.isGuestSender } as? ChatEvent.TextMessageEvent)
                ?.senderName
                ?.take(1)
        }
    }

    // The top bar holds only a back button that calls onClickClose, placed in the title slot.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    IconButton(onClick = { screenData.onClickClose() }) {
                        // The icon has no content description, so accessibility services get no
                        // label for it.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                modifier = Modifier,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.colors.background),
            )
        },
        containerColor = AppTheme.colors.background,
    ) { contentPadding ->
        HelpScreenBody(
            modifier = Modifier.padding(contentPadding),
            onClickChatHistory = onClickChatHistory,
            activeChatId = activeChatId,
            lastMessage = lastMessage,
            agentInitial = agentInitial,
            screenData = HelpScreenData(
                userName = screenData.userName,
                isAiChatVisible = screenData.isAiChatVisible,
                isContactUsEnabled = screenData.isContactUsEnabled,
                isQuabeZaEnabled = screenData.isQuabeZaEnabled,
                onClickComplaints = screenData.onClickComplaints,
                onClickContactUs = screenData.onClickContactUs,
                onClickHelpCentre = screenData.onClickHelpCentre,
                onClickClose = screenData.onClickClose,
                onClickQuabeZa = screenData.onClickQuabeZa,
                onClickStartChat = {
                    if (isAuthenticated) screenData.onClickStartChat()
                    else onUserUnauthed()
                },
            ),
        )
    }
}

/**
 * Lays out the help sections top to bottom in one column. Visibility flags in screenData decide
 * whether the chat card and the financial-assistance row appear.
 */
@Composable
fun HelpScreenBody(
    modifier: Modifier,
    onClickChatHistory: () -> Unit,
    activeChatId: UUID?,
    agentInitial: String?,
    lastMessage: String?,
    screenData: HelpScreenData,
) {
    // Padding from the scaffold comes in through modifier before the horizontal screen padding is
    // added.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(horizontal = AppTheme.spacing.screenPadding),
    ) {
        Spacer(Modifier.height(AppTheme.spacing.small))
        // The greeting is always shown, whatever the flags.
        GreetingMessage()

        // When isAiChatVisible is false, the card and the spacer above it are both left out.
        if (screenData.isAiChatVisible) {
            Spacer(Modifier.height(AppTheme.spacing.medium))
            // A null initial is turned into an empty string before formatting, and the card later
            // treats a blank result as having no avatar.
            ChatSupportSection(
                activeChatId,
                lastMessage,
                formatAgentInitial(agentInitial ?: ""),
                screenData.onClickStartChat
            )
        }

        Spacer(Modifier.height(AppTheme.spacing.small))
        // Tapping anywhere on this full-width row calls onClickChatHistory. Setting indication to
        // null means no ripple is drawn.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.spacing.medium)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onClickChatHistory() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.help_chat_history),
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodyLarge,
            )
            // The chevron keeps the right edge because the label's weight(1f) takes the remaining
            // width.
            Icon(
                imageVector = ImageVector.vectorResource(DesignR.drawable.ic_chevron_right),
                contentDescription = "Next",
                tint = AppTheme.colors.iconPrimary,
            )
        }
        Spacer(Modifier.height(AppTheme.spacing.large))

        // The rows below are separated by dividers, and each row opens its action through
        // HelpOptionRow.
        HelpOptionRow(
            text = stringResource(R.string.help_centre),
            icon = ImageVector.vectorResource(DesignR.drawable.ic_help_centre),
            onClick = screenData.onClickHelpCentre
        )
        HorizontalDivider()
        // Only the label depends on isContactUsEnabled. The click handler is onClickContactUs in
        // both cases.
        HelpOptionRow(
            text = if (screenData.isContactUsEnabled) {
                stringResource(R.string.help_contact_us)
            } else {
                stringResource(R.string.help_contact_us_unavailable)
            },
            icon = ImageVector.vectorResource(DesignR.drawable.ic_contact_us),
            onClick = screenData.onClickContactUs
        )
        HorizontalDivider()
        HelpOptionRow(
            text = stringResource(R.string.help_complaints),
            icon = ImageVector.vectorResource(DesignR.drawable.ic_complaints),
            onClick = screenData.onClickComplaints
        )

        // The divider sits inside the condition so no trailing divider is drawn when the row is
        // hidden.
        if (screenData.isQuabeZaEnabled) {
            HorizontalDivider()
            HelpOptionRow(
                text = stringResource(R.string.help_financial_assistance),
                icon = ImageVector.vectorResource(DesignR.drawable.ic_financial_assistance),
                onClick = screenData.onClickQuabeZa,
                showLinkIcon = false
            )
        }
    }
}

/**
 * Shows the chat entry card. Its leading visual, subtitle and action label switch on whether
 * activeChatId is null, and a tap anywhere on the card calls onClickStart.
 */
@Composable
fun ChatSupportSection(
    activeChatId: UUID?,
    lastMessage: String?,
    agentInitial: String?,
    onClickStart: () -> Unit,
) {
    // clickable comes before padding in the chain, so the padded margin around the card also
    // responds to taps.
    Card(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onClickStart() }
            .fillMaxWidth()
            .padding(vertical = AppTheme.spacing.medium),
        shape = RoundedCornerShape(AppTheme.spacing.extraLarge),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
    ) {
        Row(
            modifier = Modifier.padding(AppTheme.spacing.medium),
            verticalAlignment = Alignment.Top,
        ) {
            // The avatar appears only when there is an active chat and a non-blank initial. Every
            // other case draws the same chat icon.
            if (activeChatId != null) {
                if (!agentInitial.isNullOrBlank()) {
                    Avatar(
                        content = AvatarContent.Text(agentInitial),
                        size = AvatarSize.M,
                        color = AvatarColor.L0,
                    )
                } else {
                    Icon(
                        painter = painterResource(IconsR.drawable.ic_chat),
                        contentDescription = "Chat Icon",
                        modifier = Modifier.size(AppTheme.spacing.large),
                        tint = AppTheme.colors.iconPrimary,
                    )
                }
            } else {
                Icon(
                    painter = painterResource(IconsR.drawable.ic_chat),
                    contentDescription = "Chat Icon",
                    modifier = Modifier.size(AppTheme.spacing.large),
                    tint = AppTheme.colors.iconPrimary,
                )
            }
            Spacer(Modifier.width(AppTheme.spacing.medium))
            Column {
                Spacer(Modifier.width(AppTheme.spacing.medium))
                Row {
                    Text(
                        text = stringResource(R.string.chat_support_title),
                        modifier = Modifier.padding(bottom = AppTheme.spacing.extraLarge),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodyMedium,
                    )
                }
                // The subtitle depends on the chat state. With an active chat it shows
                // lastMessage, and if that is null it falls back to the same dated start prompt
                // used when there is no chat. For example, an active chat whose only events are
                // guest-free queue events with an assigned agent gets null and shows the prompt.
                Spacer(Modifier.height(2.dp))
                // Without an active chat the prompt shows today's date
                val subtitle = if (activeChatId != null) {
                    lastMessage
                } else {
                    stringResource(R.string.chat_support_start_prompt, DateFormatter.formatDate(org.threeten.bp.Instant.now()))
                } ?: stringResource(R.string.chat_support_start_prompt, DateFormatter.formatDate(org.threeten.bp.Instant.now()))
                // Long messages are cut to two lines and end with an ellipsis.
                Text(
                    text = subtitle,
                    color = AppTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(AppTheme.spacing.medium))
                // The action label reads as resume for an active chat and start otherwise. The
                // whole card is the click target, not this text.
                Text(
                    text = stringResource(if (activeChatId != null) R.string.chat_support_resume else R.string.chat_support_start),
                    color = AppTheme.colors.textLink,
                    style = AppTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Shows the headline greeting from a string resource. It takes no parameters.
 */
@Composable
fun GreetingMessage() {
    Text(
        text = stringResource(R.string.help_greeting),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.headline,
    )
}

/**
 * Draws one full-width, ripple-free clickable option with a leading icon and a label that fills
 * the remaining width. The external-link icon is shown by default, and callers pass showLinkIcon =
 * false to hide it.
 */
@Composable
fun HelpOptionRow(text: String, icon: ImageVector, onClick: () -> Unit, showLinkIcon: Boolean = true) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.spacing.medium)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon has no content description, so the label text is what accessibility
        // services announce for the row.
        Icon(icon, contentDescription = null, tint = AppTheme.colors.iconPrimary)
        Spacer(Modifier.width(AppTheme.spacing.small))
        Text(
            text,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyLarge,
        )
        if (showLinkIcon) {
            Icon(
                ImageVector.vectorResource(DesignR.drawable.ic_external_link),
                contentDescription = "Link",
                tint = AppTheme.colors.iconPrimary,
            )
        }
    }
}
