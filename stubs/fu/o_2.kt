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

/** Observable.distinctUntilChanged. */
fun <T> Observable<T>.B(): Observable<T> = distinctUntilChanged()

/** Observable.subscribe with onNext and onError. */
fun <T> Observable<T>.R0(onNext: Consumer<in T>, onError: Consumer<in Throwable>): io.reactivex.disposables.Disposable =
    subscribe(onNext, onError)

/** Observable.subscribeOn. */
fun <T> Observable<T>.V0(scheduler: Scheduler): Observable<T> = subscribeOn(scheduler)

/** Observable.startWith an item. */
fun <T> Observable<T>.O0(item: T): Observable<T> = startWith(item)

/** Observable.debounce. */
fun <T> Observable<T>.t(timeout: Long, unit: TimeUnit): Observable<T> = debounce(timeout, unit)

/** Observable.firstOrError under its renamed name. */
fun <T> Observable<T>.W(): io.reactivex.Single<T> = firstOrError()

/** Observable.switchIfEmpty under its renamed name. */
fun <T> Observable<T>.W0(other: ObservableSource<out T>): Observable<T> = switchIfEmpty(other)

/** Observable.onErrorResumeNext(ObservableSource) under its renamed name. */
fun <T> Observable<T>.x0(next: ObservableSource<out T>): Observable<T> = onErrorResumeNext(next)

/** Observable.subscribe(Observer) under its renamed name. */
fun <T> Observable<T>.a(observer: io.reactivex.Observer<in T>) = subscribe(observer)
/** Observable.first with a default item. */
fun <T> Observable<T>.U(defaultItem: T): io.reactivex.Single<T> = first(defaultItem)

/** Observable.onErrorReturn. */
fun <T> Observable<T>.z0(valueSupplier: Function<in Throwable, out T>): Observable<T> = onErrorReturn(valueSupplier)

/** Observable.defaultIfEmpty. */
fun <T> Observable<T>.v(defaultItem: T): Observable<T> = defaultIfEmpty(defaultItem)

/** Observable.doOnComplete. */
fun <T> Observable<T>.F(onComplete: Action): Observable<T> = doOnComplete(onComplete)

/** Observable.doFinally. */
fun <T> Observable<T>.E(onFinally: Action): Observable<T> = doFinally(onFinally)

/** Observable.retryWhen. */
fun <T> Observable<T>.F0(handler: Function<in Observable<Throwable>, out ObservableSource<*>>): Observable<T> =
    retryWhen(handler)
