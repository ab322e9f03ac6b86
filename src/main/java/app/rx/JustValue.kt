package app.rx

import io.reactivex.Single

/** Wraps a value that is already at hand in a Single that emits it at once. */
fun <T> justValue(value: T): Single<T> = Single.just(value)
