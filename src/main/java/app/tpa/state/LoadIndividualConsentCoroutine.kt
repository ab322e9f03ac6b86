/*
 * Loads an individual's consent details and stores their authorities as linked accounts, with an
 * empty list when authorities is null.
 */
package app.tpa.state

import app.util3.ImmutableList
import kotlinx.coroutines.rx2.await
import java.util.concurrent.CancellationException
import tpa.mapping.toLinkedAccountItems

internal suspend fun TpaViewModel.loadConsentDetailsForIndividual(id: String) {
    try {
        val data = tpaRepository.getConsentDetailsForIndividual(id).await()

        setStateFromJob {
            withLinkedAccounts(
                data.authorities?.let { it.toLinkedAccountItems() }
                    ?.let { ImmutableList(it) } ?: ImmutableList(emptyList())
            )
        }
    } catch (cancelledException: CancellationException) {
        // Cancellation first clears the partly loaded details, then the exception is rethrown so
        // cancellation still propagates.
        setStateFromJob {
            clearConsentDetailsContent()
        }
        throw cancelledException
    }
}
