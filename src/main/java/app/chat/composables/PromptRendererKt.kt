package app.chat.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.chat6.ChatAction
import app.chat6.ChatMessage
import app.chat6.ChatMessage.AccountActionMessage
import app.chat6.ChatMessage.AccountMessage
import app.chat6.ChatMessage.CardActionMessage
import app.chat6.ChatMessage.CommandBaseMessage
import app.chat6.ChatMessage.CommandOnlyMessage
import app.chat6.ChatMessage.EmptyMessage
import app.chat6.ChatMessage.HandoverErrorMessage
import app.chat6.ChatMessage.HelperPromptMessage
import app.chat6.ChatMessage.PrimaryPromptMessage
import app.chat6.ChatMessage.RetryableErrorMessage
import app.chat6.ChatMessage.RetryableStatus
import app.chat6.ChatMessage.RetryingMessage
import app.chat6.ChatMessage.StatusUpdateMessage
import app.chat6.ChatMessage.StillThinkingMessage
import app.chat6.ChatMessage.TertiaryPromptMessage
import app.chat6.Refresh
import app.chat6.FetchActiveChat
import app.chat6.RetryHandover
import app.chat6.RetryMessage
import app.chat6.objectId
import app.chat.log.AnimationLogTag
import app.chat.log.ChatLogger
import app.res.ids.QDevHelperProvider
import app.ui.theme.MqTheme
import app.ui.util.shadow
import icons.R
import mqui.unapproved.compose.MqAlert
import mqui.unapproved.compose.AlertType
import mqui.compose.divider
import card.status.CardProductTypes

/**
 * PromptRenderer
 *
 * Central renderer for prompt-level UI elements (spinner, retry prompts, thinking animation,
 * account and card prompts).
 */
private val logger = ChatLogger("PromptRenderer")

private const val stillThinkingTimeGap = 7L

@Composable
private fun renderTertiaryPrompt(message: String) {
    Text(
        text = message,
        modifier = Modifier.fillMaxWidth(),
        color = MqTheme.colors.textTertiary,
        textAlign = TextAlign.Center,
        style = MqTheme.typography.textM
    )
}
@Composable
private fun renderPrimaryPrompt(message: String) {
    Text(
        text = message,
        modifier = Modifier.fillMaxWidth(),
        color = MqTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = MqTheme.typography.textL
    )
}
@Composable
fun renderRetryPrompt(message: String, isLoading: Boolean, action: () -> Unit = {}) {
    if (isLoading) {
        ChatSpinner()
    } else {
        MqAlert(
            message = message,
            alertType = AlertType.NEGATIVE,
            firstButtonText = "Try again",
            firstButtonAction = action
        )
    }
}

@Composable
fun renderQAccount(
    message: AccountActionMessage,
    action: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .shadow(MqTheme.shadow.shadowL1)
            .fillMaxWidth()
            .background(color = accountSelectorBg, shape = MqTheme.shape.card)
            .clickable(onClick = action)
            .padding(MqTheme.space.cardPadding)
    ) {
        Text(
            text = message.accountName,
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.title
        )

        message.accountSubtitles.forEach { number ->
            Spacer(modifier = Modifier.height(MqTheme.space.itemGap))
            Text(
                text = number,
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.body
            )
        }
    }
}

@Composable
fun renderQAccountBase(
    message: AccountMessage,
    onClick: () -> Unit = {},
    vmRun: (ChatAction) -> Unit = {}
) {
    if (QDevHelperProvider.getInstance().accountBaseAnimationOverride(message, vmRun) == null) {
        LaunchedEffect(Unit) {
            delay((firstDelay() + secondDelay()).toLong())
            message.isAnimated = true
            vmRun(Refresh(by = "QACCOUNTBASE_ANIM_DONE"))
        }
    }

    var visible by remember { mutableStateOf(message.isAnimated) }

    LaunchedEffect(Unit) {
        visible = true
    }

    val enter = QDevHelperProvider.getInstance().accountBaseEnterTransition(firstDelay())
        ?: fadeIn(animationSpec = tween(durationMillis = firstDelay()))

    AnimatedVisibility(
        visible = visible,
        enter = enter, // fade into view
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            when (message) {
                is CardActionMessage -> renderQCard(message) { onClick() }
                is AccountActionMessage -> renderQAccount(message) { onClick() }
                else -> {}
            }
        }
    }
}

// Fade-in duration of the account prompt
private fun firstDelay(): Int = QDevHelperProvider.getInstance().accountBaseFadeDuration() ?: 100

// Extra wait, on top of the fade-in, before the animation-done event is sent
private fun secondDelay(): Int = QDevHelperProvider.getInstance().accountBaseExtraDelay() ?: 0

/**
 * Renders the divider shown at a handover.
 */
@Composable
fun renderQHandoverDivider(message: EmptyMessage) {
    divider()
}

@Composable
fun renderQCard(card: CardActionMessage, action: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .shadow(MqTheme.shadow.shadowL1)
            .fillMaxWidth()
            .background(color = cardSelectorBg, shape = MqTheme.shape.card)
            .clickable { action() }
            .padding(MqTheme.space.cardPadding)
    ) {
        card.account.account.card?.let {
            Box(
                modifier = Modifier
                    .padding(end = MqTheme.space.iconGap)
                    .height(38.dp)
                    .align(Alignment.CenterVertically)
            ) {
                Image(
                    painter = painterResource(CardProductTypes.getProductType(it)),
                    contentDescription = "Card",
                    modifier = Modifier.height(38.dp)
                )
                if (card.account.isInactiveCard()) {
                    // Badge in the top-end corner of the card image
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(6.dp, (-6).dp)
                            .size(20.dp)
                            .background(MqTheme.colors.badgeBackground, CircleShape)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_inactive),
                            contentDescription = "Inactive",
                            modifier = Modifier.size(16.dp).align(Alignment.Center),
                            tint = MqTheme.colors.icon
                        )
                    }
                }
            }
        }
        Column {
            Text(
                text = card.cardName,
                color = MqTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MqTheme.typography.title
            )
            SSpacer("")
            Text(
                text = card.cardSubtitle,
                color = MqTheme.colors.textTertiary,
                style = MqTheme.typography.body
            )
        }
    }
}

/**
 * Renders the chat spinner.
 */
@Composable
fun renderQSpinner(message: CommandOnlyMessage) {
    ChatSpinner()
}
private val thinkingFrames = intArrayOf()

/**
 * Displays the animated thinking logo (Q logo animation).
 *
 * The frame loop is keyed on Unit, not on the frame Int, so it is not restarted on every frame.
 * UI reads the shared frame state directly each render.
 */
@Composable
fun renderQThinkingAnim(message: StillThinkingMessage) {
    val currentFrame = QThinking.currentFrame

    LaunchedEffect(Unit) {
        val debugId = message.objectId()

        logger.log(
            AnimationLogTag.Q_AC_RT_1,
            "for QThinkingAnim@$debugId, currentFrame=${currentFrame.intValue}"
        )

        var direction = 1

        while (isActive) {
            delay(33L)

            val previousFrame = QThinking.currentFrame.intValue

            // Forward
            if (direction == 1) {
                QThinking.currentFrame.intValue = QThinking.currentFrame.intValue + 1
                if (QThinking.currentFrame.intValue >= 30) {
                    direction = -1 // switch to backward
                }
            }
            // Backward
            else {
                QThinking.currentFrame.intValue = QThinking.currentFrame.intValue - 1
                if (QThinking.currentFrame.intValue <= 0) {
                    direction = 1 // switch to forward
                }
            }

            val newFrame = QThinking.currentFrame.intValue

            logger.log(
                AnimationLogTag.Q_AC_RT_2,
                "QThinkingAnim@$debugId: frame $previousFrame$newFrame (${if (direction == 1) "forward" else "backward"})"
            )
        }
    }

    val frameIndex = thinkingFrames.getOrNull(currentFrame.intValue) ?: 0
    val stillThinkingIndex = remember { mutableIntStateOf(0) }
    val stillThinking = remember { mutableStateOf(false) }

    LaunchedEffect(message.stillThinkingStartAt) {
        stillThinkingIndex.intValue = 0

        // Without a start time there is nothing to reveal
        val startAt = message.stillThinkingStartAt ?: return@LaunchedEffect
        val lastIndex = 21
        val total = lastIndex * stillThinkingTimeGap

        val now = System.currentTimeMillis()
        if (now < startAt) delay(startAt - now)
        stillThinking.value = true

        // If we’re already past the stopwatch window (rare but possible), jump to end.
        val elapsed = System.currentTimeMillis() - startAt
        if (elapsed >= total) {
            stillThinkingIndex.intValue = lastIndex
            return@LaunchedEffect
        }

        // Resume at the right visual frame based on elapsed time
        var frame = (elapsed / stillThinkingTimeGap).toInt().coerceIn(0, lastIndex)
        if (frame > 0) stillThinkingIndex.intValue = frame

        // Continue walking forward to the end
        frame += 1
        if (frame > lastIndex) return@LaunchedEffect

        while (true) {
            stillThinkingIndex.intValue = frame
            delay(stillThinkingTimeGap)
            if (frame == lastIndex) break
            frame += 1
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (frameIndex != 0) {
            Image(
                painter = painterResource(frameIndex),
                contentDescription = "Q thinking animation frame ${currentFrame.intValue}",
                modifier = Modifier.size(24.dp)
            )
            if (stillThinking.value) {
                LSpacer()
                // Reveals the text one character per step
                Text(
                    text = "I'm still thinking...".take(stillThinkingIndex.intValue),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = textLTertiary
                )
            }
        }
    }

}

/**
 * Main entry point for rendering animated sub-prompt elements.
 */
@Composable
fun renderPrompt(
    message: CommandBaseMessage,
    onClick: (ChatMessage) -> Unit,
    vmRun: (ChatAction) -> Unit,
) {
    when (message) {
        is RetryableStatus -> QDevHelperProvider.getInstance().RenderRetryableStatus(message)
        is StatusUpdateMessage -> QDevHelperProvider.getInstance().RenderStatusUpdate(message)
        is HelperPromptMessage -> QDevHelperProvider.getInstance().RenderHelperPrompt(message)
        is EmptyMessage -> renderQHandoverDivider(message)
        is CommandOnlyMessage -> renderQSpinner(message)
        is RetryableErrorMessage -> renderRetryPrompt(message.message, false) {
            messageRetryAction(vmRun)
        }
        is RetryingMessage -> renderRetryPrompt(
            message = message.prompt,
            isLoading = message.isRetrying
        ) { loadingRetryAction(message = message, vmRun = vmRun) }
        is HandoverErrorMessage -> renderRetryPrompt(message.message, false) {
            handoverRetryAction(vmRun)
        }
        is PrimaryPromptMessage -> renderPrimaryPrompt(message.text)
        is StillThinkingMessage -> renderQThinkingAnim(message)
        is TertiaryPromptMessage -> renderTertiaryPrompt(message.text)
        is AccountMessage -> renderQAccountBase(
            message = message,
            onClick = { onClick(message) },
            vmRun = vmRun
        )
        else -> QDevHelperProvider.getInstance().RenderFallbackPrompt(message)
    }
}
private fun messageRetryAction(vmRun: (ChatAction) -> Unit) {
    vmRun(RetryMessage(by = "MESSAGE_RETRY_PROMPT"))
}

private fun handoverRetryAction(vmRun: (ChatAction) -> Unit) {
    vmRun(RetryHandover(by = "HANDOVER_RETRY_PROMPT"))
}
private fun loadingRetryAction(message: CommandBaseMessage, vmRun: (ChatAction) -> Unit) {
    val retrying = message as RetryingMessage
    retrying.isRetrying = true
    vmRun(Refresh(by = "LOADING_RETRY_PROMPT_RETRYING"))
    retrying.retryMessage?.let { vmRun(FetchActiveChat(ft = it, by = "CHAT_SCREEN_RETRY_BANNER")) }
}
