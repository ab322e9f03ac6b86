/*
 * Exercises MiawRepositoryImpl under Robolectric: it maps SMI conversation entries to ChatEvents,
 * filters event lists, counts unread replies in the live conversation, sends a message, reports an
 * empty session and feeds the typing state. The repository is built from proxy collaborators that
 * throw on any call, so a test passes only while the paths it takes avoid them. Tests that need a
 * live conversation first open one with checkMiawSessionStatus and SwitchCondition.ALWAYS. They
 * then poll until the unread count is set, because that first load completes off the test thread.
 */
package au.com.valrevan.miawrepository.aichat

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.aichat.base.UnreadCountWatcher
import app.data.EncryptedRepository
import app.session.AppEnvironment
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import au.com.valrevan.miawrepository.aichat.MiawRepository.SwitchCondition
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import events.CoreEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiawRepositoryImplTest {

    /**
     * Builds a JDK dynamic proxy of T in which every method throws UnsupportedOperationException
     * carrying the method's name. Proxy accepts only interfaces, so each T inferred below must be
     * one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    /**
     * All the tests share this one repository. Only the context, the AppEnvironment and the MAC
     * user account environment are real values, and EncryptedRepository itself wraps three
     * throwing proxies.
     */
    private val repository = MiawRepositoryImpl(
        ApplicationProvider.getApplicationContext(),
        unused(),
        EncryptedRepository(unused(), unused(), unused()),
        unused(),
        AppEnvironment("test", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""),
        unused(),
        unused(),
        MBankingMacUserAccountEnvironment("id", "mac", null, false, "test", false),
        unused(),
    )

    /**
     * The entry's identifier and payload ids come from time, so an entry with time 4L has the
     * identifier "e4". The toMessage test shows that this identifier becomes the event's
     * messageId.
     */
    private fun entry(type: ConversationEntryType, role: ParticipantRoleType, text: String? = null, time: Long = 1L) =
        object : ConversationEntry {
            override val identifier = "e$time"
            override val entryType = type
            override val timestamp = time
            override val sender = object : Participant {
                override val displayName = "Sam"
                override val roleType = role
            }
            override val senderDisplayName = "Sam"
            // With no text, messageOf gives the payload rich-link content, which carries no text.
            override val payload: EntryPayload = EntryPayload.MessagePayload("p$time", messageOf("p$time", text))
        }

    /** Makes [sessionId] the live conversation and waits for its first (empty) load. */
    private fun openLive(sessionId: UUID) {
        // runBlocking waits only for the status check. The conversation's first load lands later,
        // which is why the loop below polls for it.
        runBlocking { repository.checkMiawSessionStatus(sessionId, SwitchCondition.ALWAYS) }
        // The loop polls every 5 ms for at most five seconds. On timeout it returns without error,
        // and the calling test's asserts then fail.
        val until = System.currentTimeMillis() + 5000
        while (repository.unreadMessageCount.value == null && System.currentTimeMillis() < until) Thread.sleep(5)
    }

    /**
     * The messageId "e$time" matches the identifier entry() gives, so markMessageRead("e3") names
     * reply(3L, ...).
     */
    private fun reply(time: Long, sender: String) = ChatEvent.TextMessageEvent(time, sender, "text $time", messageId = "e$time")

    @Test
    fun userMessageBecomesGuestTextEvent() {
        // An EndUser entry maps to GUEST_SENDER as sender and keeps "Sam" as senderName. The
        // timestamp 1L and the id "e1" come from entry()'s defaults.
        val event = repository.toMessage(entry(ConversationEntryType.Message, ParticipantRoleType.EndUser, "hello"))

        assertEquals(ChatEvent.TextMessageEvent(1L, MiawRepository.GUEST_SENDER, "hello", messageId = "e1", senderName = "Sam"), event)
        assertTrue((event as ChatEvent.TextMessageEvent).isGuestSender)
    }

    @Test
    fun messageWithoutTextIsNotShown() {
        // With no text, the entry carries rich-link content, and toMessage gives null for it, not
        // an empty text event.
        assertEquals(null, repository.toMessage(entry(ConversationEntryType.Message, ParticipantRoleType.Agent)))
    }

    @Test
    fun queueNoticesGoOnceAgentJoinedAndNothingFollowsTheEnd() {
        val events = listOf(
            ChatEvent.AgentQueueEvent(1L, false),
            ChatEvent.AgentEvent(2L, "Sam"),
            ChatEvent.ConnectingEvent(3L),
            reply(4L, "Sam"),
            ChatEvent.ChatEndedEvent(5L),
            reply(6L, "Sam"),
        )

        // Of the six events, the ConnectingEvent that comes after the agent joined is dropped, and
        // so is the reply at 6 that follows ChatEndedEvent at 5. Four events remain.
        assertEquals(
            listOf(ChatEvent.AgentQueueEvent(1L, false), ChatEvent.AgentEvent(2L, "Sam"), reply(4L, "Sam"), ChatEvent.ChatEndedEvent(5L)),
            repository.processMessages(events)
        )
    }

    @Test
    fun repliesAfterTheUsersLastMessageAreUnreadUntilRead() {
        val sessionId = UUID.randomUUID()
        openLive(sessionId)
        // The guest's message at 2 splits the list. Only the agent replies at 3 and 4 come after
        // it, so they are unread and the reply at 1 is not.
        val messages = listOf(reply(1L, "Sam"), reply(2L, MiawRepository.GUEST_SENDER), reply(3L, "Sam"), reply(4L, "Sam"))
        repository.getMessages().value = messages

        repository.countUnreadMessages2(sessionId.toString(), messages)
        assertEquals(2, repository.unreadMessageCount.value?.count)

        // Marking "e3", the reply at 3, as read lowers the count from 2 to 1. The reply at 4 stays
        // unread.
        repository.markMessageRead("e3")
        assertEquals(1, repository.unreadMessageCount.value?.count)
    }

    @Test
    fun endedConversationIsNoLongerCounted() {
        val sessionId = UUID.randomUUID()
        openLive(sessionId)
        // Once this conversation is reported ended, a later count for the same id gives 0, even
        // though an agent reply is in the list.
        repository.notifyConversationEnded("test", sessionId.toString())

        repository.countUnreadMessages2(sessionId.toString(), listOf(reply(1L, "Sam")))

        assertEquals(0, repository.unreadMessageCount.value?.count)
    }

    @Test
    fun sentMessageComesBackInTheLiveConversation() {
        val sessionId = UUID.randomUUID()
        var started: UUID? = null
        // startConversation2 reports the started id through its last callback, which runs off the
        // test thread, so the test polls for it. The context lambda supplies the product key.
        repository.startConversation2("test", false, sessionId, { MiawRepository.MiawContext(productKey = "HOME_LOANS") }) { started = it }
        // This one deadline covers both waits below, five seconds in all.
        val until = System.currentTimeMillis() + 5000
        while (started == null && System.currentTimeMillis() < until) Thread.sleep(5)

        repository.sendMessage("Can I change my repayment date?")
        // The sent text reaches messages asynchronously, and single() below also requires it to be
        // the only event there.
        while (repository.messages.value.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(5)

        val sent = repository.messages.value.single() as ChatEvent.TextMessageEvent
        assertEquals(sessionId, started)
        assertEquals("Can I change my repayment date?", sent.text)
        assertTrue(sent.isGuestSender)
    }

    @Test
    fun conversationWithoutDataIsAnErrorState() {
        // A random id that no conversation has, checked with NO_SWITCH, must give an ErrorState
        // whose exception is MiawSessionEmpty. The cast throws if any other state comes back.
        val state = runBlocking { repository.checkMiawSessionStatus(UUID.randomUUID(), SwitchCondition.NO_SWITCH) }

        assertTrue((state as MiawSessionState.ErrorState).exception is MiawRepository.MiawSessionEmpty)
    }

    @Test
    fun watcherHandsOnTheUnreadCount() {
        val sessionId = UUID.randomUUID()
        openLive(sessionId)
        repository.countUnreadMessages2(sessionId.toString(), listOf(reply(1L, "Sam")))
        val counts = mutableListOf<Pair<Int, String>>()
        // Trampoline schedulers run the work at once on the calling thread, so watchUnreadCounts
        // has delivered its counts by the time it returns.
        val watcher = object : UnreadCountWatcher(repository, Schedulers.trampoline(), Schedulers.trampoline(), CompositeDisposable()) {
            override fun onUnreadCounts(count: Int, conversationId: String) {
                counts += count to conversationId
            }
        }

        watcher.watchUnreadCounts()

        // Exactly one count arrives: 1 for the single agent reply, paired with the conversation id
        // as a string.
        assertEquals(listOf(1 to sessionId.toString()), counts)
    }

    @Test
    fun plainMessageDoesNotShowTyping() = runBlocking {
        // The event is a plain agent message and not a typing indicator, so after
        // TypingStateUpdater handles it the typing state stays false.
        TypingStateUpdater(repository)(CoreEvent.ConversationEvent.EntryEvent(entry(ConversationEntryType.Message, ParticipantRoleType.Agent, "hi")))

        assertFalse(repository.getTypingState().value)
    }
}

/** A message whose content is [text], or, for null, content that carries no text (a rich link). */
private fun messageOf(id: String, text: String?): Message = object : Message {
    override val id = id
    override val inReplyToMessageId: String? = null
    // The elvis picks RichLinkFormat only when text is null. An empty string still makes a
    // TextFormat.
    override val content: MessageFormat =
        text?.let { StaticContentFormat.TextFormat(it) } ?: StaticContentFormat.RichLinkFormat()
}
