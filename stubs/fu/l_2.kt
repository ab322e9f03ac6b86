// Stands for io.reactivex.SingleObserver.
package fu

/** RxJava 2's SingleObserver under a renamed name, for the Kotlin files that use it. */
typealias l_2<T> = io.reactivex.SingleObserver<T>
