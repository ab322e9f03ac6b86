package app.ntb.presenter

import app.ntb.view2.OpenAccountStepView
import au.com.valrevan.mvp.Presenter

/**
 * Presenter of an account-opening step screen (OpenAccountStepView): it loads the step's content,
 * and the screen hands its next and retry actions to it.
 */
abstract class BaseAccountPresenter : Presenter<OpenAccountStepView>() {

    /** Loads the step's content again, clearing an earlier loading error. */
    abstract fun loadData()

    abstract fun onNext()

    abstract fun onRetry()
}
