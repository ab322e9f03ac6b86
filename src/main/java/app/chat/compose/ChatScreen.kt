/*
 * Collects every StateFlow it receives with lifecycle awareness, so the screen recomposes when the
 * messages, connection, loading flag, banner flag, session state or typed text change. Collection
 * pauses while the lifecycle is below started. The layout stacks the link row, the optional
 * banner, the message list, a session notice and the input row inside ChatScaffold, whose loading
 * overlay covers all of it. Typed text is held in ChatInputData rather than local state.
 */
package app.chat.compose

import analytics2.Analytics
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.R
import app.chat.composables.ChatTopBar
import app.chat.composables.NavAction
import app.chat7.ChatInputData
import app.ui.theme.AppTheme
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import kotlinx.coroutines.flow.StateFlow

/**
 * The live chat window: the conversation's messages, the user's input with its send button, and a
 * notice when the chat has ended or failed. Closing or minimising goes through the top bar.
 */
@Composable
internal fun ChatScreen(
    inputData: ChatInputData,
    onTyping: (Boolean) -> Unit,
    messages: StateFlow<List<ChatEvent>>,
    connected: StateFlow<Boolean>,
    showNotificationBanner: StateFlow<Boolean>,
    connectionState: StateFlow<MiawSessionState?>,
    loading: StateFlow<Boolean>,
    isContextChat: Boolean,
    onAllowNotifications: () -> Unit,
    onDismissNotification: () -> Unit,
    onClickHelpCentre: () -> Unit,
    onClose: () -> Unit,
    onMinimise: () -> Unit,
    onHistory: () -> Unit,
    analytics: Analytics,
) {
    val events by messages.collectAsStateWithLifecycle()
    val isConnected by connected.collectAsStateWithLifecycle()
    val isLoading by loading.collectAsStateWithLifecycle()
    val showBanner by showNotificationBanner.collectAsStateWithLifecycle()
    // Null until a session state arrives. The when below then shows no notice.
    val state by connectionState.collectAsStateWithLifecycle()
    // The field shows what this flow holds, so typed text appears only once it comes back through
    // this flow.
    val input by inputData.userInput.collectAsStateWithLifecycle()

    // The top bar's back and the system back both run onClose. The top bar's close gets
    // onMinimise, so it minimises instead of ending the chat.
    ChatScaffold(
        isLoading = isLoading,
        topBar = {
            ChatTopBar(
                title = stringResource(R.string.chat_title),
                navAction = NavAction.CloseAndMinimise,
                onBack = onClose,
                onClose = onMinimise,
            )
        },
        onClickClose = onClose,
        content = { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // The history link always shows. The help centre link shows only for a context
                // chat.
                Row(modifier = Modifier.fillMaxWidth()) {
                    TextButton(onClick = onHistory) { Text(stringResource(R.string.ended_chats_title)) }
                    if (isContextChat) {
                        TextButton(onClick = onClickHelpCentre) { Text(stringResource(R.string.chat_help_center)) }
                    }
                }
                // Allow and dismiss only call back. Hiding the banner depends on whoever updates
                // showNotificationBanner.
                if (showBanner) {
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = AppTheme.space.medium)) {
                        Text(stringResource(R.string.miaw_notifications_banner), modifier = Modifier.weight(1f), color = AppTheme.colors.textPrimary)
                        TextButton(onClick = onAllowNotifications) { Text(stringResource(R.string.allow_notifications_label)) }
                        TextButton(onClick = onDismissNotification) { Text(stringResource(R.string.dismiss)) }
                    }
                }
                // The user's messages show their delivery status, unlike an ended chat's.
                LazyColumn(modifier = Modifier.weight(1f).padding(horizontal = AppTheme.space.medium)) {
                    // Only TextMessageEvent items are listed, and other event kinds in the flow
                    // are skipped. isConnected picks each agent initial's colour. showIndicator
                    // also turns on timestamps, because chatBubble's showTimeStamp defaults to it.
                    items(events.filterIsInstance<ChatEvent.TextMessageEvent>()) {
                        chatBubble(message = it, agentEnabled = isConnected, showIndicator = true)
                    }
                }
                // EndedState is matched by equality and ErrorState by type. Null and any other
                // state show nothing.
                when (state) {
                    MiawSessionState.EndedState -> Text(stringResource(R.string.miaw_chat_ended), color = AppTheme.colors.textSecondary)
                    is MiawSessionState.ErrorState -> Text(stringResource(R.string.miaw_error_message), color = AppTheme.colors.textSecondary)
                    else -> Unit
                }
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(AppTheme.space.medium)) {
                    // Each edit is written to ChatInputData and reports typing while the text is
                    // non-empty, so emptying the field reports false.
                    OutlinedTextField(
                        value = input,
                        onValueChange = {
                            inputData.updateUserInput(it)
                            onTyping(it.isNotEmpty())
                        },
                        placeholder = { Text(stringResource(R.string.miaw_message_hint)) },
                        modifier = Modifier.weight(1f),
                    )
                    // Typing is reported as stopped before the message goes out. The button is
                    // disabled for blank input, so whitespace-only text is never sent from here.
                    TextButton(
                        onClick = {
                            onTyping(false)
                            inputData.sendMessage(input)
                        },
                        enabled = input.isNotBlank(),
                    ) { Text(stringResource(R.string.miaw_send)) }
                }
            }
        },
    )
}
