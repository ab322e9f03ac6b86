// Stands for io.reactivex.Single.zipWith (under the renamed name s0).
package fu

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction

/** Single.zipWith under its renamed name; it hands on to the real member. */
fun <T, U, R> Single<T>.s0(other: SingleSource<out U>, zipper: BiFunction<in T, in U, out R>): Single<R> =
    zipWith(other, zipper)
