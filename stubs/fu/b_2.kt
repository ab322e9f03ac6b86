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

/** Completable.doOnError. */
fun Completable.n(onError: Consumer<in Throwable>): Completable = doOnError(onError)

/** Completable.doOnComplete. */
fun Completable.m(onComplete: Action): Completable = doOnComplete(onComplete)

/** Completable.subscribe with onComplete and onError. */
fun Completable.D(onComplete: Action, onError: Consumer<in Throwable>): Disposable = subscribe(onComplete, onError)

/** Completable.doOnSubscribe. */
fun Completable.p(onSubscribe: Consumer<in Disposable>): Completable = doOnSubscribe(onSubscribe)

/** Completable.doFinally under its renamed name: the action runs however the stream ends. */
fun Completable.l(onFinally: Action): Completable = doFinally(onFinally)

/** Completable.onErrorComplete. */
fun Completable.z(): Completable = onErrorComplete()

/** Completable.toSingleDefault. */
fun <T> Completable.J(completionValue: T): Single<T> = toSingleDefault(completionValue)
/** Completable.delay. */
fun Completable.j(delay: Long, unit: java.util.concurrent.TimeUnit): Completable = delay(delay, unit)

/** Completable.andThen(SingleSource): the single runs once this completes. */
fun <T> Completable.f(next: io.reactivex.SingleSource<T>): Single<T> = andThen(next)

/** Completable.andThen(CompletableSource): the next completable runs once this completes. */
fun Completable.d(next: io.reactivex.CompletableSource): Completable = andThen(next)

/** Completable.concatWith: the other completable runs once this completes. */
fun Completable.h(other: io.reactivex.CompletableSource): Completable = concatWith(other)

/** Completable.andThen(ObservableSource). */
fun <T> Completable.e(next: io.reactivex.ObservableSource<T>): io.reactivex.Observable<T> = andThen(next)

/** Completable.subscribe(). */
fun Completable.C(): Disposable = subscribe()

/** Completable.toObservable: completes, or fails, as the Completable does, with no items. */
fun <T> Completable.H(): io.reactivex.Observable<T> = toObservable()

/** Completable.toSingle: once this completes, the supplier's value is emitted. */
fun <T> Completable.I(completionValueSupplier: java.util.concurrent.Callable<out T>): Single<T> = toSingle(completionValueSupplier)


/** Completable.onErrorResumeNext under its renamed name: on an error the completable the function gives runs instead. */
fun Completable.B(errorMapper: io.reactivex.functions.Function<in Throwable, out io.reactivex.CompletableSource>): Completable =
    onErrorResumeNext(errorMapper)
