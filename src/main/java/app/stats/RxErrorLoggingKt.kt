/*
 * Logs the error of a Single under the given tag and then lets the error pass on unchanged.
 */
package app.stats

import io.reactivex.Single

fun <T> Single<T>.doOnErrorLog(tag: String): Single<T> = doOnError { Xx.a_2.a.v(tag).d(it.message, it) }
