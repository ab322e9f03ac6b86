/*
 * Drives the dislike answer screen through the injected subject of SubmitFeedbackData. On attach,
 * it logs the screen, refills any saved dislike answer and picks a subtitle from the rating. On
 * submit, it writes the answer back with submitInProgress = true, which nextStep resolves to
 * SUBMIT_IN_PROGRESS when the current step is DISLIKE.
 */
package feedback

import Gu.BehaviorSubject
import analytics2.Analytics
import analytics.trackScreenWithLabel
import app.analytics4.ScreenName
import au.com.valrevan.feedback.model.SubmitFeedbackData
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import feedback2.FeedbackAnswerView

class DislikeFeedbackPresenter(
    private val analytics: Analytics,
    private val dataSubject: BehaviorSubject<SubmitFeedbackData>,
    private val feedbackRepository: FeedbackRepository
) : BaseFeedbackPresenter() {

    override fun onAttach(view: FeedbackAnswerView) {
        super.onAttach(view)
        analytics.trackScreenWithLabel(ScreenName.FEEDBACK_IMPROVEMENT.label)

        dataSubject.A1()?.dislike?.let(view::showAnswer)
        // Ratings below 5 get the apology, so 4 gives the sorry text and 5 the improvement text. A
        // null rating leaves the subtitle unset.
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

    override fun submitFeedback() {
        view?.dismiss()

        val data = dataSubject.A1()
        data?.let {
            dataSubject.onNext(
                it.copy(
                    dislike = view?.getQuestion(),
                    submitInProgress = true
                )
            )
        }
    }
}
