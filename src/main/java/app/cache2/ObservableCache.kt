/*
 * Adds reactive helpers over a Cache. loadOptional turns a synchronous read into a single Option
 * result. getWithRefresh serves the cached value or calls a refresh function and writes its result
 * back. observeFresh merges cache updates with a refresh that is chained behind the cached value
 * only when that value is missing or stale. A subject holds the fetch state passed to
 * withFetchState.
 */
package app.cache2

import Gu.a_2
import app.option.None
import app.option.Option
import app.option.toOption
import fu.o_2
import fu.v_2
import fu.w_2
import fu.C
import fu.I
import fu.K
import fu.x
import fu.B
import fu.F
import fu.T
import fu.W0
import fu.f
import fu.x0
import ku.g_2
import app.core.CancelledException
import app.core.ModelWrapper
import app.core.TimedResponse
import app.core.isUpToDate
import app.core.withFetchState

class ObservableCache(private val cache: Cache) {

    fun <T : Any> loadOptional(clazz: Class<T>, key: String): v_2<Option<T>> {
        return v_2.create { emitter: w_2<Option<T>> ->
            try {
                val value = cache.get(clazz, key)
                // Nothing is emitted once emitter.f() is true, in both the success path and the
                // failure path.
                if (!emitter.f()) {
                    emitter.onSuccess(value.toOption())
                }
            } catch (e: Exception) {
                if (!emitter.f()) {
                    Xx.a_2.a.v("ObservableCache").e(CacheLoadException(e.message, e))
                    // The failure is wrapped in CacheLoadException and passed to
                    // Xx.a_2.a.v("ObservableCache").e. The result is then None, so callers see a
                    // missing value rather than an error.
                    emitter.onSuccess(None)
                }
            }
        }
    }

    fun <T : Any> getWithRefresh(clazz: Class<T>, key: String, forceRefresh: Boolean = false, refreshCall: (T?) -> v_2<T>): v_2<T> {
        return loadOptional(clazz, key).C { valueOptional ->
            val value = valueOptional.getOrNull()
            // The cached value is reused only when it is present, the refresh is not forced, and
            // it is either not a TimedResponse or still up to date. Otherwise refreshCall receives
            // the cached value, which may be null, and consumerFor(key) writes the refreshed value
            // back under key.
            if (value != null && !forceRefresh && (value !is TimedResponse || value.isUpToDate())) {
                v_2.just(value)
            } else {
                refreshCall(value).x(consumerFor<T>(key))
            }
        }
    }

    fun <T> consumerFor(key: String) = g_2<T> { cache.put(key, it!!) }

    fun remove(key: String) = cache.remove(key)

    fun <T : Any> observe(clazz: Class<T>, key: String) = cache.observe(clazz, key)

    fun <T : TimedResponse> observeFresh(
            clazz: Class<T>,
            key: String,
            delegateRefresh: () -> o_2<T>,
            lifetimeExpectationMs: Long
    ): o_2<ModelWrapper<T>> {
        // The subject starts out holding a CancelledException, which is the state that emptier
        // restores.
        val subject = a_2.z1<Any>(CancelledException())

        // Puts the subject back to its initial state when an up-to-date value is observed.
        val emptier = observe(clazz, key).K {
            if (it.isUpToDate(lifetimeExpectationMs) && subject.A1() !is CancelledException) {
                subject.onNext(CancelledException())
            }
        }

        val keepFresh = loadOptional(clazz, key)
                .F { valueOptional ->
                    valueOptional.getOrNull()?.let { o_2.just(it) } ?: o_2.empty<T>()
                }
                .T { it.isUpToDate(lifetimeExpectationMs) }
                .W0(o_2.defer {
                    // delegateRefresh is called from inside the block given to o_2.defer rather
                    // than while the chain is being built.
                    delegateRefresh()
                            .I { subject.onNext(it) }
                            .K { subject.onNext(CancelledException()) }
                            .x0(o_2.empty<T>())
                })

        return o_2
                .merge(emptier, keepFresh)
                .B()
                .withFetchState(subject)
    }
}
