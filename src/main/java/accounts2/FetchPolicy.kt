package accounts2

import app.core.ModelWrapper
import app.core.TimedResponse
import io.reactivex.Observable

/**
 * How fresh a cached result must be to be read: a result received more than [maxAgeMillis] ago
 * is passed over, so the reader waits for the newer one the stream brings when it refreshes.
 */
data class FetchPolicy(val maxAgeMillis: Long)

/**
 * The results of this stream that [policy] allows: those received within its maximum age.
 * Results without a model (errors) are always handed on, so a failure still reaches the reader.
 */
fun <T : TimedResponse?> Observable<ModelWrapper<T>>.fetch(policy: FetchPolicy): Observable<ModelWrapper<T>> =
    filter { result ->
        val model = result.model
        model == null || TimedResponse.now() - model.timeReceived <= policy.maxAgeMillis
    }
