// Stands for io.reactivex.functions.Function4.
package ku

/** RxJava 2's Function4 under a renamed package, for the Kotlin files that use it. */
typealias Function4<T1, T2, T3, T4, R> = io.reactivex.functions.Function4<T1, T2, T3, T4, R>
