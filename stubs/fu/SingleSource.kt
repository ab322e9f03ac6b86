// Stands for io.reactivex.SingleSource.
package fu

/** RxJava 2's SingleSource under a renamed name, for the Kotlin files that use it. */
typealias SingleSource<T> = io.reactivex.SingleSource<T>
