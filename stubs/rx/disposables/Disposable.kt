// Stands for io.reactivex.disposables.Disposable.
package rx.disposables

/** RxJava 2's Disposable under an RxJava 1 package, for the Kotlin files that use it. */
typealias Disposable = io.reactivex.disposables.Disposable
