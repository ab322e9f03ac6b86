// Stands for io.reactivex.functions.BiFunction.
package functions

/** RxJava 2's BiFunction under its renamed name: the same interface. */
typealias BiFunctionCombiner<T1, T2, R> = io.reactivex.functions.BiFunction<T1, T2, R>
