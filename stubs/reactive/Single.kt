// Stands for io.reactivex.Single.
package reactive

/** RxJava 2's Single under a renamed package, for the Kotlin files that use it. */
typealias Single<T> = io.reactivex.Single<T>
