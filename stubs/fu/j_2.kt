// Stands for io.reactivex.Maybe.
package fu

/** RxJava 2's Maybe under a renamed name, for the Kotlin files that use it. */
typealias j_2<T> = io.reactivex.Maybe<T>

/** Maybe.toObservable. */
fun <T> io.reactivex.Maybe<T>.w(): io.reactivex.Observable<T> = toObservable()

/** Maybe.flatMap. */
fun <T, R> io.reactivex.Maybe<T>.g(mapper: io.reactivex.functions.Function<in T, out io.reactivex.MaybeSource<out R>>): io.reactivex.Maybe<R> = flatMap(mapper)

/** Maybe.observeOn. */
fun <T> io.reactivex.Maybe<T>.m(scheduler: io.reactivex.Scheduler): io.reactivex.Maybe<T> = observeOn(scheduler)

/** Maybe.subscribe with an observer. */
fun <T> io.reactivex.Maybe<T>.b(observer: io.reactivex.MaybeObserver<in T>) = subscribe(observer)
