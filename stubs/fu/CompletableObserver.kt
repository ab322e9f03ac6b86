// Stands for io.reactivex.CompletableObserver.
package fu

/** RxJava 2's CompletableObserver under a renamed name, for the Kotlin files that use it. */
typealias CompletableObserver = io.reactivex.CompletableObserver
