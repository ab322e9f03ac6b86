// Stands for io.reactivex.rxkotlin.Singles.
package Eu

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.Singles

/** RxKotlin 2's Singles under a renamed name, with its renamed member; each hands on to Singles. */
object e_2 {
    inline fun <T : Any, U : Any, R : Any> zip(
        s1: SingleSource<T>,
        s2: SingleSource<U>,
        crossinline zipper: (T, U) -> R,
    ): Single<R> = Singles.zip(s1, s2, zipper)

    /** Singles.zip into a Pair. */
    fun <T : Any, U : Any> a(s1: SingleSource<T>, s2: SingleSource<U>): Single<Pair<T, U>> = Singles.zip(s1, s2)
}
