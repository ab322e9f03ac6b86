package app.rx

import analytics2.Analytics
import logging.Logger2

/**
 * An Rx single observer (RxJava 2 or 3) whose errors are logged and reported to [analytics] when there is one.
 * Subclasses override the calls they need; an override of onError that calls super.onError keeps
 * the report.
 */
open class AnalyticsSingleObserver<T>(private val analytics: Analytics? = null) :
    io.reactivex.SingleObserver<T>, io.reactivex.rxjava3.core.SingleObserver<T> {

    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
    }

    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
    }

    override fun onSuccess(t: T) {
    }

    override fun onError(e: Throwable) {
        Logger2.e(e)
        analytics?.trackThrowable(e)
    }
}
