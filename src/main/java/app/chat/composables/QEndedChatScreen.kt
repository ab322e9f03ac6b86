/*
 * Shows a chat session that has already ended. QEndedChat collects the view model's ended-chat
 * state with lifecycle awareness, starts one fetch for the session and passes the current state
 * down to QEndedChatScreen. That screen puts EndedChatBody in a Scaffold, which shows a spinner
 * until the session exists and its data is ready, then lists the built messages. Operations raised
 * by message views go back through onOperation to vm.run.
 */
@file:SuppressLint("BinaryOperationInTimber")

package app.chat.composables

import analytics2.Analytics
import aichat.viewmodel2.ChatViewModel
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.log.ChatLogger
import app.debugui.ChatDebugPanel
import app.res.ids.QDevHelperProvider
import androidx.compose.ui.unit.dp
import app.chat6.ChatOperation
import app.chat6.ChatSession
import app.chat6.EndedSession
import app.chat6.FetchEndedChat
import app.chat6.findLastNonWaitingMessageBefore
import app.chat6.isVisible
import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

private val log = ChatLogger("QEndedChatScreen")

@Composable
fun QEndedChat(
    vm: ChatViewModel,
    analytics: Analytics,
    sId: UUID,
    title: String,
    exit: () -> Unit
) {
    log.debug("Q_AE_EN QEndedChat()")
    val endedStateFlow = vm.getEndedChatStateFlow()
    val endedState = endedStateFlow.collectAsStateWithLifecycle()
    // Keyed on Unit, so the fetch runs once when this enters composition, not on each
    // recomposition; a new sId while still composed does not trigger a refetch.
    LaunchedEffect(Unit) {                                                                                                     // coroutine scope
        // Only a session name of exactly "Q" gives a QOnlySession; any other value gets a
        // QAndMiawSession with a fresh MiawContext.
        val sessionType = vm.getSessionNameFor(sId)
        // A "Q" session is fetched without a Miaw context
        val chatSession = if (sessionType == "Q") ChatSession.QOnlySession(sId) else ChatSession.QAndMiawSession(sId, MiawRepository.MiawContext())
        // This reads the state before the fetch has been issued, so it logs whatever the flow held
        // beforehand.
        log.debug("Q_AE_LE_1 to fetch ended: ${endedState.value}")
        vm.run(FetchEndedChat(sId, chatSession, "ENDED_CHAT_SCREEN_ENTRY"))
    }
    // Reading endedState.value here makes this recompose whenever the flow emits a new ended
    // state.
    QEndedChatScreen(endedState.value, topBar = { ChatTopBar(title, NavAction.Close, onBack = exit) },
        emptyBody = ChatDebugPanel(vm),
        onOperation = { operation: ChatOperation ->
            vm.run(operation)
        })
}

@Composable
fun QEndedChatScreen(
    ended: EndedSession,
    topBar: @Composable () -> Unit = {},
    emptyBody: @Composable () -> Unit = {},
    onOperation: (ChatOperation) -> Unit = {},
) {
    Scaffold(
        topBar = topBar,
        modifier = Modifier.fillMaxSizeDefaultBg,
        floatingActionButton = emptyBody,
        floatingActionButtonPosition = FabPosition.Center,
        content = { contentPadding: PaddingValues ->
            EndedChatBody(ended, onOperation, contentPadding)
        }
    )
}

@Composable
private fun EndedChatBody(
    ended: EndedSession,
    onOperation: (ChatOperation) -> Unit,
    contentPadding: PaddingValues
) {
    var m0 = Modifier.contentContainer(contentPadding)
    var m = m0.padding(horizontal = 16.dp)
    Column(modifier = m, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val listState = rememberLazyListState()                                                                             // Defaults to firstVisibleItemIndex=0, firstVisibleItemScrollOffset=0
        DebugMarker("EndedChatScreen Column for chat thread")
        log.debug("Q_AE_EC QEndedChatScreen() $ended")
        // The list appears only when the session is present and its data is ready; either failing
        // shows the spinner.
        if (ended.hasMissingSession || !ended.isDataReady)
            FullScreenLoadingSpinner()
        else {
            LazyColumn(Modifier.fillMaxSize(), state = listState) {
                val messages = ended.buildMessages()
                itemsIndexed(messages) { idx, om ->
                    val prevVisibleMessage = messages.findLastNonWaitingMessageBefore(idx)
                    if (om.isVisible()) {
                        ChatSpace(prevVisibleMessage, om)
                    }
                    ChatMessageView(om, onOperation) {}
                }
                // Added after all messages, so the spacer scrolls with the list as its last item.
                item {
                    QDevHelperProvider.getInstance().renderSpacerBelowInput()
                }
            }
        }
    }
}
