/*
 * Declares the same stepped recovery contract as RecoverStepsNavigationView, member for member. It
 * sets the title, the next and close controls and progress as position of size, and moves between
 * RecoverStep entries, most moves also getting the whole step list.
 */
package mvp.view

import android.content.res.Resources
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.recover.model.RecoverStep

interface RecoverStepsView : MvpView {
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
