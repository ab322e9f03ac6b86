// Stands for io.reactivex.Single.
package fu

/** RxJava 2's Single under a further renamed name, for the Kotlin files that use it. */
typealias v<T> = io.reactivex.Single<T>
