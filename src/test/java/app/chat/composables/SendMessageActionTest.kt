/*
 * Checks SendMessageAction. Non-blank text sends a USER_SEND action and then clears the input,
 * while blank text sends nothing.
 */
package app.chat.composables

import app.chat6.ChatAction
import app.chat6.Send
import app.chat6.UpdateUserInput
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SendMessageActionTest {

    /**
     * Each call builds a new action and its own list, so the two sends don't share results.
     */
    private fun sent(text: String): List<ChatAction> {
        val actions = mutableListOf<ChatAction>()
        runBlocking {
            // coroutineScope returns once the send has run, after its 300 ms wait.
            coroutineScope { SendMessageAction(this, null, text) { actions += it }.invoke() }
        }
        return actions
    }

    @Test
    fun sendingTypedTextSendsItThenClearsTheInputAndBlankTextSendsNothing() {
        assertEquals(listOf(Send("USER_SEND"), UpdateUserInput("")), sent("hello"))
        assertEquals(emptyList<ChatAction>(), sent("   "))
    }
}
