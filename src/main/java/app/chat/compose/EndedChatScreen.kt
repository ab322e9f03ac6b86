/*
 * Renders the read-only transcript of a chat that has ended. EndedChatScreen collects the loading
 * and message flows with lifecycle awareness and hands the resulting State objects into
 * ChatScaffold. In that scaffold, the top bar shows a capitalized title, and the content stacks
 * the message list under an optional loading indicator. EndedChatScreenBody derives per-message
 * display flags once for each messages list, then passes them to populateMessageList.
 * populateMessageList emits a leading header item followed by one lazy item per event. Text
 * messages are redrawn with NOT_DELIVERED status, while date, agent and chat-ended events become
 * centered labels.
 */
package app.chat.compose

import E.c
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.R
import components.LoadingIndicator
import app.ui.theme.AppTheme
import app.util4.resolveTag
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import au.com.valrevan.miawrepository.aichat.MiawRepository.MessageStatus
import kotlinx.coroutines.flow.StateFlow

@Composable
fun ChatTopBarSection(title: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.Top
    ) {
        Text(
            text     = title,
            style    = AppTheme.typography.title(),
            color    = AppTheme.colors.textPrimary(),
            modifier = Modifier.padding(end = AppTheme.space.small())
        )
    }
}

@Composable
fun EndedChatTitle(title: String?) {
    // The logger may be null, in which case nothing is logged; since this runs on each
    // recomposition, the title can be logged repeatedly.
    val logger = resolveTag("EndedChatScreen")
    logger?.log("EndedChatScreen: title = $title")
    // Example: "JOHN SMITH" becomes "John smith". Only a null title falls back to "-", so an empty
    // string stays empty.
    val displayTitle = title?.lowercase()?.replaceFirstChar { it.uppercase() } ?: "-"
    ChatTopBarSection(displayTitle)
}

@Composable
fun EndedChatScreen(
    title: String?,
    onClickClose: () -> Unit,
    isLoadingFlow: StateFlow<Boolean>,
    messagesFlow: StateFlow<List<ChatEvent>>
) {
    // States rather than their values are passed down, so the actual reads happen later inside
    // EndedChatContent.
    val messagesState = messagesFlow.collectAsStateWithLifecycle()
    val isLoadingState = isLoadingFlow.collectAsStateWithLifecycle()
    ChatScaffold(
        false,
        topBar = { EndedChatTitle(title) },
        content = { paddingValues ->
            EndedChatContent(
                messagesState = messagesState,
                isLoadingState = isLoadingState,
                paddingValues = paddingValues
            )
        },
        onClickClose = onClickClose
    )
}

/**
 * Reading value here subscribes the calling composable to changes in the message list.
 */
private fun messagesOf(state: State<List<ChatEvent>>) = state.value

private fun isLoading(state: State<Boolean>) = state.value

@Composable
fun EndedChatContent(
    messagesState: State<List<ChatEvent>>,
    isLoadingState: State<Boolean>,
    paddingValues: PaddingValues
) {
    // The indicator is emitted after the body, so it draws on top of the list, centered in the
    // Box.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        EndedChatScreenBody(
            modifier = Modifier
                .padding(paddingValues)
                .windowInsetsPadding(WindowInsets.c),
            messages = messagesOf(messagesState)
        )

        if (isLoading(isLoadingState)) {
            LoadingIndicator()
        }
    }
}

@Composable
fun EndedChatScreenBody(
    modifier: Modifier,
    messages: List<ChatEvent>
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keys are compared by equality, so flags are recomputed only when the list content
        // changes. Each flag is derived from the whole list at index i, so neighbouring events
        // affect it.
        val uiMessages = remember(messages) {
            messages.mapIndexed { i, msg ->
                UiMessage(
                    message = msg,
                    isFirstOfMessageGroup = messages.isGroupStartAt(i),
                    showAvatar = messages.isLastOfAgentGroupAt(i),
                    showAgentName = messages.isFirstOfAgentGroupAt(i),
                    showTimestamp = messages.shouldShowTimestampAt(i)
                )
            }
        }

        // weight(1f) lets the list take the column's remaining height. Items appear top to bottom
        // in list order.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = AppTheme.space.medium(),
                    top = 0.dp,
                    end = AppTheme.space.medium(),
                    bottom = AppTheme.space.large()
                ),
            reverseLayout = false
        ) {
            // Both lists are passed because uiMessages is a one-to-one mapIndexed of messages, so
            // index i refers to the same event in each.
            populateMessageList(uiMessages, messages, lazyListScope = this)
        }
    }
}

fun populateMessageList(
    uiMessages: List<UiMessage>,
    messages: List<ChatEvent>,
    lazyListScope: LazyListScope
) {
    // The header sits before the indexed items, so it does not shift the i used below.
    lazyListScope.item {
        EndedChatScreenComposables.itemLambda(this)
    }
    // Indexing both uiMessages and messages with i is valid only while the two lists have equal
    // length, which the mapping in EndedChatScreenBody guarantees.
    lazyListScope.items(uiMessages.size) { i ->
        val item = uiMessages[i]
        // Any event type not matched here still gets an item slot but renders nothing.
        when (val msg = item.message) {
            is ChatEvent.DateEvent -> {
                // The extra-large gap is added only when hasPreviousAgentMessage holds for this
                // index, separating the label from earlier agent content.
                if (messages.hasPreviousAgentMessage(i)) XlSpacer()
                Text(
                    text = msg.localDate.formatDateLabel(),
                    modifier = Modifier.fillMaxWithBottomXlPadding(),
                    color = AppTheme.colors.textPrimary(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.label()
                )
            }

            is ChatEvent.AgentEvent -> {
                if (messages.hasPreviousAgentMessage(i)) XlSpacer()
                Text(
                    text = stringResource(R.string.agent_notice, msg.agentName),
                    modifier = Modifier.fillMaxWithBottomXlPadding(),
                    color = AppTheme.colors.textSecondary(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.caption()
                )
            }

            is ChatEvent.TextMessageEvent -> {
                // Inside a run of grouped messages only the first bubble gets the medium gap, so
                // consecutive bubbles stay tight.
                if (item.isFirstOfMessageGroup && messages.hasPreviousAgentMessage(i)) {
                    MSpacer()
                }
                // Messages of an ended chat are shown with NOT_DELIVERED status
                val failedMsg = msg.copy(status = MessageStatus.NOT_DELIVERED)
                // Display flags come from the precomputed UiMessage, not from failedMsg, so the
                // status override does not change grouping.
                chatBubble(
                    message = failedMsg,
                    showAvatar = item.showAvatar,
                    showAgentName = item.showAgentName,
                    showTimeStamp = item.showTimestamp
                )
            }

            is ChatEvent.ChatEndedEvent -> {
                // The ended notice follows the same spacing rule as the other centered labels.
                if (messages.hasPreviousAgentMessage(i)) XlSpacer()
                Text(
                    text = stringResource(R.string.chat_ended_notice),
                    modifier = Modifier.fillMaxWithBottomXlPadding(),
                    color = AppTheme.colors.textSecondary(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.caption()
                )
            }

            else -> {}
        }
    }
}
