// Stands for io.reactivex.Single.
package rx

/**
 * RxJava 2's Single under RxJava 1's name, for the Kotlin files that use it. The API interfaces these
 * files implement return fu's Single (io.reactivex.Single), so the same class stands here.
 */
typealias Single<T> = io.reactivex.Single<T>
