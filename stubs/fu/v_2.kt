// Stands for io.reactivex.Single.
package fu

/** RxJava 2's Single under a renamed name, for the Kotlin files that use it. */
typealias v_2<T> = io.reactivex.Single<T>
