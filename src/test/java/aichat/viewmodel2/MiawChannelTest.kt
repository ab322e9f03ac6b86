/*
 * Drives MiawChannel.startMiawChat against a proxy MiawRepository and checks which state it ends
 * in. The proxy completes a conversation start at once by calling back with the requested id, and
 * throws on every status check. The channel's callbacks are mostly no-ops: added messages go into
 * a list that is also served back as the message history, and vmScope hands out a main-dispatcher
 * scope. Because that scope runs on Robolectric's main looper, idling the looper for virtual time
 * is what moves the channel's delayed steps forward.
 */
package aichat.viewmodel2

import android.app.Application
import android.os.Looper
import app.chat6.ChatMessage
import app.chat6.IntentStartMiaw
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiawChannelTest {

    /**
     * SupervisorJob stops a failing child from cancelling the scope. Dispatchers.Main posts to the
     * main looper, so nothing here runs until the looper is idled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Starts every conversation at once; the status check fails as it does without a network. */
    private val repository = Proxy.newProxyInstance(
        MiawRepository::class.java.classLoader, arrayOf(MiawRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "startConversation2" -> {
                // The argument at position 4 is taken as a (UUID) -> Unit callback and is called
                // with the UUID at position 2, so the start finishes before the call returns.
                @Suppress("UNCHECKED_CAST")
                (args[4] as (UUID) -> Unit).invoke(args[2] as UUID)
            }
            "checkMiawSessionStatus" -> throw IllegalStateException("No network")
        }
        // Every proxied method, startConversation2 included, returns null after its branch runs.
        null
    } as MiawRepository

    /**
     * Collects each message the channel adds; the messages callback returns this same list.
     */
    private val added = mutableListOf<ChatMessage>()

    private val channel = MiawChannel(repository).apply {
        // The callbacks built with error("unused") throw IllegalStateException if the channel ever
        // reads them.
        bindCallbacks(
            AccountsPresenter.Callbacks(
                emitEvent = {}, addMessage = { added += it }, removeMessage = {}, vmRun = {}, runOnVmScope = {},
                updateSession = {}, updateQSession = {}, updateMiawSession = {},
                vmScope = { scope }, analytics = { error("unused") }, messages = { added },
                userProfile = { error("unused") }, accountList = { error("unused") }, facilityList = { error("unused") },
                paymentPermissions = { emptyList() }, feedback = { error("unused") },
            )
        )
    }

    /**
     * Cancelling after each test stops coroutines launched in this scope from outliving it.
     */
    @After
    fun tearDown() = scope.cancel()

    @Test
    fun aLiveChatWhoseStatusCannotBeCheckedEndsInAnError() {
        // Stays null until startMiawChat returns; the assertion message prints it, including
        // "null".
        var status: MiawSessionState? = null
        scope.launch {
            status = channel.startMiawChat(IntentStartMiaw("START", UUID.randomUUID(), MiawRepository.MiawContext()))
        }
        // The first status check comes 2 seconds after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The status check throws "No network", and the channel is expected to turn that into
        // ErrorState rather than wait or succeed.
        assertTrue(status.toString(), status is MiawSessionState.ErrorState)
    }
}
