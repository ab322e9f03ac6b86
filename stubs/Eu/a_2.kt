// Stands for io.reactivex.rxkotlin.DisposableKt.
package Eu

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

/**
 * RxKotlin 2's disposable functions (the DisposableKt facade) under a renamed name, called as
 * `a_2.name(...)`; each member hands on to the real function.
 */
object a_2 {

    /** Disposable.addTo. */
    fun a(disposable: Disposable, compositeDisposable: CompositeDisposable): Disposable =
        disposable.addTo(compositeDisposable)
}
