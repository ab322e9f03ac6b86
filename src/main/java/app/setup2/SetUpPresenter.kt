/*
 * Abstract presenter contract for the setup view that adds the step display, step completion and
 * refresh operations.
 */
package app.setup2

import app.setup.model.SetupView
import au.com.valrevan.mvp.Presenter

abstract class SetUpPresenter : Presenter<SetupView>() {

    abstract fun showStepScreen(stepId: Long)
    abstract fun completeStep(stepId: Long)
    abstract fun refresh()
}
