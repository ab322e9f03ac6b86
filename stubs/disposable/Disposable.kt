// Stands for io.reactivex.disposables.Disposable.
package disposable

/** RxJava 2's Disposable under another renamed package, for the Kotlin files that use it. */
typealias Disposable = io.reactivex.disposables.Disposable
