package app.dashboard.presenter

import analytics2.Analytics
import app.dashboard5.DashboardView
import io.reactivex.Observable
import io.reactivex.Single
import au.com.valrevan.mvp.Presenter

/**
 * Base for presenters bound to DashboardView. Subclasses supply onDataRequested.
 */
abstract class CardPresenter : Presenter<DashboardView>() {
    abstract fun onDataRequested()

    /** Runs [action] with the single's value; the subscription lives until the view detaches. */
    protected fun <T : Any> subscribe(single: Single<T>, analytics: Analytics? = null, action: (T) -> Unit) =
        single.subscribe(analytics, onSuccess = action)

    /** Runs [action] with each value; the subscription lives until the view detaches. */
    protected fun <T : Any> subscribe(observable: Observable<T>, analytics: Analytics? = null, action: (T) -> Unit) =
        observable.subscribe(analytics, onNext = action)
}
