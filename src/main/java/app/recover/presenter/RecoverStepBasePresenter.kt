/*
 * Sets the close, show-current-step and back actions that every RecoverStepView presenter must
 * supply.
 */
package app.recover.presenter

import app.recover.RecoverStepView
import au.com.valrevan.mvp.Presenter

abstract class RecoverStepBasePresenter : Presenter<RecoverStepView>() {
    abstract fun close()
    abstract fun showCurrentStep()
    abstract fun onBackPressed()
}
