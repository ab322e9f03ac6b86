// Stands for io.reactivex.functions.Function5.
package ku

/** RxJava 2's Function5 under a renamed package, for the Kotlin files that use it. */
typealias Function5<T1, T2, T3, T4, T5, R> = io.reactivex.functions.Function5<T1, T2, T3, T4, T5, R>
