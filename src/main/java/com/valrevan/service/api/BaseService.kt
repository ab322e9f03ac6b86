package com.valrevan.service.api

import analytics2.Analytics
import analytics2.NetworkEvent

import com.valrevan.service.api.exception.MacServiceThrowable

import fu.b_2
import fu.o_2
import fu.v_2
import fu.I
import fu.n
import fu.u
import fu.K
import fu.m
import fu.x

abstract class BaseService(protected val analytics: Analytics) {

    /**
     * Subclasses map the throwable here, and urlLabel and elapsedTime are then set on the returned
     * object, not on the argument.
     */
    abstract fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable

    // Reports failures and the elapsed time of successful requests to analytics
    protected fun <T> v_2<T>.snitchToAnalytics(task: String): v_2<T> {
        // Read once when the wrapper is built, and both lambdas measure elapsed time from it.
        val startTime = System.currentTimeMillis()

        return u {
            sendThrowableToAnalytics(startTime, it, task)
        }.x {
            sendSuccessEventToAnalytics(startTime, task)
        }
    }

    /**
     * The same report for callers that pass the request rather than call on it.
     */
    @JvmName("snitchSingleToAnalytics")
    protected fun <T> snitchToAnalytics(single: v_2<T>, task: String): v_2<T> = single.snitchToAnalytics(task)

    @JvmName("snitchObservableToAnalytics")
    protected fun <T> snitchToAnalytics(observable: o_2<T>, task: String): o_2<T> = observable.snitchToAnalytics(task)

    @JvmName("snitchCompletableToAnalytics")
    protected fun snitchToAnalytics(completable: b_2, task: String): b_2 = completable.snitchToAnalytics(task)

    protected fun <T> o_2<T>.snitchToAnalytics(task: String): o_2<T> {
        val startTime = System.currentTimeMillis()

        return I {
            sendThrowableToAnalytics(startTime, it, task)
        }.K {
            sendSuccessEventToAnalytics(startTime, task)
        }
    }

    protected fun b_2.snitchToAnalytics(task: String): b_2 {
        val startTime = System.currentTimeMillis()

        return n {
            sendThrowableToAnalytics(startTime, it, task)
        }.m {
            sendSuccessEventToAnalytics(startTime, task)
        }
    }

    /**
     * Unlike the wrapped variants, this sets no elapsedTime and only tags the mapped throwable
     * with requestTag.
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
            valrevanThrowable.elapsedTime = endTime - timeStart
            valrevanThrowable.urlLabel = task
            analytics.trackThrowable(valrevanThrowable)
        } else {
            analytics.trackThrowable(it)
        }
    }

    private fun sendSuccessEventToAnalytics(timeStart: Long, task: String) {
        val endTime = System.currentTimeMillis()
        // Status 200 and the true flag are fixed values, not read from the response.
        analytics.trackEvent(NetworkEvent(task, 200, true, (endTime - timeStart)))
    }
}
