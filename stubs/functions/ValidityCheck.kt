// Stands for io.reactivex.functions.Predicate.
package functions

/** RxJava 2's Predicate under its renamed name: the same interface. */
typealias ValidityCheck<T> = io.reactivex.functions.Predicate<T>
