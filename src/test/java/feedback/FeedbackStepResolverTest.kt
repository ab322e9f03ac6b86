/*
 * Checks nextStep, which takes the collected SubmitFeedbackData and the current step and returns
 * the step to show next. Each assertion pairs one data shape with one current step.
 */
package feedback

import au.com.valrevan.feedback.model.SubmitFeedbackData
import au.com.valrevan.feedback.model.SubmitFeedbackStep.DISLIKE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.LIKE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.RATING
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_FAILURE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_IN_PROGRESS
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_SUCCESS
import org.junit.Assert.assertEquals
import org.junit.Test

/** The feedback flow's step rules: the rating gates every step, a send ends in success or failure, and a failure can be sent again. */
class FeedbackStepResolverTest {

    @Test
    fun stepsFollowTheDataTheFlowCollects() {
        val rated = SubmitFeedbackData(rating = 8)
        // With no rating, even a later step such as LIKE goes back to RATING.
        assertEquals(RATING, nextStep(SubmitFeedbackData(), LIKE))
        assertEquals(LIKE, nextStep(rated, RATING))
        assertEquals(DISLIKE, nextStep(rated, LIKE))
        // Once submitInProgress is set, the flow moves to the in-progress step.
        assertEquals(SUBMIT_IN_PROGRESS, nextStep(rated.copy(submitInProgress = true), DISLIKE))
        // From in progress, feedbackSuccessful picks the outcome: true gives success, false gives
        // failure.
        assertEquals(SUBMIT_SUCCESS, nextStep(rated.copy(feedbackSuccessful = true), SUBMIT_IN_PROGRESS))
        assertEquals(SUBMIT_FAILURE, nextStep(rated.copy(feedbackSuccessful = false), SUBMIT_IN_PROGRESS))
        // From failure, a new send with submitInProgress set goes back to in progress, which is
        // how a retry runs.
        assertEquals(SUBMIT_IN_PROGRESS, nextStep(rated.copy(submitInProgress = true), SUBMIT_FAILURE))
    }
}
