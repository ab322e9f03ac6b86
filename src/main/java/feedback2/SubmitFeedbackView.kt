/*
 * Declares what a multi-step feedback screen offers its presenter: showing one step, or a move
 * forward or back, against the full step list, clearing the steps, setting the button title,
 * showing a status result, and showing or hiding a progress dialog.
 */
package feedback2

import android.content.res.Resources

import au.com.valrevan.feedback.model.SubmitFeedbackStep
import au.com.valrevan.mvp.MvpView

import feedback.screen.StatusFragment

import iu.c_2

/**
 * View for the multi-step submit feedback flow.
 */
interface SubmitFeedbackView : MvpView {
    fun showStep(matchingStep: SubmitFeedbackStep)
    fun getResources(): Resources
    fun setButtonTitle(btnTitle: String)
    fun showStepTransition(currentStep: SubmitFeedbackStep, nextStep: SubmitFeedbackStep, steps: List<SubmitFeedbackStep>)
    fun showPreviousStep(currentStep: SubmitFeedbackStep, previous: SubmitFeedbackStep, steps: List<SubmitFeedbackStep>)
    fun showSteps(matchingStep: SubmitFeedbackStep, steps: List<SubmitFeedbackStep>)
    fun clearSteps()
    fun showStatus(statusData: StatusFragment.StatusData)
    fun hideProgressDialog()
    fun showProgressDialog(message: String?, vararg disposable: c_2)
}
