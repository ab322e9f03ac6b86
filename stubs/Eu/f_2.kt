// Stands for io.reactivex.rxkotlin.SubscribersKt.
package Eu

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * RxKotlin 2's subscribe functions (the SubscribersKt facade) under a renamed name, called as
 * `f_2.name(source, ...)`; each member hands on to the real function.
 */
object f_2 {

    /**
     * Maybe.subscribeBy with onError, onComplete and onSuccess. The callers' element type may be
     * nullable, which subscribeBy's bound does not allow, so the source is passed on as a Maybe<Any>.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> d(
        maybe: Maybe<T>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onSuccess: (T) -> Unit,
    ): Disposable = (maybe as Maybe<Any>).subscribeBy(onError, onComplete) { onSuccess(it as T) }
}

/** Observable.subscribeBy with onNext alone, imported by its renamed name `g`. */
fun <T : Any> Observable<T>.g(onNext: (T) -> Unit): Disposable = subscribeBy(onNext = onNext)
