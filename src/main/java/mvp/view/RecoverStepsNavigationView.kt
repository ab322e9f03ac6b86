/*
 * Declares how a stepped recovery flow is shown: title, next and close controls, and progress as
 * position of size. It moves to the first step, a matching step, the next step or between current
 * and previous steps; most of these calls also get the full RecoverStep list. Its members match
 * RecoverStepsView one for one.
 */
package mvp.view

import android.content.res.Resources
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.recover.model.RecoverStep

interface RecoverStepsNavigationView : MvpView {
    fun setTitle(title: String)

    fun setNextVisible(showNext: Boolean)

    fun getResources(): Resources

    fun onNextClicked()

    fun showProgress(position: Int, size: Int)

    fun showNextStep(
        currentStep: RecoverStep,
        nextStep: RecoverStep,
        steps: List<RecoverStep>
    )

    fun showFirstStep()

    fun showStep(matchingStep: RecoverStep)

    fun showMatchingStep(matchingStep: RecoverStep, steps: List<RecoverStep>)

    fun showStepTransition(
        currentStep: RecoverStep,
        previous: RecoverStep,
        steps: List<RecoverStep>
    )

    fun setCloseVisible(isClose: Boolean)
}
