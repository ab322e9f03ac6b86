/*
 * Small RxJava 2 Single helpers: wrap a value, map a result into an Option, and pair two results.
 */
package rxutils

import app.option.Option
import app.option.toOption
import io.reactivex.Single

/** RxJava 2 forms the new-to-bank helpers use. */
fun <T : Any> justSingle(value: T): Single<T> = Single.just(value)

/**
 * Only the success value is mapped; an error from the Single passes through untouched.
 */
fun <T : Any> Single<T>.toOptionalSingle(): Single<Option<T>> = map { it.toOption() }

/**
 * zip waits for both results and fails with the first error from either source.
 */
fun <A : Any, B : Any> zipPair(first: Single<A>, second: Single<B>): Single<Pair<A, B>> =
    Single.zip(first, second) { a, b -> Pair(a, b) }
