/*
 * Requests up to 50 conversation entries in descending order, starting from the timestamp held in
 * the shared reference, with forceRefresh set.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlin.jvm.internal.Ref
import smi.client.ConversationClient
import sorting.SortOrder

/**
 * The reference is read at call time, so updating it between calls moves the starting point.
 */
private suspend fun fetchRecentEntries(conversationClient: ConversationClient, lastTimestamp: Ref.ObjectRef<Long?>): Result<List<ConversationEntry>> {
    return conversationClient.conversationEntries(
        limit = 50,
        timestamp = lastTimestamp.element,
        direction = SortOrder.Descending,
        forceRefresh = true
    )
}
