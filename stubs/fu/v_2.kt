// Stands for io.reactivex.Single.
package fu

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable

/**
 * RxJava 2's Single under a renamed name, for the Kotlin files that use it; the renamed members
 * below hand on to Single's own.
 */
typealias v_2<T> = Single<T>

/** Single.doOnSuccess. */
fun <T> Single<T>.x(onSuccess: Consumer<in T>): Single<T> = doOnSuccess(onSuccess)

/** Single.map. */
fun <T, R> Single<T>.M(mapper: Function<in T, out R>): Single<R> = map(mapper)

/** Single.observeOn. */
fun <T> Single<T>.Q(scheduler: Scheduler): Single<T> = observeOn(scheduler)

/** Single.onErrorReturn. */
fun <T> Single<T>.S(resumeFunction: Function<Throwable, out T>): Single<T> = onErrorReturn(resumeFunction)

/** Single.subscribeOn. */
fun <T> Single<T>.Z(scheduler: Scheduler): Single<T> = subscribeOn(scheduler)

/** Single.flatMap. */
fun <T, R> Single<T>.C(mapper: Function<in T, out SingleSource<out R>>): Single<R> = flatMap(mapper)

/** Single.subscribe with onSuccess and onError. */
fun <T> Single<T>.X(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    subscribe(onSuccess, onError)

/** Single.onErrorResumeNext. */
fun <T> Single<T>.R(resumeFunction: Function<in Throwable, out SingleSource<out T>>): Single<T> =
    onErrorResumeNext(resumeFunction)

/** io.reactivex.Single.ignoreElement under its renamed name. */
fun <T> Single<T>.K(): io.reactivex.Completable = ignoreElement()

/** io.reactivex.Single.flatMapCompletable under its renamed name. */
fun <T> Single<T>.D(mapper: Function<in T, out io.reactivex.CompletableSource>): io.reactivex.Completable =
    flatMapCompletable(mapper)

/** Single.flatMapObservable under its renamed name. */
fun <T, R> Single<T>.F(mapper: Function<in T, out io.reactivex.ObservableSource<out R>>): io.reactivex.Observable<R> =
    flatMapObservable(mapper)

/** Single.doFinally. */
fun <T> Single<T>.s(onFinally: io.reactivex.functions.Action): Single<T> = doFinally(onFinally)
/** Single.toObservable under its renamed name. */
fun <T> Single<T>.h0(): io.reactivex.Observable<T> = toObservable()
/** Single.toMaybe. */
fun <T> Single<T>.g0(): io.reactivex.Maybe<T> = toMaybe()
/** Single.subscribe with an observer. */
fun <T> Single<T>.b(observer: io.reactivex.SingleObserver<in T>) = subscribe(observer)

/** Single.flatMapMaybe under its renamed name. */
fun <T, R> Single<T>.E(mapper: Function<in T, out io.reactivex.MaybeSource<out R>>): io.reactivex.Maybe<R> = flatMapMaybe(mapper)
