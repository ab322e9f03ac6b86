// Stands for io.reactivex.Flowable.
package fu

/** RxJava 2's Flowable under a renamed name, for the Kotlin files that use it. */
typealias Flowable<T> = io.reactivex.Flowable<T>
