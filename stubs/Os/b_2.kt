// Stands for the conversation client of the Salesforce In-App Messaging SDK (not served by Maven Central), under a renamed name.
package Os

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.flow.Flow
import smi.client.ConversationClient
import sorting.SortDirection

/** The SDK's conversation client under its renamed name; the same interface as [ConversationClient]. */
typealias b_2 = ConversationClient

/** ConversationClient.conversationEntriesFlow. */
fun ConversationClient.h(
    limit: Int = 100,
    startTimestamp: Long? = null,
    direction: SortDirection = SortDirection.Descending,
    forceRefresh: Boolean = false
): Flow<Result<List<ConversationEntry>>> = conversationEntriesFlow(limit, startTimestamp, direction, forceRefresh)

/** ConversationClient.markAsRead. */
suspend fun ConversationClient.e(conversationEntry: ConversationEntry): Result<Unit> = markAsRead(conversationEntry)
