// Stands for io.reactivex.disposables.Disposable.
package iu

/** RxJava 2's Disposable under a third renamed name, for the Kotlin files that use it. */
typealias c = io.reactivex.disposables.Disposable
