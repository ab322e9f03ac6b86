// Stands for io.reactivex.Single.
package fu

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function

/** RxJava 2's Single under a renamed name, for the Kotlin files that use it. */
typealias v_2<T> = Single<T>

/** Single.onErrorReturn. */
fun <T : Any> Single<T>.S(resumeFunction: Function<Throwable, out T>): Single<T> = onErrorReturn(resumeFunction)

/** Single.subscribeOn. */
fun <T : Any> Single<T>.Z(scheduler: Scheduler): Single<T> = subscribeOn(scheduler)
