// Stands for io.reactivex.functions.Function.
package ku

/** RxJava 2's Function under a renamed package, for the Kotlin files that use it. */
typealias Function<T, R> = io.reactivex.functions.Function<T, R>
