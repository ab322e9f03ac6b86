// Stands for io.reactivex.disposables.CompositeDisposable.
package iu

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** RxJava 2's CompositeDisposable under a renamed name, for the Kotlin files that use it. */
typealias b_2 = CompositeDisposable

/** CompositeDisposable.add. */
fun CompositeDisposable.b(disposable: Disposable): Boolean = add(disposable)

/** CompositeDisposable.clear. */
fun CompositeDisposable.d() = clear()
