/*
 * Lists the feedback flow's steps and picks the primary button's label for each one.
 */
package au.com.valrevan.feedback.model

import android.content.res.Resources
import app.resources.ids1.PrimaryIdsMisc

enum class SubmitFeedbackStep {
    RATING, LIKE, DISLIKE, SUBMIT_IN_PROGRESS, SUBMIT_SUCCESS, SUBMIT_FAILURE;

    /**
     * RATING and LIKE get the next label; DISLIKE and the three submit states get the submit
     * label, so the last question's button already reads as submit.
     */
    fun getBtnTitle(resources: Resources) : String {
        // The when has no else branch, so a new constant fails to compile until it is given a
        // label.
        return when (this) {
            RATING -> resources.getString(PrimaryIdsMisc.btn_next)
            LIKE -> resources.getString(PrimaryIdsMisc.btn_next)
            DISLIKE -> resources.getString(PrimaryIdsMisc.btn_submit)
            SUBMIT_IN_PROGRESS -> resources.getString(PrimaryIdsMisc.btn_submit)

            SUBMIT_SUCCESS -> resources.getString(PrimaryIdsMisc.btn_submit)

            SUBMIT_FAILURE -> resources.getString(PrimaryIdsMisc.btn_submit)
        }
    }
}
