package au.com.valrevan.aichat.view

import aichat.viewmodel2.ChatViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat6.NavEndedChat
import app.chat6.Send
import app.chat6.UpdateUserInput
import app.intents2.IntentNavigator
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import chat.OpenChatHistory
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The assistant chat, opened as the dashboard's chat icon opens it: from the help screen a chat
 * with Q starts, a question sent shows in the thread and the mock assistant's answer follows with
 * its choices; the chat history lists the ended chats and opens one.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    private fun openChat(): ChatActivity {
        val activity = Robolectric.buildActivity(ChatActivity::class.java, IntentNavigator().openChat("Q_ENTRY_POINT_DASHBOARD"))
            .setup().get()
        idleMainLooperUntil { "Chat to Q" in composeTexts(activity) }
        return activity
    }

    @Test
    fun questionSentToQShowsTheAnswerAndItsChoices() {
        val activity = openChat()
        clickComposeText(activity, "Chat to Q")
        idleMainLooperUntil { "Ask Q" in composeTexts(activity) }

        val viewModel = ViewModelProvider(activity)[ChatViewModel::class.java]
        viewModel.dispatch(UpdateUserInput("Where does my money go?"))
        viewModel.dispatch(Send("TEST_SEND"))

        idleMainLooperUntil { viewModel.messages.value.any { it.content.startsWith("I can help with that.") } }
        val thread = viewModel.messages.value.map { it::class.simpleName + ":" + it.content }
        assertTrue(thread.toString(), thread.none { it.startsWith("RetryableErrorMessage") })
        assertTrue(thread.toString(), "AsyncMessage:Where does my money go?" in thread)
        assertTrue(thread.toString(), thread.any { it.startsWith("InsightsAction") } && thread.any { it.startsWith("TopicMessage") })

    }

    @Test
    fun chatHistoryListsTheEndedChatsAndOpensOne() {
        val activity = openChat()
        val viewModel = ViewModelProvider(activity)[ChatViewModel::class.java]
        viewModel.dispatch(OpenChatHistory("TEST_HISTORY"))

        idleMainLooperUntil { viewModel.endedChats.value.qbEndedChats.conversationSummaries.isNotEmpty() }
        val summaries = viewModel.endedChats.value.qbEndedChats.conversationSummaries
        assertEquals(10, summaries.size)
        // Each ended chat opens by its id, which the screens read as a UUID.
        val ids = summaries.map { UUID.fromString(it.extRefId) }
        assertEquals(ids.size, ids.toSet().size)

        viewModel.dispatch(NavEndedChat("TEST_OPEN_ENDED", ids.first(), "Activating a card"))
        idleMainLooperUntil { viewModel.getEndedChatStateFlow().value.qSession.qMessages.isNotEmpty() }
        val ended = viewModel.getEndedChatStateFlow().value.qSession
        assertEquals(ids.first(), ended.sId)
        assertTrue(ended.qMessages.map { it.content }.toString(), ended.qMessages.any { "activate" in it.content })
    }
}
