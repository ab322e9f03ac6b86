/*
 * Failure helpers: two throw IllegalStateException at once, while the Rx ones return streams that
 * deliver an IllegalStateException to subscribers instead of throwing at call time.
 */
package app.util3

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The Nothing return type lets a call sit in any expression position, for example after ?:.
 */
fun shouldNeverHappen(reason: String = ":-)"): Nothing {
    error("This should never happen: $reason")
}

fun <T> observableError(reason: String): Observable<T> {
    return Observable.error(IllegalStateException("This should never happen: $reason"))
}

fun <T> singleError(reason: String): Single<T> {
    return Single.error(IllegalStateException("This should never happen: $reason"))
}

fun completableError(reason: String): Completable {
    return Completable.error(IllegalStateException("This should never happen: $reason"))
}

fun notImplemented(reason: String): Nothing {
    error("Not implemented yet: $reason")
}
