/*
 * Display contract a presenter drives through a multi-step recovery flow: loading, titles, close
 * and next controls, and step position. A step can be rendered on its own, as a matching step, or
 * as a transition between two steps with the full list, and getResources lets the presenter
 * resolve text.
 */
package app.recover

import android.content.res.Resources
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.recover.model.RecoverStep

interface RecoverStepView : MvpView {

    fun setCloseVisible(isClose: Boolean)
    fun setStepTitle(title: String)
    fun showLoading()
    fun hideStepView()
    fun setNextVisible(showNext: Boolean)
    fun showStep(matchingStep: RecoverStep)
    fun showStepPosition(position: Int, size: Int)
    fun showCurrentStep(
        currentStep: RecoverStep,
        previous: RecoverStep,
        steps: List<RecoverStep>
    )

    fun showStepTransition(
        currentStep: RecoverStep,
        nextStep: RecoverStep,
        steps: List<RecoverStep>
    )

    fun getResources(): Resources
    fun showMatchingStep(matchingStep: RecoverStep, steps: List<RecoverStep>)

}
