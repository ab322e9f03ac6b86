// Stands for io.reactivex.functions.BiFunction.
package ku

/** RxJava 2's BiFunction under a renamed name, for the Kotlin files that use it. */
typealias c_2<T1, T2, R> = io.reactivex.functions.BiFunction<T1, T2, R>
