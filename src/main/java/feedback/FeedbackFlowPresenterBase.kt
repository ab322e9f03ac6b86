/*
 * Declares the button, close, current-step and back handlers that a SubmitFeedbackView presenter
 * must provide.
 */
package feedback

import au.com.valrevan.mvp.Presenter
import feedback2.SubmitFeedbackView

abstract class FeedbackFlowPresenterBase : Presenter<SubmitFeedbackView>() {

    abstract fun onButtonClicked(btnId: Int)
    abstract fun onCloseClicked()
    abstract fun showCurrentStep()
    abstract fun onBackPressed()
}
