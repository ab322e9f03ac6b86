// Stands for io.reactivex.functions.BiFunction.
package rx.functions

/** RxJava 2's BiFunction under an RxJava 1 package, for the Kotlin files that use it. */
typealias BiFunction<T1, T2, R> = io.reactivex.functions.BiFunction<T1, T2, R>
