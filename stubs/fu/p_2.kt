// Stands for io.reactivex.ObservableEmitter.
package fu

/** RxJava 2's ObservableEmitter under a renamed name, for the Kotlin files that use it. */
typealias p_2<T> = io.reactivex.ObservableEmitter<T>

/** ObservableEmitter.isDisposed. */
fun <T> io.reactivex.ObservableEmitter<T>.f(): Boolean = isDisposed
