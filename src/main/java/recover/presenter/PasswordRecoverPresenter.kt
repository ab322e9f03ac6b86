/*
 * Drives the password recovery flow of MAC, phone number and new password, keeping the shown step
 * in line with a PasswordData subject. Each data emission is resolved by stepFor, compared with
 * the progress index to choose a forward, backward or same-step transition, and stored as the new
 * progress. A second subscription turns progress into the progress bar, title and close button.
 * Back presses step from the phone number to the MAC step and otherwise hand off to the view. Data
 * and progress are saved to and restored from a Bundle.
 */
package recover.presenter

import analytics2.Analytics
import android.os.Bundle
import app.recovery.RecoverPassword
import app.rx.blockingValue as valueNotNull
import app.util2.isAtLeastAndroid13
import au.com.valrevan.recover.model.PasswordData
import au.com.valrevan.recover.model.RecoverStep
import au.com.valrevan.recover.model.RecoverStep.ENTER_MAC
import au.com.valrevan.recover.model.RecoverStep.ENTER_NEW_PASSWORD
import au.com.valrevan.recover.model.RecoverStep.ENTER_PHONE_NUMBER
import io.reactivex.Scheduler
import Gu.BehaviorSubject
import mvp.view.RecoverStepsNavigationView

class PasswordRecoverPresenter(
    private val analytics: Analytics,
    private val data: BehaviorSubject<PasswordData>,
    private val uiScheduler: Scheduler
) : RecoverPresenter() {

    init {
        analytics.trackScreenView(RecoverPassword())
    }

    companion object {
        private const val ARGUMENT_PROGRESS = "argProgress"
    }

    private val steps: List<RecoverStep> = listOf(ENTER_MAC, ENTER_PHONE_NUMBER, ENTER_NEW_PASSWORD)
    /**
     * Index into steps of the step on screen, starting at ENTER_MAC; it is set only from indices
     * of steps or from a saved Bundle value.
     */
    private val progress = BehaviorSubject.createDefault(0)

    private fun observePasswordData() {
        data.observeOn(uiScheduler).subscribe(analytics) {
            val newStep = stepFor(it)
            // The step is always found, because stepFor returns only members of steps.
            val newStepNumber = steps.indexOf(newStep)
            val oldStepNumber = progress.valueNotNull()
            val oldStep = steps[oldStepNumber]

            // Forwards/backwards transition
            when {
                newStepNumber > oldStepNumber -> view?.showNextStep(oldStep, newStep, steps)
                newStepNumber < oldStepNumber -> view?.showStepTransition(oldStep, newStep, steps)
                else -> view?.showMatchingStep(oldStep, steps)
            }

            // Update progress
            progress.onNext(newStepNumber)
        }
    }

    private fun observeProgress() {
        progress.observeOn(uiScheduler).subscribe(analytics) { newPosition ->
            view?.run {
                showProgress(newPosition, steps.size)

                val step = steps[newPosition]
                setTitle(step.getTitle(getResources()))
                // Unlike the MAC flow, the close button is hidden only on the phone number step.
                setCloseVisible(!step.isPhoneNumberStep())
            }
        }
    }

    private fun RecoverStep.isPhoneNumberStep() = when (this) {
        ENTER_PHONE_NUMBER -> true
        else -> false
    }

    override fun showCurrentStep() {
        view?.showStep(steps[progress.valueNotNull()])
    }

    override fun closeView() {
        // Closing is delegated to the view's next handler.
        view?.onNextClicked()
    }

    override fun onAttach(view: RecoverStepsNavigationView) {
        super.onAttach(view)
        observePasswordData()
        observeProgress()
        view.setNextVisible(true)
    }

    override fun onBackPressed() {
        val stepNumber = progress.valueNotNull()
        val step = steps[stepNumber]

        when {
            // Notify the screen
            steps.indexOf(step) == 0 -> view?.onNextClicked()

            // Phone number - move back to the previous step
            step.isPhoneNumberStep() -> {
                // E.g. from the phone number step (1) this goes back to ENTER_MAC (0); no data
                // flag is cleared here, unlike the MAC flow.
                view?.let {
                    val newStep = stepNumber - 1
                    it.showStepTransition(steps[progress.valueNotNull()], steps[newStep], steps)
                    progress.onNext(newStep)
                }
            }

            else -> view?.showFirstStep()
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)

        savedInstanceState?.run {
            // On Android 13 and later the typed getSerializable is used, and a missing entry
            // throws IllegalArgumentException; earlier versions use a cast, which also throws on a
            // missing entry.
            data.onNext(
                if (isAtLeastAndroid13()) {
                    getSerializable("argData", PasswordData::class.java)
                        ?: throw IllegalArgumentException("Missing Serializable for argData")
                } else {
                    getSerializable("argData") as PasswordData
                }
            )
            // getInt yields 0, the MAC step, when the key is absent.
            progress.onNext(getInt(ARGUMENT_PROGRESS))
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.run {
            // These keys must match the ones read in restoreInstanceState.
            putSerializable("argData", data.value)
            putInt(ARGUMENT_PROGRESS, progress.valueNotNull())
        }
    }
}
