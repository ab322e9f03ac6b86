// Stands for io.reactivex.Flowable.
package fu

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** RxJava 2's Flowable under a renamed name, for the Kotlin files that use it. */
typealias f_2<T> = io.reactivex.Flowable<T>

/** Flowable.filter under its renamed name. */
fun <T> Flowable<T>.t(predicate: Predicate<in T>): Flowable<T> = filter(predicate)

/** Flowable.startWith(item) under its renamed name. */
fun <T> Flowable<T>.U(item: T): Flowable<T> = startWith(item)

/** Flowable.throttleFirst under its renamed name. */
fun <T> Flowable<T>.b0(windowDuration: Long, unit: java.util.concurrent.TimeUnit): Flowable<T> = throttleFirst(windowDuration, unit)

/** Flowable.debounce under its renamed name. */
fun <T> Flowable<T>.k(timeout: Long, unit: java.util.concurrent.TimeUnit): Flowable<T> = debounce(timeout, unit)

/** Flowable.distinctUntilChanged under its renamed name. */
fun <T> Flowable<T>.m(): Flowable<T> = distinctUntilChanged()

/** Flowable.subscribe(onNext, onError) under its renamed name. */
fun <T> Flowable<T>.V(
    onNext: io.reactivex.functions.Consumer<in T>,
    onError: io.reactivex.functions.Consumer<in Throwable>
): io.reactivex.disposables.Disposable = subscribe(onNext, onError)
