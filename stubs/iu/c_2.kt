// Stands for io.reactivex.disposables.Disposable.
package iu

import io.reactivex.disposables.Disposable

/** RxJava 2's Disposable under a renamed name, for the Kotlin files that use it. */
typealias c_2 = Disposable

/** Disposable.isDisposed. */
fun Disposable.f(): Boolean = isDisposed
