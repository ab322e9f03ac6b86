/*
 * Presenter base for a FeedbackSubtitleView, adding one abstract submitFeedback action.
 */
package feedback

import au.com.valrevan.mvp.Presenter
import feedback2.FeedbackSubtitleView

abstract class BaseWorkedWellPresenter : Presenter<FeedbackSubtitleView>() {

    abstract fun submitFeedback()
}
