// Stands for io.reactivex.rxkotlin.SubscribersKt.subscribeBy (RxKotlin 2) on an Observable, under the renamed name rx.subscribeTo, called in its static form with the observable first.
package rx

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

fun <T : Any> subscribeTo(
    observable: io.reactivex.Observable<T>,
    onError: (Throwable) -> Unit = { throw io.reactivex.exceptions.OnErrorNotImplementedException(it) },
    onComplete: () -> Unit = {},
    onNext: (T) -> Unit = {}
): Disposable = observable.subscribeBy(onError = onError, onComplete = onComplete, onNext = onNext)
