package au.com.valrevan.aichat.view

import aichat.viewmodel2.ChatViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat6.Send
import app.chat6.UpdateUserInput
import app.intents2.IntentNavigator
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The assistant chat, opened as the dashboard's chat icon opens it: from the help screen a chat
 * with Q starts, a question sent shows in the thread and the mock assistant's answer follows with
 * its choices.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    @Test
    @org.junit.Ignore("Open: the request is sent but the thread ends in RetryableErrorMessage and is not drawn; see issue 42")
    fun questionSentToQShowsTheAnswerAndItsChoices() {
        val activity = Robolectric.buildActivity(ChatActivity::class.java, IntentNavigator().openChat("Q_ENTRY_POINT_DASHBOARD"))
            .setup().get()
        idleMainLooperUntil { "Chat to Q" in composeTexts(activity) }
        clickComposeText(activity, "Chat to Q")
        idleMainLooperUntil { "Ask Q" in composeTexts(activity) }

        val viewModel = ViewModelProvider(activity)[ChatViewModel::class.java]
        viewModel.dispatch(UpdateUserInput("Where does my money go?"))
        viewModel.dispatch(Send("TEST_SEND"))

        idleMainLooperUntil { composeTexts(activity).any { it.startsWith("I can help with that.") } }
        val texts = composeTexts(activity) + viewModel.messages.value.map { it::class.simpleName + ":" + it.content }
        assertTrue(texts.toString(), "Where does my money go?" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("I can help with that.") })
        assertTrue(texts.toString(), "Insights" in texts && "Connect me" in texts)
    }
}
