/*
 * Acts as a base CompletableObserver that ignores completion and the Disposable. It passes any
 * error to ErrorLogger with the optional analytics, and subclasses hook subscription by overriding
 * the parameterless onSubscribe.
 */
package app.rx

import analytics2.Analytics
import app.logging.ErrorLogger
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

@Deprecated("Deprecated")
abstract class SwallowingCompletableSubscriber(val analytics: Analytics? = null) : CompletableObserver {

    override fun onComplete() {}

    final override fun onSubscribe(d: Disposable) {
        onSubscribe()
    }

    open fun onSubscribe() {}

    override fun onError(e: Throwable) {
        ErrorLogger.logThrowable(e, TAG, analytics = analytics)
    }

    companion object {
        private const val TAG = "OnSwallowCompletableSubscriber"
    }
}
