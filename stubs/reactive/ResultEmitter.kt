// Stands for io.reactivex.SingleEmitter.
package reactive

/** RxJava 2's SingleEmitter under a renamed name, for the Kotlin files that use it. */
typealias ResultEmitter<T> = io.reactivex.SingleEmitter<T>
