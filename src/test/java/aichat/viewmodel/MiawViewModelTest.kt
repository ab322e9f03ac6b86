/*
 * Builds a MiawViewModel through AssistantDependencyFactory from the app component's services,
 * optionally replacing the remote config with a map-backed store. The tests cover topic selection,
 * starting a contextual chat, sending messages, ending a chat, history and the offline window.
 * Work that finishes off the main thread is awaited with awaitTrue, which idles the main looper
 * until a condition holds and then reports it. startedChat uses awaitTrue to start a chat and
 * return its id once the view model reports that chat as active.
 */
package aichat.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat7.ChatContext
import app.chat7.ChatIntent
import app.chat7.ChatNavigationEvent
import app.chat7.HelpTopic
import app.core.KeyValueStore2
import app.di.AppComponent
import app.di.AppComponentFactory
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Instant
import java.util.UUID

/** Whether [condition] came to hold while the main looper ran; the live chat's repository works off the main thread. */
internal fun awaitTrue(condition: () -> Boolean): Boolean {
    idleMainLooperUntil(done = condition)
    // The condition is read again after idling, and that value is returned.
    return condition()
}

@RunWith(RobolectricTestRunner::class)
class MiawViewModelTest {

    private val component: AppComponent =
        (ApplicationProvider.getApplicationContext<Application>() as AppComponentFactory).createAppComponent()

    /**
     * Uses the component's remote config unless a test passes config(...) to control the offline
     * window keys.
     */
    private fun viewModel(remoteConfig: KeyValueStore2 = component.keyValueStore2()) = AssistantDependencyFactory.newInstance(
        component.miawRepository(), component.phoneInfoProvider(), component.analytics(), component.featureFlags(),
        component.feedbackRepository(), remoteConfig, component.sessionManager(), component.environment(), component.timeProvider(),
    )

    private fun MiawViewModel.startedChat(): UUID {
        // A random id keeps chats from separate calls apart; the product travels in the chat
        // context.
        val intent = ChatIntent.ShowChat(UUID.randomUUID(), ChatContext(product = "CMA"))
        startNewChat(intent)
        // Starting a chat is asynchronous, so this waits until the active chat id equals the new
        // one.
        assertTrue(awaitTrue { activeChatIdFlow.value == intent.chatId })
        return intent.chatId
    }

    /**
     * Only getString reads the map; typed reads return null and getLong returns 0.
     */
    private fun config(values: Map<String, String>) = object : KeyValueStore2 {
        override fun clear() = Unit
        override fun <T : Any> get(type: Class<T>, key: String): T? = null
        override fun getLong(key: String): Long = 0L
        override fun getString(key: String): String? = values[key]
    }

    @Test
    fun secondLevelTopicsFollowTheChosenTopic() {
        val viewModel = viewModel()

        // Choosing a first-level topic and then a second-level one makes the second-level topic
        // drive the title and the help link.
        viewModel.selectTopic2(HelpTopic.HOME_LOANS)
        viewModel.selectTopicL22(HelpTopic.MISSED_PAYMENTS)
        assertTrue(HelpTopic.MISSED_PAYMENTS in viewModel.getDorveNoTopicOptions2())
        assertEquals(HelpTopic.MISSED_PAYMENTS.title, viewModel.getChatTopicTitle())
        assertEquals(HelpTopic.MISSED_PAYMENTS.link, viewModel.getCorrectHelpUrl())

        // Changing the first-level topic resets the second level to EMPTY and swaps the options
        // for the credit card set.
        viewModel.selectTopic2(HelpTopic.CREDIT_CARDS)
        assertEquals(HelpTopic.EMPTY, viewModel.getSelectedTopicL2().value)
        assertEquals(
            listOf(HelpTopic.MISSED_PAYMENTS_CREDIT_CARD, HelpTopic.FINANCIAL_ASSISTANCE_CREDIT_CARD, HelpTopic.ANOTHER_ENQUIRY_CREDIT_CARD),
            viewModel.getDorveNoTopicOptions2(),
        )

        viewModel.selectTopic2(HelpTopic.TERM_DEPOSITS)
        // Term deposits have no second level, so the description comes from the first-level topic.
        assertTrue(viewModel.getDorveNoTopicOptions2().isEmpty())
        assertEquals(HelpTopic.TERM_DEPOSITS.topic, viewModel.getChatTopicDescription())
    }

    @Test
    fun contextualChatStartsAnewOrJoinsTheOpenChat() = runBlocking {
        val viewModel = viewModel()
        val context = ChatContext(productKey = "credit_card")

        // With no chat open, the event carries a ShowChat intent with the given context.
        viewModel.startContextualChat(context)
        // first() suspends inside runBlocking until the next navigation event arrives.
        val first = viewModel.emitFlow.first() as ChatNavigationEvent.StartChat
        assertTrue(first.intent is ChatIntent.ShowChat)
        assertEquals(context, (first.intent as ChatIntent.ShowChat).chatContext)

        val chatId = viewModel.startedChat()
        // Once a chat is active, the same call resumes that chat by id.
        viewModel.startContextualChat(context)
        val next = viewModel.emitFlow.first() as ChatNavigationEvent.StartChat
        assertTrue(next.intent is ChatIntent.ResumeChat)
        assertEquals(chatId, next.intent.chatId)
    }

    @Test
    fun onlyTheUsersOwnWordsAskForFeedbackAndEndingClosesTheChat() {
        val viewModel = viewModel()
        viewModel.startedChat()

        // Blank input is kept as typed, but sending it does nothing, so hasRejectedNotification
        // stays false.
        viewModel.updateUserInput("   ")
        viewModel.sendTextMessage("   ")
        assertEquals("   ", viewModel.getUserInput().value)
        assertFalse(viewModel.hasRejectedNotification())

        viewModel.sendTextMessage("Hi")
        // A real message sets hasRejectedNotification after the repository round trip.
        assertTrue(awaitTrue { viewModel.hasRejectedNotification() })

        // Ending clears the active id and the session state at once; the ended event arrives
        // later.
        viewModel.endChat2()
        assertNull(viewModel.activeChatIdFlow.value)
        assertEquals(0L, viewModel.chatSessionState)
        assertTrue(awaitTrue { viewModel.getMessages().value.any { it is ChatEvent.ChatEndedEvent } })
    }

    @Test
    fun historyListsTheEndedChatsMostRecentFirst() {
        val viewModel = viewModel()

        // Fetching history is asynchronous, so the test waits until refreshing turns false.
        viewModel.getChatHistory2()

        assertTrue(awaitTrue { !viewModel.getHistoryRefreshing().value })
        // Ended chats are expected with titles HOME_LOAN then CREDIT_CARD.
        assertEquals(listOf("HOME_LOAN", "CREDIT_CARD"), viewModel.getEndedChats().value.map { it.title })
    }

    @Test
    fun offlinePeriodIsTheConfiguredBreak() {
        // The window is built around the component clock's current instant, and the same clock
        // goes into the view model; Instant.toString writes the ISO-8601 form stored under the
        // keys.
        val now = Instant.ofEpochMilli(component.timeProvider().now())

        // A window from one hour before now to one hour after: offline.
        assertTrue(viewModel(config(mapOf("start_hl" to now.minusSeconds(3600).toString(), "end_hl" to now.plusSeconds(3600).toString()))).isOfflinePeriod())
        // A window that ended an hour ago: not offline.
        assertFalse(viewModel(config(mapOf("start_hl" to now.minusSeconds(7200).toString(), "end_hl" to now.minusSeconds(3600).toString()))).isOfflinePeriod())
        // No end key: not offline.
        assertFalse(viewModel(config(mapOf("start_hl" to now.minusSeconds(3600).toString()))).isOfflinePeriod())
        // Unparseable times give not offline, not an error.
        assertFalse(viewModel(config(mapOf("start_hl" to "soon", "end_hl" to "later"))).isOfflinePeriod())
    }
}
