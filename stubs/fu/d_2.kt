// Stands for io.reactivex.CompletableSource.
package fu

/** RxJava 2's CompletableSource under a renamed name, for the Kotlin files that use it. */
typealias d_2 = io.reactivex.CompletableSource
