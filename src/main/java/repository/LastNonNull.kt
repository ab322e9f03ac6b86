package repository

import app.option.Option
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The last value that is present once the stream completes (a stored value read again after a
 * refresh wins over the first one), or NoSuchElementException if none is.
 */
fun <T : Any> Observable<out Option<T?>>.lastNonNull(): Single<T> =
    filter { it.getOrNull() != null }
        .map { it.getOrNull()!! }
        .lastOrError()
