// Stands for io.reactivex.Observable.
package fu

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Action

/**
 * RxJava 2's Observable under a renamed name, for the Kotlin files that use it; the renamed members
 * below hand on to Observable's own.
 */
typealias o_2<T> = Observable<T>

/** Observable.observeOn. */
fun <T> Observable<T>.u0(scheduler: Scheduler): Observable<T> = observeOn(scheduler)

/** Observable.doOnError. */
fun <T> Observable<T>.I(onError: Consumer<in Throwable>): Observable<T> = doOnError(onError)

/** Observable.doOnNext. */
fun <T> Observable<T>.K(onNext: Consumer<in T>): Observable<T> = doOnNext(onNext)

/** Observable.filter. */
fun <T> Observable<T>.T(predicate: Predicate<in T>): Observable<T> = filter(predicate)

/** Observable.flatMap. */
fun <T, R> Observable<T>.X(mapper: Function<in T, out ObservableSource<out R>>): Observable<R> =
    flatMap(mapper)

/** Observable.map. */
fun <T, R> Observable<T>.q0(mapper: Function<in T, out R>): Observable<R> = map(mapper)

/** Observable.delay. */
fun <T> Observable<T>.x(delay: Long, unit: TimeUnit): Observable<T> = delay(delay, unit)

/** Observable.take. */
fun <T> Observable<T>.b1(count: Long): Observable<T> = take(count)

/** Observable.skip. */
fun <T> Observable<T>.N0(count: Long): Observable<T> = skip(count)

/** Observable.distinctUntilChanged. */
fun <T> Observable<T>.B(): Observable<T> = distinctUntilChanged()

/** Observable.subscribe with onNext and onError. */
fun <T> Observable<T>.R0(onNext: Consumer<in T>, onError: Consumer<in Throwable>): io.reactivex.disposables.Disposable =
    subscribe(onNext, onError)

/** Observable.subscribe with onNext, onError and onComplete. */
fun <T> Observable<T>.S0(
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
): io.reactivex.disposables.Disposable = subscribe(onNext, onError, onComplete)

/** Observable.subscribeOn. */
fun <T> Observable<T>.V0(scheduler: Scheduler): Observable<T> = subscribeOn(scheduler)

/** Observable.startWith an item. */
fun <T> Observable<T>.O0(item: T): Observable<T> = startWith(item)

/** Observable.doOnSubscribe. */
fun <T> Observable<T>.L(onSubscribe: Consumer<in io.reactivex.disposables.Disposable>): Observable<T> =
    doOnSubscribe(onSubscribe)

/** Observable.ofType under its renamed name. */
fun <T, U> Observable<T>.w0(clazz: Class<U>): Observable<U> = ofType(clazz)

/** Observable.lastOrError under its renamed name. */
fun <T> Observable<T>.p0(): io.reactivex.Single<T> = lastOrError()

/** Observable.debounce. */
fun <T> Observable<T>.t(timeout: Long, unit: TimeUnit): Observable<T> = debounce(timeout, unit)

/** Observable.skip(time, unit): drops what arrives during the first span, such as a text field's
 * starting value. */
fun <T> Observable<T>.g1(time: Long, unit: TimeUnit): Observable<T> = skip(time, unit)
/** Observable.subscribe(onNext) under its renamed name. */
fun <T> Observable<T>.Q0(onNext: Consumer<in T>): io.reactivex.disposables.Disposable = subscribe(onNext)

/** Observable.firstOrError under its renamed name. */
fun <T> Observable<T>.W(): io.reactivex.Single<T> = firstOrError()

/** io.reactivex.Observable.retry() under its renamed name (read from its use: a poller that keeps running). */
fun <T> Observable<T>.B0(): Observable<T> = retry()

/** io.reactivex.Observable.subscribe() under its renamed name. */
fun <T> Observable<T>.P0(): io.reactivex.disposables.Disposable = subscribe()

/** Observable.switchIfEmpty under its renamed name. */
fun <T> Observable<T>.W0(other: ObservableSource<out T>): Observable<T> = switchIfEmpty(other)

/** Observable.onErrorResumeNext(ObservableSource) under its renamed name. */
fun <T> Observable<T>.x0(next: ObservableSource<out T>): Observable<T> = onErrorResumeNext(next)

/** Observable.subscribe(Observer) under its renamed name. */
fun <T> Observable<T>.a(observer: io.reactivex.Observer<in T>) = subscribe(observer)
/** Observable.first with a default item. */
fun <T> Observable<T>.U(defaultItem: T): io.reactivex.Single<T> = first(defaultItem)
/** io.reactivex.Observable.toList() under its renamed name. */
fun <T> Observable<T>.o1() = toList()

/** Observable.switchMap. */
fun <T, R> Observable<T>.X0(mapper: Function<in T, out ObservableSource<out R>>): Observable<R> = switchMap(mapper)

/** Observable.ignoreElements. */
fun <T> Observable<T>.k0(): io.reactivex.Completable = ignoreElements()

/** Observable.onErrorResumeNext(Function) under its renamed name: the stream the function picks for the error. */
fun <T> Observable<T>.y0(resumeFunction: Function<in Throwable, out ObservableSource<out T>>): Observable<T> =
    onErrorResumeNext(resumeFunction)

/** Observable.onErrorReturn. */
fun <T> Observable<T>.z0(valueSupplier: Function<in Throwable, out T>): Observable<T> = onErrorReturn(valueSupplier)

/** Observable.defaultIfEmpty. */
fun <T> Observable<T>.v(defaultItem: T): Observable<T> = defaultIfEmpty(defaultItem)

/** Observable.doOnComplete. */
fun <T> Observable<T>.F(onComplete: Action): Observable<T> = doOnComplete(onComplete)

/** Observable.hide. */
fun <T> Observable<T>.j0(): Observable<T> = hide()

/** Observable.share: one upstream subscription for every subscriber. */
fun <T> Observable<T>.z(): Observable<T> = share()

/** Observable.throttleLatest. */
fun <T> Observable<T>.i1(timeout: Long, unit: TimeUnit, emitLast: Boolean): Observable<T> =
    throttleLatest(timeout, unit, emitLast)

/** Observable.doFinally. */
fun <T> Observable<T>.E(onFinally: Action): Observable<T> = doFinally(onFinally)
/** Observable.flatMapSingle under its renamed name. */
fun <T, R> Observable<T>.f0(mapper: Function<in T, out io.reactivex.SingleSource<out R>>): Observable<R> = flatMapSingle(mapper)

/** Observable.withLatestFrom under its renamed name: each item combined with the other source's latest. */
fun <T, U, R> Observable<T>.q1(other: ObservableSource<out U>, combiner: io.reactivex.functions.BiFunction<in T, in U, out R>): Observable<R> =
    withLatestFrom(other, combiner)
/** Observable.distinctUntilChanged with a comparer: an item the comparer finds equal to the one before is dropped. */
fun <T> Observable<T>.C(comparer: io.reactivex.functions.BiPredicate<in T, in T>): Observable<T> = distinctUntilChanged(comparer)

/** Observable.takeUntil: items pass until [other] emits. */
fun <T, U> Observable<T>.d1(other: ObservableSource<U>): Observable<T> = takeUntil(other)

/** Observable.switchMapSingle. */
fun <T, R> Observable<T>.a1(mapper: Function<in T, out io.reactivex.SingleSource<out R>>): Observable<R> = switchMapSingle(mapper)

/** Observable.retryWhen. */
fun <T> Observable<T>.F0(handler: Function<in Observable<Throwable>, out ObservableSource<*>>): Observable<T> =
    retryWhen(handler)

/** Observable.flatMapCompletable. */
fun <T> Observable<T>.Z0(mapper: Function<in T, out io.reactivex.CompletableSource>): io.reactivex.Completable = flatMapCompletable(mapper)
