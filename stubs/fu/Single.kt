// Stands for io.reactivex.Single.
package fu

/** RxJava 2's Single under a renamed name, for the Kotlin files that use it. */
typealias Single<T> = io.reactivex.Single<T>
