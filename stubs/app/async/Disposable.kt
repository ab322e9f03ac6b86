// Stands for io.reactivex.disposables.Disposable.
package app.async

/** RxJava 2's Disposable under a renamed package, for the Kotlin files that use it. */
typealias Disposable = io.reactivex.disposables.Disposable
