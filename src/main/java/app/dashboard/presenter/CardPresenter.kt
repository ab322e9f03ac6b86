package app.dashboard.presenter

import app.dashboard5.DashboardView
import au.com.valrevan.mvp.Presenter

/**
 * Base for presenters bound to DashboardView. Subclasses supply onDataRequested.
 */
abstract class CardPresenter : Presenter<DashboardView>() {
    abstract fun onDataRequested()
}
