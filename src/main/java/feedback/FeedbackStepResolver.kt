/*
 * Decides the feedback flow's next step from the current step and the collected data. Checks run
 * in order and the first match wins. A missing rating always means RATING; RATING then goes to
 * LIKE and LIKE to DISLIKE on any emission, while later steps depend on submitInProgress or
 * feedbackSuccessful.
 */
package feedback

import au.com.valrevan.feedback.model.SubmitFeedbackData
import au.com.valrevan.feedback.model.SubmitFeedbackStep
import au.com.valrevan.feedback.model.SubmitFeedbackStep.DISLIKE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.LIKE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.RATING
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_FAILURE
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_IN_PROGRESS
import au.com.valrevan.feedback.model.SubmitFeedbackStep.SUBMIT_SUCCESS

fun nextStep(
    dataSubject: SubmitFeedbackData,
    currentStep: SubmitFeedbackStep
): SubmitFeedbackStep {

    return resolveNextStep(dataSubject, currentStep)
}

private fun resolveNextStep(
    data: SubmitFeedbackData,
    currentStep: SubmitFeedbackStep
): SubmitFeedbackStep {

    val rating = data.rating

    return when {

        rating == null -> RATING

        currentStep == RATING -> LIKE

        currentStep == LIKE -> DISLIKE

        currentStep == DISLIKE && data.submitInProgress == true -> SUBMIT_IN_PROGRESS

        currentStep == SUBMIT_IN_PROGRESS && data.feedbackSuccessful == true -> SUBMIT_SUCCESS

        currentStep == SUBMIT_IN_PROGRESS && data.feedbackSuccessful == false -> SUBMIT_FAILURE

        // On the retry path, a failure followed by submitInProgress = true returns to
        // SUBMIT_IN_PROGRESS. Any pair not matched above, SUBMIT_SUCCESS included, falls to the
        // throwing else.
        currentStep == SUBMIT_FAILURE && data.submitInProgress == true -> SUBMIT_IN_PROGRESS

        else -> throw RuntimeException("Unknown state")
    }
}
