package app.chat.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat6.ChatAction
import app.chat6.ChatMessage
import app.res.ids.QDevHelperProvider
import components.ButtonSize
import components.PillButton
import mqui.compose.ButtonVariant

/**
 * Draws one message of the assistant chat by its kind: the customer's request on the right, Q's
 * answer as text, Q's links and topics as pills that [onClick] opens, prompts and account rows
 * through [renderPrompt], live chat messages through their own renderers.
 */
@Composable
fun ChatMessageView(m: ChatMessage, vmRun: (ChatAction) -> Unit, onClick: (ChatMessage) -> Unit) {
    when (m) {
        is ChatMessage.AsyncMessage -> Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            Text(m.content, style = textLPrimary)
        }
        is ChatMessage.SegmentedMessage -> Text(m.content, style = textLPrimary)
        is ChatMessage.TopicMessage -> PillButton(
            text = "Connect me",
            variant = ButtonVariant.SECONDARY,
            onClick = { onClick(m) },
        )
        is ChatMessage.ActionMessage -> PillButton(
            text = m.linkLabel(),
            variant = ButtonVariant.SECONDARY,
            onClick = { onClick(m) },
        )
        is ChatMessage.ToastMessage -> PillButton(text = m.text, onClick = { onClick(m) })
        is ChatMessage.AccountSelectionMessage -> PillButton(
            text = m.headerText.ifEmpty { "Select account" },
            variant = ButtonVariant.SECONDARY,
            onClick = { onClick(m) },
        )
        is ChatMessage.CommandBaseMessage -> renderPrompt(m, onClick, vmRun)
        is ChatMessage.MiawTextMessage -> m.renderMiawMessage(false)
        is ChatMessage.Item2 -> m.renderMiawBase(false)
        is ChatMessage.ErrorMessage -> Text(m.message, style = textLPrimary)
        else -> QDevHelperProvider.getInstance().renderHiddenDebug(m)
    }
}

/** A link's label: its class name without "Action", in words ("ManagePayIdAction" is "Manage pay id"). */
private fun ChatMessage.ActionMessage.linkLabel(): String =
    this::class.simpleName.orEmpty().removeSuffix("Action")
        .replace(Regex("(?<=[a-z])(?=[A-Z])"), " ").lowercase().replaceFirstChar { it.uppercase() }

/** An icon button of the chat's input; [size] is the design system's button size. */
@Composable
fun ChatIconButton(
    size: ButtonSize,
    enabled: Boolean,
    @DrawableRes icon: Int,
    contentDescription: String,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, enabled = enabled) {
        Icon(painterResource(icon), contentDescription)
    }
}

/** The dev helper's marker over a part of the chat screen named [tag]. */
@Composable
fun DebugOverlay(tag: String, height: Dp = 0.dp) {
    DebugMarker(tag)
}

/** Asks whether to switch to the team chat already open, or to stay with Q. */
@Composable
fun HandoverDialog(onSwitch: () -> Unit, onStay: () -> Unit) {
    ChatBottomSheet(
        primaryText = "You already have a chat with our team",
        secondaryText = "Switch to that chat, or stay here with Q",
        retryButtonText = "Switch",
        cancelButtonText = "Stay",
        onAction = onSwitch,
        onCancel = onStay,
    )
}

/** Points the customer to the home loans help page. */
@Composable
fun HomeLoanDialog(onDismiss: () -> Unit, onLearnMore: () -> Unit) {
    ChatBottomSheet(
        primaryText = "Home loans",
        secondaryText = "Learn more about managing your home loan",
        retryButtonText = "Learn more",
        cancelButtonText = "Close",
        onAction = onLearnMore,
        onCancel = onDismiss,
    )
}
