/*
 * Merges a value stream and an error stream into wrappers that hold the latest model and error.
 * The wrappers can then be unpacked back into values and errors, or awaited until the first value
 * that is still up to date.
 */
package app.core

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

typealias StreamMapper<T, T2> = @JvmSuppressWildcards (T) -> T2

fun <T : TimedResponse> Observable<T>.cacheWithErrors(observableThrowable: Observable<Throwable>): Observable<ModelWrapper<T>> {
	// Both mappers share this variable for every subscription, so a new value keeps the last error
	// and a new error keeps the last value.
	var last = ModelWrapper<T>()
	val valueUpdate: StreamMapper<T, ModelWrapper<T>> = { value ->
		last.copy(model = value).also { last = it }
	}
	val valueStream = map(valueUpdate)
	val errorUpdate: StreamMapper<Throwable, ModelWrapper<T>> = { e ->
		// cancellations are not recorded as errors
		last.copy(error = if (e is CancelledException) null else e).also { last = it }
	}
	val errorStream = observableThrowable.distinctUntilChanged().map(errorUpdate)

	return Observable.merge(
		valueStream,
		errorStream
	).filter { it.exception != null || it.model != null }
}

fun <T : TimedResponse> Observable<ModelWrapper<T>>.distinctValues(): Observable<T> =
		flatMap { wrapper ->
			val (model, exception) = wrapper
			Observable.empty<T>().let {
				if (model != null) {
					it.mergeWith(Observable.just(model))
				} else {
					it
				}
			}.let {
				if (exception != null) {
					it.mergeWith(Observable.error(exception))
				} else {
					it
				}
			}
		}.distinctUntilChanged()

/**
 * Fails with the first error met before an up-to-date value arrives, or when the stream ends
 * without one.
 */
fun <T : TimedResponse> Observable<ModelWrapper<T>>.firstFreshValue(lifetimeExpectationMs: Long): Single<T> =
		distinctValues().filter { it.isUpToDate(lifetimeExpectationMs) }.firstOrError()
