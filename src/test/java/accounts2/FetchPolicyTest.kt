/*
 * Checks that the fetch operator under a ten-minute policy drops a list received twenty minutes
 * ago but still emits an error wrapper and a fresh list, keeping the source order.
 */
package accounts2

import app.core.ModelWrapper
import au.com.valrevan.repository.accounts.model.AccountList
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

class FetchPolicyTest {

    @Test
    fun resultsOlderThanThePolicyArePassedOverWhileErrorsGoThrough() {
        val now = System.currentTimeMillis()
        val stale = ModelWrapper(AccountList(timeReceived = now - 20 * 60_000L))
        val failure = ModelWrapper<AccountList>(error = IllegalStateException("offline"))
        val fresh = ModelWrapper(AccountList(jwtToken = "fresh", timeReceived = now))

        // The stale item is 20 minutes old against a 10-minute limit, so it is filtered out; the
        // error wrapper carries no list and is kept.
        val read = Observable.just(stale, failure, fresh)
            .fetch(FetchPolicy(maxAgeMillis = 10 * 60_000L))
            .toList()
            .blockingGet()

        assertEquals(listOf(failure, fresh), read)
    }
}
