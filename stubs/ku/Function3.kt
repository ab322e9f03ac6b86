// Stands for io.reactivex.functions.Function3.
package ku

/** RxJava 2's Function3 under a renamed package, for the Kotlin files that use it. */
typealias Function3<T1, T2, T3, R> = io.reactivex.functions.Function3<T1, T2, T3, R>
