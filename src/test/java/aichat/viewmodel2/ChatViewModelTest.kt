/*
 * Creates ChatViewModel through a ViewModelProvider and a store, so clearing the store runs its
 * normal teardown. The view model receives state flows of events and operations, plus a message
 * outbox together with that outbox's message flow. Tests push operations or messages, idle the
 * main looper until the expected state shows, and read back the navigation events that are ready
 * to consume.
 */
package aichat.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.chat6.ChatMessage
import app.chat6.EventNavFinish
import app.chat6.EventNavHelp
import app.chat6.IntentEndChat
import app.chat6.NavEvent
import app.chat6.NavExit
import app.chat6.NavHelp
import app.chat6.PopUpDest
import au.com.valrevan.aichat.uimodel.QEvents
import au.com.valrevan.aichat.uimodel.QOperations
import au.com.valrevan.idleMainLooperUntil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import model.MessageOutbox
import org.junit.After
import org.junit.Assert.assertEquals
import java.util.UUID
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    private val store = ViewModelStore()
    /**
     * Shared with the view model, which writes navigation events here; consumed() reads them back.
     */
    private val events = MutableStateFlow(QEvents<NavEvent>())
    /**
     * Assigning a new value stands for an operation arriving from outside the view model.
     */
    private val operations = MutableStateFlow(QOperations())
    private val outbox = MessageOutbox()

    private val vm: ChatViewModel = ViewModelProvider(store, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ChatViewModel(events, operations, outbox, outbox.messages, flowOf(0L)) as T
    })[ChatViewModel::class.java]

    /** Clearing the store cancels the view model's scope. */
    @After
    fun tearDown() = store.clear()

    /**
     * Only events ready to consume are read, each unwrapped to its content.
     */
    private fun consumed(): List<NavEvent> = events.value.getReadyToConsumeItems().map { it.content }

    @Test
    fun navigationOperationsBecomeTheScreensNavigationEvents() {
        // A NavHelp run directly becomes EventNavHelp, and a NavExit arriving on the operations
        // flow becomes EventNavFinish; both keep their arguments.
        vm.run(NavHelp("ENTRY_SCREEN_TIME_OUT", PopUpDest.BEFORE_ENTRY))
        operations.value = QOperations().addOperation(NavExit("CLOSE"), false)
        // Waits for both events; the one from the direct run comes first.
        idleMainLooperUntil { consumed().size == 2 }

        assertEquals(
            listOf(EventNavHelp("ENTRY_SCREEN_TIME_OUT", PopUpDest.BEFORE_ENTRY), EventNavFinish("CLOSE")),
            consumed()
        )
    }

    @Test
    fun aMessageThatDiscardsDuplicatesIsAddedOnce() {
        val collected = vm.messages
        vm.add(ChatMessage.StayInChatMessage())
        idleMainLooperUntil { collected.value.any { it is ChatMessage.StayInChatMessage } }
        // A second StayInChatMessage is added, then the looper idles the full 500 ms under a
        // condition that is never true, so a late addition would still show up.
        vm.add(ChatMessage.StayInChatMessage())
        idleMainLooperUntil(timeoutMs = 500) { false }

        assertEquals(1, collected.value.count { it is ChatMessage.StayInChatMessage })
    }

    @Test
    fun aMessageThatReplacesItsMatchLeavesTheOtherMessagesShownOnce() {
        val collected = vm.messages
        vm.add(ChatMessage.StayInChatMessage())
        idleMainLooperUntil { collected.value.any { it is ChatMessage.StayInChatMessage } }
        // Adding a different message afterwards must not duplicate the first one.
        vm.add(ChatMessage.NetworkStatusMessage(isConnectedToNetwork = true))
        idleMainLooperUntil { collected.value.any { it is ChatMessage.NetworkStatusMessage } }

        assertEquals(1, collected.value.count { it is ChatMessage.StayInChatMessage })
        assertEquals(1, collected.value.count { it is ChatMessage.NetworkStatusMessage })
    }

    /** The feedback screen finds the end of its chat among the session intents the chat ran. */
    @Test
    fun theSessionIntentsRunAreKeptForTheFeedbackScreenAndOthersAreNot() {
        val sId = UUID.randomUUID()
        vm.run(NavHelp("HELP", PopUpDest.CURRENT))
        // Only this IntentEndChat is expected among the sent intents, not the NavHelp run before
        // it.
        vm.sendIntentStatic(IntentEndChat("END_CHAT_BS", sId))
        // sentIntents is read through the companion, with the view model passed in.
        idleMainLooperUntil { ChatViewModel.sentIntents(vm).isNotEmpty() }

        assertEquals(listOf(IntentEndChat("END_CHAT_BS", sId)), ChatViewModel.sentIntents(vm))
    }
}
