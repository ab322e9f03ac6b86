/*
 * Extension helpers for a ViewModel base that subscribe Rx Completables, Observables and Singles
 * through observer subclasses of the app.rx base observers, which then call optional lambdas. Each
 * helper builds its callback observer and subscribes with lambdas that forward to it. Unless leak
 * is true, it adds the resulting Disposable to the shared disposables set. onCleared clears that
 * set, so tracked subscriptions end with the ViewModel. Leaked subscriptions keep running until
 * they terminate or the caller disposes the returned handle.
 */
package app.util3

import analytics2.Analytics
import androidx.lifecycle.ViewModel
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.SwallowingCompletableSubscriber
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class RxViewModel : ViewModel() {

    @Suppress("MemberVisibilityCanPrivate")
    val disposables = CompositeDisposable()

    fun Completable.subscribeCompletableWith(
        analytics: Analytics? = null,
        leak: Boolean = false,
        onError: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ): Disposable {
        val observer = CompletableCallbackObserver(
            analytics = analytics,
            onCompleteDelegate = onComplete,
            onErrorDelegate = onError
        )

        // The stream gets plain lambdas rather than the observer itself, so the observer's own
        // onSubscribe is never called. RxJava returns the Disposable for this lambda subscription.
        val disposable = subscribe(
            { observer.onComplete() },
            { observer.onError(it) }
        )

        // With leak set to true, the caller owns the returned Disposable, and nothing in this
        // class disposes it.
        if (!leak) disposables.add(disposable)

        return disposable
    }

    fun <T> Observable<T>.subscribeObservableWith(
        analytics: Analytics? = null,
        leak: Boolean = false,
        onComplete: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        onNext: ((T) -> Unit)? = null
    ): Disposable {
        val observer =
            ObservableCallbackObserver(
                analytics = analytics,
                onNextDelegate = onNext,
                onCompleteDelegate = onComplete,
                onErrorDelegate = onError
            )

        val disposable = subscribe(
            { observer.onNext(it) },
            { observer.onError(it) },
            { observer.onComplete() }
        )

        if (!leak) disposables.add(disposable)

        return disposable
    }

    fun <T> Single<T>.subscribeSingleWith(
        analytics: Analytics? = null,
        leak: Boolean = false,
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ): Disposable {
        val observer = SingleCallbackObserver(
            analytics = analytics,
            onSuccessDelegate = onSuccess,
            onErrorDelegate = onError
        )

        val disposable = subscribe(
            { observer.onSuccess(it) },
            { observer.onError(it) }
        )

        if (!leak) disposables.add(disposable)

        return disposable
    }

    /**
     * clear disposes every tracked subscription but leaves the container usable for new ones,
     * unlike dispose.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Each handler runs the base class's handling first and then the optional delegate. A null
     * delegate just skips that second step.
     */
    class CompletableCallbackObserver(
        analytics: Analytics?,
        private val onCompleteDelegate: (() -> Unit)?,
        private val onErrorDelegate: ((Throwable) -> Unit)?
    ) : SwallowingCompletableSubscriber(analytics) {

        override fun onComplete() {
            super.onComplete()
            onCompleteDelegate?.invoke()
        }

        override fun onError(error: Throwable) {
            super.onError(error)
            onErrorDelegate?.invoke(error)
        }
    }

    /**
     * Uses the same base-then-delegate order for each Observable item, for completion and for
     * errors.
     */
    class ObservableCallbackObserver<T>(
        analytics: Analytics?,
        private val onNextDelegate: ((T) -> Unit)?,
        private val onCompleteDelegate: (() -> Unit)?,
        private val onErrorDelegate: ((Throwable) -> Unit)?
    ) : AnalyticsObserver<T>(analytics) {

        override fun onNext(item: T) {
            super.onNext(item)
            onNextDelegate?.invoke(item)
        }

        override fun onComplete() {
            super.onComplete()
            onCompleteDelegate?.invoke()
        }

        override fun onError(error: Throwable) {
            super.onError(error)
            onErrorDelegate?.invoke(error)
        }
    }

    /**
     * Uses the same base-then-delegate order for a Single's success or error.
     */
    class SingleCallbackObserver<T>(
        analytics: Analytics?,
        private val onSuccessDelegate: ((T) -> Unit)?,
        private val onErrorDelegate: ((Throwable) -> Unit)?
    ) : AnalyticsSingleObserver<T>(analytics) {

        override fun onSuccess(item: T) {
            super.onSuccess(item)
            onSuccessDelegate?.invoke(item)
        }

        override fun onError(error: Throwable) {
            super.onError(error)
            onErrorDelegate?.invoke(error)
        }
    }
}
