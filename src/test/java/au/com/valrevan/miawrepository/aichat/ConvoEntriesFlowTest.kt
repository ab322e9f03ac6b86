/*
 * Checks that ConvoEntriesFlow, wrapped around a flow of SMI results, passes on only the Success
 * results in their upstream order, and drops Loading, Error and Empty.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ConvoEntriesFlowTest {
    @Test
    fun onlySuccessResultsArePassedOn() = runBlocking {
        val first = Result.Success(emptyList<ConversationEntry>())
        val second = Result.Success(emptyList<ConversationEntry>())
        val upstream = flowOf<Result<List<ConversationEntry>>>(
            Result.Loading,
            first,
            Result.Error(Exception("x")),
            Result.Empty,
            second,
        )

        // toList suspends until the wrapped flow completes, so this returns only if
        // ConvoEntriesFlow ends when the finite flowOf upstream ends.
        val collected = ConvoEntriesFlow(upstream).toList()

        assertEquals(2, collected.size)
        assertEquals(listOf(first, second), collected)
    }
}
