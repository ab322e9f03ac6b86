// Stands for io.reactivex.Completable.
package rx

/** RxJava 2's Completable under RxJava 1's name, for the Kotlin files that use it. */
typealias Completable = io.reactivex.Completable
