/*
 * Wraps ObjectStore in RxJava streams: reads that complete empty when nothing is stored, writes as
 * plain calls, consumers or deferred completables, and a cache-then-refresh stream. In
 * observeRefreshed a BehaviorSubject carries the fetch state, holding either a CancelledException
 * sentinel or the error of the last failed refresh.
 */
package app.core

import Xx.a_2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class ReactiveStore (
    val repository: ObjectStore
) {

    fun <T> get(`object`: Class<T>, key: String) : Observable<T> {
        // defer reads the repository at each subscribe, not when get is called.
        return Observable.defer {
            repository.getValue(`object`, key)?.let {
                Observable.just(it)
            } ?: Observable.empty<T>()
        }
    }

    fun <T> observeWithDefault(`object`: Class<T>, key: String, default: T) : Observable<T> {
        return get(`object`, key).defaultIfEmpty(default)
    }

    fun <T> getWithDefault(`object`: Class<T>, key: String, default: T?) : Observable<T> {
        return repository.observeValueOrDefault(`object`, key, default as T)
    }

    fun <T> consumerFor(key: String) : Consumer<T> {
        return Consumer { putValue<T>(key, it) }
    }

    fun <T> putValue(key: String, value: T?) : Boolean {
        return repository.putValue<T?>(key, value)
    }

    /**
     * Nothing is written until subscription, and the write repeats on each one; the Boolean result
     * is dropped.
     */
    fun <T> putValueDeferred(key: String, value: T?) : Completable {
        return Completable.defer {
            putValue(key, value)
            Completable.complete()
        }
    }

    fun removeKey(key: String) {
        repository.remove(key)
    }

    fun <T> observeStored(`object`: Class<T>, key: String): Observable<T> {
        return repository.observeValue(`object`, key)
    }

    /**
     * A stored value that is still within lifetimeExpectationMs passes the filter, so no refresh
     * runs. A stale or missing one leaves the filter empty, and switchIfEmpty calls
     * delegateRefresh. distinctUntilChanged drops the repeat when the stored stream and get emit
     * the same value.
     */
    fun <T: TimedResponse> observeRefreshed(`object`: Class<T>, key: String, delegateRefresh: () -> Observable<T>, lifetimeExpectationMs: Long): Observable<ModelWrapper<T>> {
        val cancelled = CancelledException()
        val fetchController = BehaviorSubject.createDefault<Any>(cancelled)
        // If the stored stream fails, the key is removed so the next call starts clean.
        val refresh = observeStored(`object`, key)
            .doOnError { removeKeyOnError(key, it) }
            .doOnNext { emitIfUpToDate(lifetimeExpectationMs, fetchController, it) }
        return Observable.merge(refresh, get(`object`, key)
            .filter { isStillValid(lifetimeExpectationMs, it) }
            .switchIfEmpty(Observable.defer { refreshOrFallback(delegateRefresh, fetchController) })
        ).distinctUntilChanged().withFetchState(fetchController)
    }

    private fun removeKeyOnError(idepKey: String, throwable: Throwable) {
        removeKey(idepKey)
        a_2.a.f(throwable, "watch(`object`, key) threw exception; removed key $idepKey")
    }

    private fun emitError(fetchController: BehaviorSubject<Any>, throwable: Throwable) {
        fetchController.onNext(throwable)
    }

    private fun emitIfUpToDate(lifetimeExpectationMs: Long, fetchController: BehaviorSubject<Any>, it: TimedResponse) {
        // The sentinel is pushed only when the state isn't one already, which avoids repeat
        // emissions.
        if (it.isUpToDate(lifetimeExpectationMs) && fetchController.value !is CancelledException) {
            fetchController.onNext(CancelledException())
        }
    }

    private fun emitSentinel(fetchController: BehaviorSubject<Any>, it: TimedResponse) {
        fetchController.onNext(CancelledException())
    }
    private fun isStillValid(lifetimeExpectationMs: Long, it: TimedResponse) = it.isUpToDate(lifetimeExpectationMs)

    /**
     * A failed refresh ends the stream empty; subscribers learn of the error only through
     * fetchController.
     */
    private fun <T : TimedResponse> refreshOrFallback(
        delegateRefresh: () -> Observable<T>,
        fetchController: BehaviorSubject<Any>
    ): Observable<T> = delegateRefresh()
        .doOnError { emitError(fetchController, it) }
        .doOnNext { emitSentinel(fetchController, it) }
        .onErrorResumeNext(Observable.empty<T>())
}
