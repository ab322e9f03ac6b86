package app.rx

import analytics2.Analytics
import logging.Logger2

/**
 * An Rx observer (RxJava 2 or 3) whose errors are logged and reported to [analytics] when there is one. Subclasses
 * override the calls they need; onError reports the error, and an override that calls
 * super.onError keeps the report.
 */
open class AnalyticsObserver<T>(private val analytics: Analytics? = null) :
    io.reactivex.Observer<T>, io.reactivex.rxjava3.core.Observer<T> {

    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
    }

    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable) {
        Logger2.e(e)
        analytics?.trackThrowable(e)
    }

    override fun onComplete() {
    }
}
