/*
 * Presenter base for a FeedbackAnswerView, adding one abstract submitFeedback action.
 */
package feedback

import au.com.valrevan.mvp.Presenter
import feedback2.FeedbackAnswerView

abstract class BaseFeedbackPresenter : Presenter<FeedbackAnswerView>() {

    abstract fun submitFeedback()
}
