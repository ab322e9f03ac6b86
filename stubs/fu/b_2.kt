// Stands for io.reactivex.Completable.
package fu

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

/**
 * RxJava 2's Completable under a renamed name, for the Kotlin files that use it; the renamed members
 * below hand on to Completable's own.
 */
typealias b_2 = Completable

/** Completable.subscribeOn. */
fun Completable.F(scheduler: Scheduler): Completable = subscribeOn(scheduler)

/** Completable.observeOn. */
fun Completable.y(scheduler: Scheduler): Completable = observeOn(scheduler)

/** Completable.doOnComplete. */
fun Completable.m(onComplete: Action): Completable = doOnComplete(onComplete)

/** Completable.subscribe with onComplete and onError. */
fun Completable.D(onComplete: Action, onError: Consumer<in Throwable>): Disposable = subscribe(onComplete, onError)

/** Completable.toSingleDefault. */
fun <T> Completable.J(completionValue: T): Single<T> = toSingleDefault(completionValue)

/** Completable.andThen(SingleSource): the single runs once this completes. */
fun <T> Completable.f(next: io.reactivex.SingleSource<T>): Single<T> = andThen(next)

/** Completable.andThen(ObservableSource). */
fun <T> Completable.e(next: io.reactivex.ObservableSource<T>): io.reactivex.Observable<T> = andThen(next)

/** Completable.subscribe(). */
fun Completable.C(): Disposable = subscribe()

