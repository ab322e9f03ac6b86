/*
 * Drives the step header of the recovery wizard across three steps: mac, phone number and SMS
 * code. On attach it subscribes to the password data, resolves which step that data has reached
 * and compares it with the stored step index. That comparison picks a forward, backward or
 * same-step display, and then the new index is stored. A second subscription on the index updates
 * the position, title and close button, so each index change, whether from data or from a back
 * press, refreshes the header.
 */
package app.recover.presenter

import tracking.RecoverStepScreen
import analytics2.Analytics
import app.recover.RecoverStepView
import app.rx.AnalyticsObserver
import app.rx.blockingValue as valueNotNull
import au.com.valrevan.recover.model.PasswordData
import au.com.valrevan.recover.model.RecoverStep
import io.reactivex.disposables.Disposable

class RecoverStepPresenter(
        private val analytics: Analytics,
        private val data: Gu.a_2<PasswordData>,
        private val uiScheduler: fu.u_2
) : RecoverStepBasePresenter() {

    /**
     * Order matters here, because a step's position in this list is the value kept in stepIndex
     * and compared to decide the direction of the display.
     */
    val steps = listOf(
            RecoverStep.ENTER_MAC,
            RecoverStep.ENTER_PHONE_NUMBER,
            RecoverStep.ENTER_SMS)

    /**
     * Starts at 0, the mac step, and holds the position in steps of the step being shown.
     */
    val stepIndex: Gu.a_2<Int> = Gu.a_2.z1(0)

    init {
        analytics.trackScreenView(RecoverStepScreen())
    }

    private fun observeStepData() {
        data.observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<PasswordData>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(t: PasswordData) {
                        val resolvedRecoveryStep = RecoverStepResolver.resolveStep(t)
                        // Example: a stored index of 0 (ENTER_MAC) and data that resolves to
                        // ENTER_PHONE_NUMBER give 1 > 0, so showStepTransition(ENTER_MAC,
                        // ENTER_PHONE_NUMBER, steps) runs and the index becomes 1.
                        val nextStepIndex = steps.indexOf(resolvedRecoveryStep)
                        val previousStepIndex = stepIndex.valueNotNull()
                        val previousStep = steps[previousStepIndex]
                        when {
                            nextStepIndex > previousStepIndex -> view?.showStepTransition(previousStep, resolvedRecoveryStep, steps)
                            nextStepIndex < previousStepIndex -> view?.showCurrentStep(previousStep, resolvedRecoveryStep, steps)
                            else -> view?.showMatchingStep(previousStep, steps)
                        }
                        // The index is stored last so the branch above compares against the old
                        // value; the new value then reaches observeStepIndex.
                        stepIndex.onNext(nextStepIndex)
                    }
                })
    }

    private fun observeStepIndex() {
        stepIndex.observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<Int>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(t: Int) {
                        val view = view ?: return
                        view.showStepPosition(t, steps.size)
                        val nextStep = steps[t]
                        view.setStepTitle(nextStep.getUnlockMacTitle(view.getResources()))
                        // Example: index 1 shows position 1 of 3, shows the phone step's title and
                        // hides the close button.
                        view.setCloseVisible(!isPhoneNumberStep(nextStep))
                    }
                })
    }

    private fun isPhoneNumberStep(recoverStep: RecoverStep) =
            when (recoverStep) {
                RecoverStep.ENTER_PHONE_NUMBER -> true
                else -> false
            }

    override fun close() {
        view?.hideStepView()
    }

    override fun onBackPressed() {
        val stepIndexValue = stepIndex.valueNotNull()
        val currentStep = steps[stepIndexValue]
        val currentIndex = steps.indexOf(currentStep)
        when {
            currentIndex == 0 ->
                view?.hideStepView()
            // Only the phone step goes back in place. From index 1 it shows ENTER_MAC through
            // showCurrentStep and stores 0; index 0 hides the view, and the SMS step shows loading
            // instead.
            isPhoneNumberStep(currentStep) -> {
                val previousIndex = currentIndex - 1
                view?.let {
                    it.showCurrentStep(steps[stepIndex.valueNotNull()], steps[previousIndex], steps)
                    stepIndex.onNext(previousIndex)
                }
            }
            else ->
                view?.showLoading()
        }
    }

    override fun showCurrentStep() {
        view?.showStep(steps[stepIndex.valueNotNull()])
    }

    override fun onAttach(view: RecoverStepView) {
        super.onAttach(view)
        // super.onAttach runs before the subscriptions so that the first emitted values find a
        // view to update.
        observeStepData()
        observeStepIndex()
        view.setNextVisible(true)
    }
}
