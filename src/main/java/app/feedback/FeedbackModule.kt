/*
 * Creates the four presenters of the feedback flow and hands each one the same feedbackSubject
 * field. Presenters built from one module instance therefore work on one shared set of feedback
 * data, while a second module starts its own.
 */
package app.feedback

import Gu.a_2
import analytics2.Analytics
import app.auth.UserService2
import au.com.valrevan.feedback.model.SubmitFeedbackData
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import feedback.BaseFeedbackPresenter
import feedback.BaseWorkedWellPresenter
import feedback.DislikeFeedbackPresenter
import feedback.FeedbackFlowPresenter
import feedback.FeedbackFlowPresenterBase
import feedback.FeedbackPresenter
import feedback.RatingPresenterBase
import feedback.WorkedWellFeedbackPresenter
import fu.u_2

/**
 * All three seeds default to null, so a module created with no arguments starts the flow with no
 * rating and no comments.
 */
class FeedbackModule(private val rating: Int? = null, private val like: String? = null, private val dislike: String? = null) {
    // Shared feedback state, seeded with the initial rating and comments
    private val feedbackSubject: a_2<SubmitFeedbackData> = a_2.z1(SubmitFeedbackData(rating, like, dislike))

    /**
     * Returns the dislike presenter. Apart from the submit presenter, it is the only one here that
     * receives the feedback repository.
     */
    fun createFeedbackPresenter(analytics: Analytics, feedbackRepository: FeedbackRepository): BaseFeedbackPresenter {
        return DislikeFeedbackPresenter(analytics, feedbackSubject, feedbackRepository)
    }

    /**
     * Returns the worked-well presenter, typed as BaseWorkedWellPresenter even though the method
     * is named for rating.
     */
    fun createRatingPresenter(analytics: Analytics, scheduler: u_2): BaseWorkedWellPresenter {
        return WorkedWellFeedbackPresenter(analytics, feedbackSubject, scheduler)
    }

    /**
     * Only the submit presenter gets the user service, along with the UI scheduler and the
     * repository.
     */
    fun createSubmitPresenter(uiScheduler: u_2, analytics: Analytics, feedbackRepository: FeedbackRepository, userRepository: UserService2): FeedbackFlowPresenterBase {
        return FeedbackFlowPresenter(analytics, feedbackSubject, uiScheduler, feedbackRepository, userRepository)
    }

    /**
     * Returns a FeedbackPresenter typed as RatingPresenterBase. This is the factory that yields
     * the rating-typed presenter.
     */
    fun createDetailsPresenter(analytics: Analytics, scheduler: u_2): RatingPresenterBase {
        return FeedbackPresenter(analytics, feedbackSubject, scheduler)
    }
}
