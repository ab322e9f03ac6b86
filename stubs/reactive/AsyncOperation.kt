// Stands for io.reactivex.Completable.
package reactive

import io.reactivex.Completable
import io.reactivex.Scheduler

/** RxJava 2's Completable under a renamed name; only Kotlin names it, so a typealias joins the two. */
typealias AsyncOperation = Completable

/** Completable.observeOn: the completion and error callbacks run on the given scheduler. */
fun Completable.onScheduler(scheduler: Scheduler): Completable = observeOn(scheduler)
