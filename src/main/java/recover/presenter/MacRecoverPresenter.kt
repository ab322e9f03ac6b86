/*
 * Runs a three-step recovery flow of name, date of birth and email, keeping the shown step in line
 * with a shared MacData subject. Each data emission is mapped to a step by stepFor, compared with
 * the index held in progress to pick a forward, backward or same-step transition, and then written
 * back into progress. A second subscription reacts to progress by updating the progress bar, title
 * and close button. onAttach starts both subscriptions after the base attach, and back presses
 * move progress directly while clearing validation flags.
 */
package recover.presenter

import analytics2.Analytics
import app.recovery.RecoverMac
import app.rx.AnalyticsObserver
import app.rx.blockingValue as valueNotNull
import au.com.valrevan.recover.model.MacData
import au.com.valrevan.recover.model.RecoverStep
import au.com.valrevan.recover.model.RecoverStep.ENTER_DATE_OF_BIRTH
import au.com.valrevan.recover.model.RecoverStep.ENTER_EMAIL
import au.com.valrevan.recover.model.RecoverStep.ENTER_NAME
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import Gu.BehaviorSubject
import mvp.view.RecoverStepsView

class MacRecoverPresenter(
    private val analytics: Analytics,
    private val data: BehaviorSubject<MacData>,
    private val uiScheduler: Scheduler
) : BaseNavigationPresenter() {

    /**
     * The screen view is tracked once per presenter construction, not on each attach.
     */
    init {
        analytics.trackScreenView(RecoverMac())
    }

    val steps: List<RecoverStep> = listOf(ENTER_NAME, ENTER_DATE_OF_BIRTH, ENTER_EMAIL)
    /**
     * Index into steps of the step on screen, starting at 0 (ENTER_NAME); it is only set from
     * indices of steps, so steps[progress] stays in range.
     */
    val progress: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private fun observeMacData() {
        data.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<MacData>(
            analytics
        ) {
            override fun onNext(t: MacData) {
                val newStep = stepFor(t)
                // stepFor only returns members of steps, so this is never -1. E.g. with progress
                // at 2 (email) and data whose hasValidatedDob is false, the new step is
                // ENTER_DATE_OF_BIRTH at index 1, so the backward transition runs.
                val newStepNumber = steps.indexOf(newStep)
                val oldStepNumber = progress.valueNotNull()
                val oldStep = steps[oldStepNumber]

                // Forwards / backwards transition
                when {
                    newStepNumber > oldStepNumber -> view?.showNextStep(oldStep, newStep, steps)
                    newStepNumber < oldStepNumber -> view?.showStepTransition(oldStep, newStep, steps)
                    else -> view?.showMatchingStep(oldStep, steps)
                }

                // Update progress
                progress.onNext(newStepNumber)
            }

            override fun onSubscribe(d: Disposable) {
                // Registers the subscription with the presenter's composite.
                addToComposite(d)
            }
        })
    }

    private fun observeProgress() {
        progress.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<Int>(analytics) {
            override fun onNext(position: Int) {
                view?.also { view ->
                    view.showProgress(position, steps.size)

                    val step = steps[position]
                    view.setTitle(step.getTitle(view.getResources()))
                    // The close button shows only on the name step, the one step where
                    // isAfterNameStep is false.
                    view.setCloseVisible(!step.isAfterNameStep())
                }
            }

            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }
        })
    }

    private fun RecoverStep.isAfterNameStep() = when (this) {
        ENTER_NAME -> false
        else -> true
    }

    override fun onNextClicked() {
        view?.onNextClicked()
    }

    override fun onSkipClicked() {
        // Re-shows the current step without changing progress.
        view?.showStep(steps[progress.valueNotNull()])
    }

    override fun onBackPressed() {
        val stepNumber = progress.valueNotNull()
        val step = steps[stepNumber]

        // Since step came from steps[stepNumber], this index equals stepNumber.
        when (steps.indexOf(step)) {
            // Notify the screen
            0 -> {
                // On the first step, back is handed to the view as if next were clicked, and
                // progress is left untouched.
                view?.onNextClicked()
                return
            }

            // Invalidate corresponding step and move back to the previous step
            1 -> data.changedTo { copy(hasValidatedName = false) }
            // Leaving the email step clears hasValidatedDob, so stepFor on the changed data
            // resolves to ENTER_DATE_OF_BIRTH instead of moving forward to email.
            2 -> data.changedTo { copy(hasValidatedDob = false) }
        }

        // Steps after the name step go back one step
        if (step.isAfterNameStep()) {
            view?.let {
                // E.g. from email (2) this goes to 1, the date step; the transition reads the old
                // step before progress is updated.
                val newStep = stepNumber - 1
                it.showStepTransition(steps[progress.valueNotNull()], steps[newStep], steps)
                progress.onNext(newStep)
            }
        } else {
            view?.showFirstStep()
        }
    }

    override fun onAttach(view: RecoverStepsView) {
        super.onAttach(view)
        observeMacData()
        observeProgress()
        view.setNextVisible(true)
    }
}
