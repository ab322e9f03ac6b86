// Stands for io.reactivex.Completable.
package reactive

/** RxJava 2's Completable under a renamed package, for the Kotlin files that use it. */
typealias Completable = io.reactivex.Completable
