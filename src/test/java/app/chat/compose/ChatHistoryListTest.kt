/*
 * Composes ChatHistoryList in a real activity with twenty ended chats, that same page size, and a
 * list state already at the last item, then waits for onRefresh. The expected request is the last
 * chat's conversation ID, the one after which the next page starts.
 */
package app.chat.compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ended chats list asks for the conversations after its last one once a full page is scrolled to its end. */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryListTest {

    @Test
    fun aFullPageScrolledToItsEndAsksForTheNextPage() {
        // Twenty chats with end times a minute apart. Twenty equals pageSize, so the page counts
        // as full.
        val chats = (1..20).map {
            MiawRepository.EndedConversation(UUID.randomUUID(), "Chat $it", "Thanks for your help", endTime = it * 60_000L)
        }
        val requested = mutableListOf<String>()
        // Starting at index 19, the last item, puts the end in view at first composition without
        // any scrolling.
        val listState = LazyListState(firstVisibleItemIndex = chats.size - 1)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ChatHistoryList(PaddingValues(), chats, listState = listState, pageSize = 20, onRefresh = { requested += it })
        }
        // Lets the main looper run until a request arrives or 3 seconds pass.
        idleMainLooperUntil(timeoutMs = 3_000) { requested.isNotEmpty() }

        assertEquals(listOf(chats.last().conversationId.toString()), requested)
    }
}
