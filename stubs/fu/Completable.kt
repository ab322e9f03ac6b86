// Stands for io.reactivex.Completable.
package fu

/** RxJava 2's Completable under a renamed name, for the Kotlin files that use it. */
typealias Completable = io.reactivex.Completable
