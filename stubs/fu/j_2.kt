// Stands for io.reactivex.Maybe.
package fu

/** RxJava 2's Maybe under a renamed name, for the Kotlin files that use it. */
typealias j_2<T> = io.reactivex.Maybe<T>

/** Maybe.flatMap. */
fun <T, R> io.reactivex.Maybe<T>.g(mapper: io.reactivex.functions.Function<in T, out io.reactivex.MaybeSource<out R>>): io.reactivex.Maybe<R> = flatMap(mapper)
