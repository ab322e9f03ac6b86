/*
 * Base presenter that links a view's attach and detach to the lifetime of its RxJava subscriptions
 * and coroutines. onAttach stores the view and builds a new presenterScope that runs on
 * Dispatchers.Main.immediate. onDetach clears mCompositeDisposable, releases that scope and drops
 * the view, so calls must alternate: attach, then detach, then attach again. The subscribe
 * overloads wrap Observable, Maybe, Single and Completable callbacks in analytics-aware observers.
 * Unless leak is true, they add the resulting disposable to the shared composite, so detach
 * disposes it. The changedTo helpers emit a subject value derived from the current one, and
 * onResume/onPause start and stop mTimeTracker.
 */
package au.com.valrevan.mvp

import Eu.f_2
import Gu.a_2
import analytics2.Analytics
import analytics2.ElapsedTimer
import android.os.Bundle
import app.logging.logThrowable
import app.core.ModelWrapper
import app.core.TimedResponse
import repository.wasFetched
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.SwallowingCompletableSubscriber
import ww.P_2
import ww.W0_2
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class Presenter<V : MvpView> : MvpPresenter<V> {


    /**
     * Volatile makes a view set or cleared on one thread visible to isViewAttached checks on
     * another.
     */
    @Volatile
    protected var view: V? = null
        private set

    /**
     * Started in onResume and stopped in onPause, so it measures only the time the screen is in
     * the foreground.
     */
    protected val mTimeTracker: ElapsedTimer

    /**
     * Holds every disposable added through addSubscription or addToComposite until onDetach clears
     * it.
     */
    protected val mCompositeDisposable: CompositeDisposable

    /**
     * A separate coroutine scope which lives only while a view is attached.
     */
    lateinit var presenterScope: CoroutineScope

    /**
     * Check if the view is attached
     */
    val isViewAttached: Boolean
        get() = view != null

    init {
        mTimeTracker = ElapsedTimer()
        mCompositeDisposable = CompositeDisposable()
    }

    override fun onAttach(view: V) {
        // A second attach without an onDetach in between throws rather than silently replacing the
        // old view.
        if (this.view != null) {
            throw IllegalStateException("Previous view is not unattached! previousView = ${this.view}")
        }
        this.view = view
        // A new scope is built on each attach because the previous one was ended in onDetach;
        // reading presenterScope before the first attach throws, since it is lateinit.
        presenterScope = P_2.a(W0_2.b(null, 1, null).plus(Dispatchers.Main.immediate))
    }

    override fun saveInstanceState(outState: Bundle) {

    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {

    }

    override fun onDetach() {
        // clear disposes every collected subscription but leaves the composite usable, so it can
        // collect again after the next onAttach.
        mCompositeDisposable.clear()
        P_2.f(presenterScope, null, 1, null) // cleaning the presenter's coroutines
        // The view is cleared last, so callbacks running during the teardown above still see it
        // attached.
        view = null
    }

    open fun onPause() =
        mTimeTracker.stop()

    open fun onResume() =
        mTimeTracker.start()

    protected fun addSubscription(disposable: Disposable?) {
        // A null disposable is ignored rather than added.
        disposable?.let { mCompositeDisposable.add(it) }
    }

    protected fun unSubscribe(disposable: Disposable?) {
        // Null or already disposed inputs are skipped; the disposable is not removed from the
        // composite.
        if (disposable.isSubscribed()) {
            disposable?.dispose()
        }
    }

    /**
     * For example, null gives false, and a live subscription gives true until it is disposed.
     */
    fun Disposable?.isSubscribed(): Boolean = this != null && !this.isDisposed

    /** The same, with the disposable passed as an argument, as the list presenters call it. */
    @JvmName("isSubscribedArg")
    fun isSubscribed(disposable: Disposable?): Boolean = disposable.isSubscribed()

    fun <T> a_2<T>.changedTo(changes: (T) -> T) {
        // If A1() returns null, changes never runs and the exception below is thrown; otherwise
        // its result is passed to onNext.
        val value = this.A1()?.let(changes)
                ?: throw IllegalStateException("You need to provide a default value to start with")
        this.onNext(value)
    }

    /** The same, with the subject passed as an argument, as the subclasses call it. */
    @JvmName("changeSubjectTo")
    fun <T> changedTo(subject: a_2<T>, changes: (T) -> T) = subject.changedTo(changes)

    /** The same on RxJava 3's BehaviorSubject, with the change written against the current value. */
    fun <T : Any> io.reactivex.rxjava3.subjects.BehaviorSubject<T>.changedTo(changes: T.() -> T) {
        // value is null until the subject has emitted. For example,
        // BehaviorSubject.createDefault(1).changedTo { this + 1 } emits 2, while a subject made
        // with create() throws.
        val value = this.value?.changes()
                ?: throw IllegalStateException("You need to provide a default value to start with")
        this.onNext(value)
    }

    /** The same on the stand-in BehaviorSubject of the renamed Gu package. */
    fun <T : Any> Gu.BehaviorSubject<T>.changedTo(changes: T.() -> T) {
        // Same rule as above: no current value means an exception and no emission.
        val value = this.value?.changes()
                ?: throw IllegalStateException("You need to provide a default value to start with")
        this.onNext(value)
    }

    /** The same on RxJava 2's own BehaviorSubject. */
    fun <T : Any> io.reactivex.subjects.BehaviorSubject<T>.changedTo(changes: T.() -> T) {
        // Same rule as the RxJava 3 form, for RxJava 2 subjects.
        val value = this.value?.changes()
                ?: throw IllegalStateException("You need to provide a default value to start with")
        this.onNext(value)
    }

    /**
     * Returns true when the model reports it was fetched or an error is present; a wrapper with a
     * null model and null error gives false.
     */
    fun <T : TimedResponse> ModelWrapper<out T?>.hasBackendCallBeenMade(): Boolean = (this.model?.wasFetched()
            ?: false) || this.error != null

    fun Disposable.addToComposite() = addSubscription(this)

    /** The same, with the disposable passed as an argument, as the subclasses call it. */
    @JvmName("addDisposableToComposite")
    fun addToComposite(disposable: Disposable) = addSubscription(disposable)

    /**
     * The disposable is added when a subscriber subscribes, not when this operator is applied;
     * doFirst runs just before it is added.
     */
    fun <T> Observable<T>.addToComposite(doFirst: ((Disposable) -> (Unit))? = null): Observable<T> = doOnSubscribe {
        doFirst?.invoke(it)
        it.addToComposite()
    }

    fun <T> Single<T>.addToComposite(doFirst: ((Disposable) -> (Unit))? = null): Single<T> = doOnSubscribe {
        doFirst?.invoke(it)
        it.addToComposite()
    }

    fun Completable.addToComposite(doFirst: ((Disposable) -> (Unit))? = null): Completable = doOnSubscribe {
        doFirst?.invoke(it)
        it.addToComposite()
    }

    /**
     * With leak true the disposable is kept out of the composite, so onDetach will not dispose it
     * and the caller must.
     */
    fun <T : Any> Observable<T>.subscribe(analytics: Analytics? = null, leak: Boolean = false,
                             onComplete: (() -> Unit)? = null,
                             onError: ((Throwable) -> Unit)? = null,
                             onNext: ((T) -> Unit)? = null): Disposable {
        // Each override calls super first, so the analytics observer handles the event before the
        // caller's callback runs.
        val observer = object : AnalyticsObserver<T>(analytics) {
            override fun onComplete() {
                super.onComplete()
                onComplete?.invoke()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                onError?.invoke(e)
            }

            override fun onNext(t: T) {
                super.onNext(t)
                onNext?.invoke(t)
            }
        }
        // The returned disposable comes from the stream's own subscribe, which forwards each
        // signal to the observer above.
        return this.subscribe(observer::onNext, observer::onError, observer::onComplete).also {
            if (!leak) it.addToComposite()
        }
    }

    fun <T> Maybe<T>.subscribe(analytics: Analytics? = null, leak: Boolean = false,
                             onError: ((Throwable) -> Unit)? = null,
                             onComplete: (() -> Unit)? = null,
                             onSuccess: ((T) -> Unit)? = null): Disposable = f_2.d(this, {
        // Errors are logged under the tag "Presenter", with the given analytics, before the
        // caller's onError sees them.
        it.logThrowable("Presenter", analytics = analytics)
        onError?.invoke(it)
    }, {
        onComplete?.invoke()
    }, {
        onSuccess?.invoke(it)
    }).also { if (!leak) it.addToComposite() }

    fun <T : Any> Single<T>.subscribe(analytics: Analytics? = null, leak: Boolean = false,
                             onError: ((Throwable) -> Unit)? = null,
                             onSuccess: ((T) -> Unit)? = null): Disposable {

        // As with Observable, the analytics handling in super runs before onSuccess or onError.
        val observer = object : AnalyticsSingleObserver<T>(analytics) {
            override fun onError(e: Throwable) {
                super.onError(e)
                onError?.invoke(e)
            }

            override fun onSuccess(t: T) {
                super.onSuccess(t)
                onSuccess?.invoke(t)
            }
        }

        return this.subscribe(observer::onSuccess, observer::onError).also {
            if (!leak) it.addToComposite()
        }
    }

    /**
     * Follows a file download: the progress steps are skipped and [onNext] receives the finished
     * file once. With [useMd5] the finished file is first read through for its MD5 digest, so a
     * file that can't be read whole ends in [onError] instead of being handed on.
     */
    @JvmName("subscribeDownload")
    fun subscribe(
        downloadObservable: Observable<filetransfer.FileProgress>,
        analytics: Analytics? = null,
        useMd5: Boolean,
        onComplete: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        onNext: ((filetransfer.FileProgress) -> Unit)? = null
    ): Disposable = downloadObservable
        .filter { it.isComplete }
        .map { file ->
            if (useMd5) {
                val digest = java.security.MessageDigest.getInstance("MD5")
                java.io.File(file.folderName, file.fileName).inputStream().use { input ->
                    val buffer = ByteArray(8192)
                    // read returns -1 at end of stream, which ends the loop; each pass digests
                    // only the bytes actually read.
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        digest.update(buffer, 0, read)
                    }
                }
                digest.digest()
            }
            file
        }
        .subscribe(analytics, onComplete = onComplete, onError = onError, onNext = onNext)

    fun Completable.subscribe(analytics: Analytics? = null, leak: Boolean = false,
                         onError: ((Throwable) -> Unit)? = null,
                         onComplete: (() -> Unit)? = null): Disposable {

        // The caller's callbacks run after the base subscriber's own handling of each event.
        val observer = object : SwallowingCompletableSubscriber(analytics) {
            override fun onComplete() {
                super.onComplete()
                onComplete?.invoke()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                onError?.invoke(e)
            }
        }

        return this.subscribe(observer::onComplete, observer::onError).also {
            if (!leak) it.addToComposite()
        }
    }

    /**
     * The stream-first form of the Single subscribe: with [trackEx] false the errors still reach
     * [onError] but are not reported to [analytics].
     */
    /** The stream-first form of the Observable subscribe. */
    @JvmName("subscribeObservableStream")
    fun <T : Any> subscribe(observable: Observable<T>, analytics: Analytics? = null, leak: Boolean = false,
                            onComplete: (() -> Unit)? = null,
                            onError: ((Throwable) -> Unit)? = null,
                            onNext: ((T) -> Unit)? = null): Disposable =
        observable.subscribe(analytics, leak, onComplete, onError, onNext)

    /**
     * takeIf turns analytics into null when trackEx is false. For example, trackEx = false with a
     * non-null analytics subscribes with null analytics, while onError still runs.
     */
    @JvmName("subscribeSingleTracked")
    fun <T : Any> subscribe(single: Single<T>, analytics: Analytics? = null, trackEx: Boolean = true,
                            onError: ((Throwable) -> Unit)? = null,
                            onSuccess: ((T) -> Unit)? = null): Disposable =
        single.subscribe(analytics.takeIf { trackEx }, onError = onError, onSuccess = onSuccess)

    /**
     * The stream-first form of the Completable subscribe: [onSuccess] runs when it completes; with
     * [trackEx] false the errors still reach [onError] but are not reported to [analytics].
     */
    @JvmName("subscribeCompletableTracked")
    fun subscribe(completable: Completable, analytics: Analytics? = null, trackEx: Boolean = true,
                  onError: ((Throwable) -> Unit)? = null,
                  onSuccess: (() -> Unit)? = null): Disposable =
        completable.subscribe(analytics.takeIf { trackEx }, onError = onError, onComplete = onSuccess)

    companion object {

        private const val TAG = "Presenter"
    }

}
