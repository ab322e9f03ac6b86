/*
 * Fetches one page of conversation entries for the repository. Each call reads the shared
 * reference's current element, so a value updated elsewhere is used on the next fetch, together
 * with descending order and the repository's force-refresh flag.
 */
package au.com.valrevan.miawrepository.aichat

import smi.client.ConversationClient
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlin.jvm.internal.Ref
import ordering.SortOrder

internal class ConvoEntriesFetch(
    private val client: ConversationClient,
    private val label: Ref.ObjectRef<Long?>,
    private val repo: MiawRepositoryImpl,
) {
    suspend operator fun invoke(): Result<List<ConversationEntry>> {
        // The literal 50 and the force-refresh value are passed straight through; the result,
        // including errors, goes back to the caller unchanged.
        return client.conversationEntries(
            50,
            label.element,
            SortOrder.Descending,
            readConvoForceRefreshOf(repo)
        )
    }
}
