// Stands for io.reactivex.disposables.Disposable.
package app.disposables

/** RxJava 2's Disposable under the name the sources import; only Kotlin uses it. */
typealias Disposable = io.reactivex.disposables.Disposable
