// Stands for io.reactivex.Observable.
package fu

import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * RxJava 2's Observable under a renamed name, for the Kotlin files that use it; the renamed members
 * below hand on to Observable's own.
 */
typealias o_2<T> = Observable<T>

/** Observable.observeOn. */
fun <T> Observable<T>.u0(scheduler: Scheduler): Observable<T> = observeOn(scheduler)
