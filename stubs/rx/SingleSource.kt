// Stands for io.reactivex.SingleSource.
package rx

/** RxJava 2's SingleSource under an RxJava 1 package, for the Kotlin files that use it. */
typealias SingleSource<T> = io.reactivex.SingleSource<T>
