// Stands for io.reactivex.Flowable.
package rx

/** RxJava 2's Flowable under RxJava 1's name, for the Kotlin files that use it. */
typealias Flowable<T> = io.reactivex.Flowable<T>
