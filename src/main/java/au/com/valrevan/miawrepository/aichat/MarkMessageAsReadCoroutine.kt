/*
 * Loads the conversation's entries in descending order, keeps only a successful result, finds the
 * entry whose identifier equals messageId and passes it to the client's e call; a miss is only
 * logged.
 */
package au.com.valrevan.miawrepository.aichat

import Os.b_2
import Os.e
import Os.h
import zw.j_2

internal class MarkMessageAsReadCoroutine(
    private val client: b_2,
    private val repository: MiawRepositoryImpl,
    private val messageId: String,
) {
    suspend operator fun invoke() {
        // Get all entries for the current conversation
        val allEntries = j_2.w(
            FilteredEntryFlow(
                client.h(
                    startTimestamp = null,
                    direction = Et.a_2.Descending,
                    forceRefresh = readConvoForceRefreshOf(repository)
                )
            )
        ).data

        // Mark the matching entry as read
        val entryFound = allEntries.find { it.identifier == messageId }
        // No match, including an empty entry list, leaves the client untouched and only writes a
        // log line.
        if (entryFound == null) {
            Qf.p_2.a().a("Q_MR_4MR.2 No entry found with id $messageId")
        } else {
            client.e(entryFound)
            Qf.p_2.a().a("Q_MR_4MR.1 Marked message $messageId as read")
        }
    }
}
