package app.stats

import app.logging.logThrowable
import io.reactivex.Single

/** Logs an error of this single under [tag] and passes it on unchanged. */
fun <T> Single<T>.logErrors(tag: String): Single<T> = doOnError { it.logThrowable(tag) }
