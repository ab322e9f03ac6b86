/*
 * Holds a feedback form's answers and submit state; every field has a default, so
 * SubmitFeedbackData() is empty.
 */
package au.com.valrevan.feedback.model

data class SubmitFeedbackData(
    val rating: Int? = null,
    val like: String? = null,
    val dislike: String? = null,
    val contactMe: Boolean = false,
    val submitInProgress: Boolean? = null,
    val feedbackSuccessful: Boolean? = null)
