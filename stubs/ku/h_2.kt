// Stands for io.reactivex.functions.Function3.
package ku

/** RxJava 2's Function3 under a renamed name, for the Kotlin files that use it. */
typealias h_2<T1, T2, T3, R> = io.reactivex.functions.Function3<T1, T2, T3, R>
