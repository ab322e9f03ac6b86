// Stands for io.reactivex.SingleEmitter.
package fu

/** RxJava 2's SingleEmitter under a renamed name, for the Kotlin files that use it. */
typealias SingleEmitter<T> = io.reactivex.SingleEmitter<T>
