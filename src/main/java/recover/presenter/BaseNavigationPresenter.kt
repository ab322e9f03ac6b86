/*
 * Abstract presenter for a RecoverStepsView, leaving next, skip and back handling to subclasses.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter

import mvp.view.RecoverStepsView

abstract class BaseNavigationPresenter : Presenter<RecoverStepsView>()  {

    abstract fun onNextClicked()

    abstract fun onSkipClicked()

    abstract fun onBackPressed()

}
