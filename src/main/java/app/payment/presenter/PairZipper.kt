/*
 * RxJava BiFunction that pairs its two inputs as first and second of a Kotlin Pair.
 */
package app.payment.presenter

import io.reactivex.functions.BiFunction

internal class PairZipper<T, U> : BiFunction<T, U, Pair<T, U>> {

    override fun apply(t: T, u: U): Pair<T, U> = t to u
}
