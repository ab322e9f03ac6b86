/*
 * Builds a ChatHistoryManager over the Q and Miaw channels from the app component, on a
 * main-dispatcher coroutine scope, with a callback that collects navigation errors. Each test
 * issues one fetch request inside with(history), because the fetch functions are member extensions
 * that need the manager as receiver. It then idles the main looper until the manager's state flow
 * holds data.
 */
package aichat.viewmodel2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat6.ChatMessage
import app.chat6.ChatSession
import app.chat6.FetchEndedChat
import app.chat6.FetchEndedChats
import app.chat6.NavError
import app.di.AppComponent
import app.di.AppComponentFactory
import au.com.valrevan.idleMainLooperUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ChatHistoryManagerTest {

    private val component: AppComponent =
        (ApplicationProvider.getApplicationContext<Application>() as AppComponentFactory).createAppComponent()
    /**
     * SupervisorJob stops one failed child from cancelling the others; tearDown cancels the scope
     * so no work carries over into the next test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Every error passed to the callback is collected here; the first test expects none.
     */
    private val errors = mutableListOf<NavError>()
    private val history = ChatHistoryManager(
        QChannel(component.aiChatRepository()), MiawChannel(component.miawRepository()), scope
    ) { errors += it }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun theFirstPageListsTheEndedChatsNewestFirst() {
        with(history) { FetchEndedChats("HISTORY_SCREEN").fetchEndedChats() }
        // Waits until summaries appear, for at most 15,000 ms.
        idleMainLooperUntil(15_000) { history.list.value.qbEndedChats.conversationSummaries.isNotEmpty() }

        val chats = history.list.value.qbEndedChats.conversationSummaries
        assertEquals(10, chats.size)
        // Sorting by startTime descending must leave the list unchanged, so it already arrives
        // newest first.
        assertEquals(chats.sortedByDescending { it.startTime }, chats)
        assertFalse(history.list.value.isLoading)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun anEndedQChatShowsTheRequestAndTheReply() {
        val sId = UUID.randomUUID()
        // The same session id serves as the fetch id and goes inside the QOnlySession.
        with(history) { FetchEndedChat(sId, ChatSession.QOnlySession(sId), "ENDED_CHAT_SCREEN").fetchEndedChat() }
        idleMainLooperUntil(15_000) { history.detail.value.qSession.qMessages.isNotEmpty() }

        val messages = history.detail.value.qSession.qMessages
        // The first message is the user's async request, and the second is the reply.
        assertEquals("How do I activate my card?", (messages[0] as ChatMessage.AsyncMessage).content)
        assertTrue(messages[1].content.contains("activate your new card"))
        assertEquals("Activating a card", history.detail.value.qSession.qSubject)
        assertTrue(history.detail.value.isDataReady)
    }
}
