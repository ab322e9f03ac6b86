/*
 * Drives the worked-well answer screen. On attach, it logs the screen, refills a saved like answer
 * and sets a subtitle from the rating (below 5 gives the apology). On submit, it writes the view's
 * answer into the injected SubmitFeedbackData subject as like. With the flow at LIKE, that
 * emission resolves to DISLIKE in nextStep.
 */
package feedback

import Gu.BehaviorSubject
import analytics2.Analytics
import analytics.trackScreenWithLabel
import app.analytics4.ScreenName
import au.com.valrevan.feedback.model.SubmitFeedbackData
import feedback2.FeedbackSubtitleView
import fu.Scheduler

class WorkedWellFeedbackPresenter(
    private val analytics: Analytics,
    private val dataSubject: BehaviorSubject<SubmitFeedbackData>,
    private val uiScheduler: io.reactivex.Scheduler
) : BaseWorkedWellPresenter() {

    override fun onAttach(view: FeedbackSubtitleView) {
        super.onAttach(view)
        analytics.trackScreenWithLabel(ScreenName.FEEDBACK_WORKED_WELL.label)

        dataSubject.A1()?.like?.let(view::showAnswer)
        dataSubject.A1()?.rating?.let {
            view.setSubtitle(
                if (it < 5) {
                    "We're sorry to hear about your poor experience. We would appreciate your feedback."
                } else {
                    "We're always trying to improve our experience and would appreciate any feedback."
                }
            )
        }
    }

    /**
     * Nothing is pushed when no view is attached or when dataSubject.A1() gives null.
     */
    override fun submitFeedback() {
        val currentView = view
        if (currentView != null) {
            val data = dataSubject.A1()?.copy(
                like = currentView.getQuestion()
            )
            data?.let(dataSubject::onNext)
        }
    }

    companion object
}
