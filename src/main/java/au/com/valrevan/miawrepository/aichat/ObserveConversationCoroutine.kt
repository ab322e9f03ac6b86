package au.com.valrevan.miawrepository.aichat

import Os.b_2
import Os.h
import zw.j_2

internal class ObserveConversationCoroutine(
    private val client: b_2,
    private val repository: MiawRepositoryImpl,
    private val conversationId: String,
) {

    /** Automatically update `_messages` when there is conversation change. We collect only processes successfully convert to the right type. */
    suspend operator fun invoke() {
        Qf.p_2.a().a("Q_MR_4P_AP_1")

        // Each successful emission replaces the repository's message list through
        // ConvoEntriesCollector. Failed results are filtered out before they reach it.
        j_2.q(
            ConvoEntriesFlow(
                client.h(
                    readConvoFlowLimitOf(repository), null, Et.a_2.Descending, readConvoForceRefreshOf(repository)
                )
            )
        ).collect(
            ConvoEntriesCollector(repository, conversationId)
        )
    }
}
