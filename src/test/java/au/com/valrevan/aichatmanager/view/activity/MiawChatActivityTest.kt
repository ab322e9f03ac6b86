/*
 * Drives the live chat activity under Robolectric, opened from the intent IntentNavigator builds
 * for it with no help menu conversation. One test takes the activity's MiawViewModel, starts a
 * chat for a new ShowChat intent, types and sends a question, and expects it back as a guest text
 * event with the input cleared. The other taps the help centre row and expects a view intent for
 * the help page. The view model calls run in a set order: the chat intent is set and the chat
 * started, and that chat must be active, before anything is sent.
 */
package au.com.valrevan.aichatmanager.view.activity

import aichat.viewmodel.MiawViewModel
import aichat.viewmodel.awaitTrue
import androidx.lifecycle.ViewModelProvider
import app.chat7.ChatContext
import app.chat7.ChatIntent
import app.intents2.IntentNavigator
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import android.content.Intent
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The live chat, opened as the menu's live chat row opens it: a message sent comes back in the conversation. */
@RunWith(RobolectricTestRunner::class)
class MiawChatActivityTest {

    @Test
    fun sentMessageComesBackInTheConversation() {
        val activity = Robolectric.buildActivity(MiawChatActivity::class.java, IntentNavigator().openMiawChat(helpMenuConversationId = null))
            .setup().get()
        // The provider is scoped to the activity's ViewModelStore, so any MiawViewModel the
        // activity got from that store is this same instance.
        val viewModel = ViewModelProvider(activity)[MiawViewModel::class.java]
        // A random id gives each run its own chat, which the wait below matches against.
        val chatIntent = ChatIntent.ShowChat(UUID.randomUUID(), ChatContext(product = "HOME_LOAN"))
        viewModel.setChatIntent(chatIntent)
        viewModel.startNewChat(chatIntent)
        // awaitTrue returns whether its condition came true, so a chat that never becomes active
        // fails here rather than at the send.
        assertTrue(awaitTrue { viewModel.activeChatIdFlow.value == chatIntent.chatId })

        viewModel.updateUserInput("When is my repayment due?")
        // The text sent is read back from the input just set, so it must equal the literal looked
        // for below.
        viewModel.sendTextMessage(viewModel.getUserInput().value)

        assertTrue(awaitTrue {
            viewModel.getMessages().value.any { it is ChatEvent.TextMessageEvent && it.isGuestSender && it.text == "When is my repayment due?" }
        })
        // After the send the input is back to the empty string.
        assertEquals("", viewModel.getUserInput().value)
    }

    @Test
    fun helpCentreRowOpensTheHelpCentrePage() {
        val activity = Robolectric.buildActivity(MiawChatActivity::class.java, IntentNavigator().openMiawChat(helpMenuConversationId = null))
            .setup().get()
        // The row must be in the Compose tree before it can be clicked.
        idleMainLooperUntil { "Help centre" in composeTexts(activity) }
        clickComposeText(activity, "Help centre")

        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the next
        // line still returns it.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.bank.example/help", page.dataString)
    }
}
