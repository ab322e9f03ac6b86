/*
 * Wraps Rx requests so analytics records each failure, and each success with its elapsed time. A
 * MacServiceThrowable is first mapped by the subclass's getValrevanThrowable and labelled with the
 * task before tracking, while other throwables are tracked as they are. The wrappers only observe,
 * passing the stream through unchanged.
 */
package com.valrevan.service.api

import analytics2.Analytics
import analytics2.NetworkEvent

import com.valrevan.service.api.exception.MacServiceThrowable

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

abstract class BaseService(protected val analytics: Analytics) {

    /**
     * Subclasses convert a raw service error, and the returned object gets elapsedTime and
     * urlLabel set before it is tracked.
     */
    abstract fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable

    // Reports failures and the elapsed time of successful requests to analytics
    protected fun <T> Single<T>.snitchToAnalytics(task: String): Single<T> {
        // Taken when the wrapper is built, not at subscription, so a delayed or repeated subscribe
        // measures from this moment.
        val startTime = System.currentTimeMillis()

        return doOnError {
            sendThrowableToAnalytics(startTime, it, task)
        }.doOnSuccess {
            sendSuccessEventToAnalytics(startTime, task)
        }
    }

    /**
     * The same report for callers that pass the request rather than call on it.
     */
    @JvmName("snitchSingleToAnalytics")
    protected fun <T> snitchToAnalytics(single: Single<T>, task: String): Single<T> = single.snitchToAnalytics(task)

    /**
     * JvmName keeps these from clashing with the extension functions, which compile to the same
     * JVM signature.
     */
    @JvmName("snitchObservableToAnalytics")
    protected fun <T> snitchToAnalytics(observable: Observable<T>, task: String): Observable<T> = observable.snitchToAnalytics(task)

    @JvmName("snitchCompletableToAnalytics")
    protected fun snitchToAnalytics(completable: Completable, task: String): Completable = completable.snitchToAnalytics(task)

    protected fun <T> Observable<T>.snitchToAnalytics(task: String): Observable<T> {
        val startTime = System.currentTimeMillis()

        return doOnError {
            sendThrowableToAnalytics(startTime, it, task)
        }.doOnNext {
            sendSuccessEventToAnalytics(startTime, task)
        }
    }

    protected fun Completable.snitchToAnalytics(task: String): Completable {
        val startTime = System.currentTimeMillis()

        return doOnError {
            sendThrowableToAnalytics(startTime, it, task)
        }.doOnComplete {
            sendSuccessEventToAnalytics(startTime, task)
        }
    }

    /**
     * Tracks an error without timing: only urlLabel is set, to requestTag.
     */
    protected fun snitchToAnalytics(throwable: Throwable, requestTag: String) {
        if (throwable is MacServiceThrowable) {
            val valrevanThrowable = getValrevanThrowable(throwable)
            valrevanThrowable.urlLabel = requestTag
            analytics.trackThrowable(valrevanThrowable)
        } else {
            analytics.trackThrowable(throwable)
        }
    }

    private fun sendThrowableToAnalytics(timeStart: Long, it: Throwable, task: String) {
        val endTime = System.currentTimeMillis()
        if (it is MacServiceThrowable) {
            val valrevanThrowable = getValrevanThrowable(it)
            // For example, a start at 1000 ms and a failure at 1350 ms record 350.
            valrevanThrowable.elapsedTime = endTime - timeStart
            valrevanThrowable.urlLabel = task
            analytics.trackThrowable(valrevanThrowable)
        } else {
            analytics.trackThrowable(it)
        }
    }

    private fun sendSuccessEventToAnalytics(timeStart: Long, task: String) {
        val endTime = System.currentTimeMillis()
        // Every success is logged with status 200 and the success flag true.
        analytics.trackEvent(NetworkEvent(task, 200, true, (endTime - timeStart)))
    }
}
