package au.com.valrevan.feedback.model

/**
 * A step of the submit feedback flow. The feedback screen forwards its next button to the step
 * on show, which validates and submits its own answer.
 */
interface SubmitFeedbackFlow {
    fun onClickNext()
}
