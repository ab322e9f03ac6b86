// Stands for io.reactivex.SingleEmitter.
package fu

/** RxJava 2's SingleEmitter under a renamed name, for the Kotlin files that use it. */
typealias w_2<T> = io.reactivex.SingleEmitter<T>

/** SingleEmitter.isDisposed under its renamed name. */
fun <T> io.reactivex.SingleEmitter<T>.f(): Boolean = isDisposed
