// Stands for io.reactivex.functions.Predicate.
package ku

/** RxJava 2's Predicate under a renamed name, for the Kotlin files that use it. */
typealias n_2<T> = io.reactivex.functions.Predicate<T>
