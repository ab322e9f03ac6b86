/*
 * Abstract presenter bound to an ApplicationErrorView; subclasses supply refresh and retry
 * handling.
 */
package app.ntb.presenter

import app.ntb.view2.ApplicationErrorView
import au.com.valrevan.mvp.Presenter

abstract class SimplePresenter : Presenter<ApplicationErrorView>() {
    abstract fun refreshContent()
    abstract fun onRetry()
}
