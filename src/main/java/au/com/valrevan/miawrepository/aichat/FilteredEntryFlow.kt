/*
 * Passes on only the successful results of the wrapped entry-list flow; any other result is
 * skipped without logging, so a collector may receive nothing if upstream never succeeds.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredEntryFlow(
    private val flow: Flow<Result<List<ConversationEntry>>>
) : Flow<Result.Success<List<ConversationEntry>>> {

    override suspend fun collect(collector: FlowCollector<Result.Success<List<ConversationEntry>>>) {
        flow.collect { entry ->
            if (entry is Result.Success<List<ConversationEntry>>) {
                collector.emit(entry)
            }
        }
    }
}
