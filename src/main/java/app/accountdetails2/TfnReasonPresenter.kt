/*
 * Holds the chosen exemption reason in a BehaviorSubject and reflects it in an
 * ExemptionPickerView. onAttach sets a title picked by tfnProperties.isSingle, subscribes to
 * reason changes on uiScheduler and sets the next-enabled state from the current value.
 * onReasonSelected pushes new reasons into the subject, and the observer updates the options and
 * the next button for each one. onContinue passes the reason to the view only once one has been
 * chosen.
 */
package app.accountdetails2

import app.codes4.AppStrings
import app.offers.ui.ExemptionPickerView
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import au.com.valrevan.repository.offers.model.TfnProperties
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import analytics2.Analytics

class TfnReasonPresenter(
        private val analytics: Analytics,
        private val uiScheduler: Scheduler,
        private val tfnProperties: TfnProperties) : ReasonPresenter() {

    /**
     * Starts at NO_REASON, so next stays disabled until a reason is chosen, and a new subscriber
     * receives the current choice at once.
     */
    private val reasonSubject = BehaviorSubject.createDefault(NO_REASON)

    override fun onContinue() {
        val selectedReason = reasonSubject.blockingValue()

        // With nothing chosen, continuing does nothing.
        if (selectedReason != NO_REASON) {
            view?.setExemption(selectedReason)
        }
    }

    override fun onAttach(view: ExemptionPickerView) {
        super.onAttach(view)

        with(view) {
            setTitle(
                    getResourceString(if (tfnProperties.isSingle) AppStrings.tfnReasonTitleSingle else AppStrings.tfnReasonTitleJoint)
            )

            subscribeReasonChanges()

            // Sets the button state directly, without waiting for the observed emission to arrive
            // on uiScheduler.
            onNextEnabledChanged(reasonSubject.value != NO_REASON)
        }
    }

    override fun onReasonSelected(reason: Int) {
        reasonSubject.onNext(reason)
    }

    private fun subscribeReasonChanges() {
        reasonSubject.observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<Int>(analytics) {
                    override fun onNext(t: Int) {
                        onReasonChanged(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Adding the disposable ties the subscription's lifetime to the
                        // presenter's composite.
                        addToComposite(d)
                    }

                    private fun onReasonChanged(reason: Int) {
                        view?.run {
                            // Reason 0 shows the exemption options and 1 hides them; any other
                            // value leaves them as they are, but still updates the next button.
                            when (reason) {
                                0 -> showExemptionOptions()
                                1 -> hideExemptionOptions()
                            }
                            this@TfnReasonPresenter.view?.onNextEnabledChanged(reason != NO_REASON)
                        }
                    }

                })
    }

    companion object {
        // No exemption reason picked yet
        private const val NO_REASON = -1
    }
}
