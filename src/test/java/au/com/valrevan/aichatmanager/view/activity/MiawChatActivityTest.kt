package au.com.valrevan.aichatmanager.view.activity

import aichat.viewmodel.MiawViewModel
import aichat.viewmodel.awaitTrue
import androidx.lifecycle.ViewModelProvider
import app.chat7.ChatContext
import app.chat7.ChatIntent
import app.intents2.IntentNavigator
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import org.junit.Assert.assertEquals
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
        val viewModel = ViewModelProvider(activity)[MiawViewModel::class.java]
        val chatIntent = ChatIntent.ShowChat(UUID.randomUUID(), ChatContext(product = "HOME_LOAN"))
        viewModel.setChatIntent(chatIntent)
        viewModel.startNewChat(chatIntent)
        assertTrue(awaitTrue { viewModel.activeChatIdFlow.value == chatIntent.chatId })

        viewModel.updateUserInput("When is my repayment due?")
        viewModel.sendTextMessage(viewModel.getUserInput().value)

        assertTrue(awaitTrue {
            viewModel.getMessages().value.any { it is ChatEvent.TextMessageEvent && it.isGuestSender && it.text == "When is my repayment due?" }
        })
        assertEquals("", viewModel.getUserInput().value)
    }
}
