// Stands for io.reactivex.rxkotlin.Observables.
package Eu

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/** RxKotlin 2's Observables under a renamed name, called as `c_2.b(first, second, third)`. */
object c_2 {

    /** combineLatest of three sources: each latest three values as a Triple. */
    fun <A : Any, B : Any, C : Any> b(
        first: Observable<A>,
        second: Observable<B>,
        third: Observable<C>
    ): Observable<Triple<A, B, C>> = Observables.combineLatest(first, second, third)
}
