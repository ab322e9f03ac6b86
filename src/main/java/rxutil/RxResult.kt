package rxutil

import io.reactivex.Observable

/** One emission of a stream, or its error, as a value, so that combineLatest goes on after an error of one source. */
data class RxResult<T>(val data: T?, val error: Throwable? = null)

fun <T : Any> Observable<T>.toRxResult(): Observable<RxResult<T>> =
    map { RxResult<T>(it) }.onErrorReturn { RxResult(null, it) }
