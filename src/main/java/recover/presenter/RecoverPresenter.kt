/*
 * Declares step display, back and close actions for presenters driving a
 * RecoverStepsNavigationView.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter
import mvp.view.RecoverStepsNavigationView

abstract class RecoverPresenter : Presenter<RecoverStepsNavigationView>() {
    abstract fun showCurrentStep()
    abstract fun onBackPressed()
    abstract fun closeView()
}
