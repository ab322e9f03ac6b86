/*
 * Renders chat timeline entries in Compose, with an extension on ChatMessage that picks what to
 * draw from the message subtype: centred notice text, an initial avatar, or a full text bubble.
 * Each text bubble is a row with a leading spacer or avatar, a weighted bubble box and, for
 * agents, a trailing spacer, with the sides swapped by isFromCustomer. Message text is scanned for
 * http and https links, which are styled and tagged "URL" so that a tap on one goes through
 * openUrl to the platform UriHandler. If building that styled text throws, the plain message is
 * shown instead, and an optional timestamp row follows the bubble.
 */
package app.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.AvatarSurface
import mqui.compose.Avatar

import app.chat.log.ChatLogger



import app.chat6.ChatMessage

import app.ui.theme.AppTheme

import java.text.SimpleDateFormat
import java.util.Date

/**
 * A single logger shared by every bubble render, so its debug call runs on each composition of a
 * text message.
 */
private val logger = ChatLogger("MiawChatBubble")

@Composable
private fun renderHoursNotice(msg: ChatMessage.TimedMessage) {
    Text(
        text = "Our team is here to help Monday to Friday, ${msg.openTime} to ${msg.closeTime} ${msg.timeZone} (excluding national public holidays). You can send us a message anytime, and we’ll get back to you during those hours.",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = textSStrongTertiary
    )
}

@Composable
fun ChatMessage.renderMiawBase(isFirstMessage: Boolean) {
    // Binding this to message lets each branch use the smart-cast subtype; subtypes not listed
    // fall to else and, like Empty, draw nothing.
    when (val message = this) {
        is ChatMessage.TimedMessage -> if (!message.isDisabled) {
            if (message.isOutsideHours) {
                if (!message.isHoursNoticeDue) {
                    renderMiawConnect(message)
                } else {
                    renderHoursNotice(message)
                }
            } else if (message.isHoursNoticeDue && !message.isHoursNoticeSent) {
                renderHoursNotice(message)
            } else {
                renderMiawConnect(message)
            }
        }
        is ChatMessage.AgentMessage -> {
            Text(
                text = "Chatting with ${message.agentName}",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = textSStrongTertiary
            )
        }
        is ChatMessage.InitialAvatarMessage -> {
            // Uses the same AvatarSize.M as the avatar beside agent bubbles.
            Avatar(AvatarContent.Text(message.nameInitial), AvatarSize.M)
        }
        is ChatMessage.MiawTextMessage -> message.renderMiawMessage(isFirstMessage)
        is ChatMessage.ChatEndedMessage -> {
            Text(
                text = "This chat has ended",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = textSStrongTertiary
            )
        }
        is ChatMessage.Empty -> {
            // No-op
        }
        else -> {}
    }
}

@Composable
private fun renderMiawConnect(message: ChatMessage.TimedMessage) {
    Text(
        text = "You're currently in the queue to speak with a person.\nOne of our team members will be with you shortly. They're currently assisting other customers. Feel free to leave more details about your query below.",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = textSStrongTertiary
    )
}

// Opens the URL annotated at the tapped offset, if there is one
private fun openUrl(annotatedString: AnnotatedString, uriHandler: UriHandler, offset: Int) {
    // Looks up URL annotations at the tapped character offset and opens only the first. A tap on
    // plain text finds none and does nothing.
    annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
        .firstOrNull()?.let { annotation ->
        uriHandler.openUri(annotation.item)
    }
}

@Composable
fun ChatMessage.MiawTextMessage.renderMiawMessage(isFirstMessage: Boolean) {
    // Inside the Column and Row content lambdas, this is the layout scope, so the message is held
    // in data for use there.
    val data = this

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (data.isFromCustomer) Alignment.End else Alignment.Start
    ) {
        // The customer's delivery status appears only under the first customer message, and only
        // when that message also shows its timestamp.
        val showCustomerTimeUnderMessage = data.isFromCustomer && isFirstMessage

        logger.debug("QMW_CL7 MiawMessage: $this")
        Row(
            horizontalArrangement = if (data.isFromCustomer) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            if (data.isFromCustomer) {
                W36Spacer("RMM_0")
            } else {
                if (data.isLastOfGroup) {
                    // The sender's first character becomes the avatar text; an empty sender gives
                    // an empty string.
                    Avatar(
                        content = AvatarContent.Text(data.sender.take(1)),
                        size = AvatarSize.M,
                        surface = AvatarSurface.L0
                    )
                    XSSpacer("RMM_1")
                } else {
                    W36Spacer("RMM_2") // show a left aligned spacer beside agent message which has no avatar
                }
            }

            // weight(1f) gives the box all width left between the side slots, and contentAlignment
            // pins a short bubble to the sender's side.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = if (data.isFromCustomer) Alignment.CenterEnd else Alignment.CenterStart
            ) {
                Column(
                    modifier = Modifier
                        .clip(AppTheme.shapes.chatBubble)
                        .background(if (data.isFromCustomer) AppTheme.colors.customerBubble else AppTheme.colors.agentBubble)
                        .border(
                            (if (!data.isFromCustomer) 1 else 0).dp,
                            if (!data.isFromCustomer) AppTheme.colors.agentBubbleBorder else AppTheme.colors.customerBubbleBorder,
                            AppTheme.shapes.chatBubble
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    XSSpacer("RMM_3") // Top Space Between Border and Content

                    val linkStyle = SpanStyle(color = AppTheme.colors.link, textDecoration = TextDecoration.Underline)
                    // Any failure while building the styled text is logged and turns into null,
                    // which falls back to the plain Text below.
                    val annotatedString = try {
                        buildAnnotatedString {
                            val message = data.message
                            append(message)

                            val urlRegex = "https?://\\S+".toRegex()
                            urlRegex.findAll(message).forEach { matchResult ->
                                val start = matchResult.range.first
                                // range.last is inclusive, so adding 1 gives the exclusive end
                                // that addStyle and addStringAnnotation expect; the example above
                                // becomes start 4 and end 18.
                                val end = matchResult.range.last + 1 // exclusive
                                addStyle(style = linkStyle, start = start, end = end)
                                // The annotation holds the matched text itself, which openUrl
                                // hands to openUri unchanged.
                                addStringAnnotation(tag = "URL", annotation = matchResult.value, start = start, end = end)
                            }
                        }
                    } catch (e: Throwable) {
                        logger.error(e, "Error displaying message: ${data.message}")
                        null
                    }
                    // Read here during composition, because the click callback runs outside
                    // composition and openUrl takes the handler as a parameter.
                    val uriHandler = LocalUriHandler.current
                    Row(
                        modifier = Modifier.padding(end = AppTheme.spacing.messageEndPadding),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Uses the same messageEndPadding value as the Row's end padding.
                        WSpacer(AppTheme.spacing.messageEndPadding, "RMM_4")
                        if (annotatedString != null) {
                            ClickableText(
                                text = annotatedString,
                                style = textLPrimary,
                                onClick = { offset ->
                                    openUrl(annotatedString, uriHandler, offset)
                                },
                            )
                        } else {
                            Text(text = data.message, style = textLPrimary)
                        }
                    }
                    XSSpacer("RMM_5") // Bottom Space Between Border and Content
                }
            }
            if (!data.isFromCustomer) {
                W60Spacer("RMM_6") // Space between the right of the chat bubble and the edge
            }
        }

        // The timestamp row appears only when showTimestamp is set, and it takes its side from
        // isFromCustomer like the bubble does.
        if (data.showTimestamp) {
            SSpacer("RMM_10")
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = if (data.isFromCustomer) Arrangement.End else Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (!data.isFromCustomer) {
                    // The same spacer that stands beside agent bubbles without an avatar, so the
                    // time lines up with the bubble rather than the avatar slot.
                    W36Spacer("RMM_11")
                }

                if (showCustomerTimeUnderMessage) {
                    Text(
                        text = data.status.name,
                        style = textSStrongTertiary
                    )
                    SSpacer("RMM_12")
                }

                // Formats the epoch-millisecond timestamp in the default locale and time zone,
                // then lowercases it, so 14:05 becomes "2:05 pm".
                val created = SimpleDateFormat("h:mm a").format(Date(data.timestamp)).lowercase()
                Text(
                    text = created,
                    style = textSTertiary
                )
            }
        }
    }
}
