// Stands for io.reactivex.functions.Function3.
package functions

/** RxJava 2's Function3 under its renamed name: the same interface. */
typealias TriFunction<T1, T2, T3, R> = io.reactivex.functions.Function3<T1, T2, T3, R>
