// Stands for io.reactivex.functions.Predicate.
package ku

/** RxJava 2's Predicate under a renamed package, for the Kotlin files that use it. */
typealias Predicate<T> = io.reactivex.functions.Predicate<T>
