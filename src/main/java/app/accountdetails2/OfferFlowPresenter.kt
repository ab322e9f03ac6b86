package app.accountdetails2

import alerts.notification.view.AlertFlow
import analytics2.Analytics
import app.lottie.fields.BaseStatusFragment
import app.offers.ui.OfferFlowView
import app.offers.ui.OfferStep
import app.rx.blockingValue
import au.com.valrevan.R
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.offers.model.OfferData
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import subjects.BehaviorSubject

/**
 * Drives the offers screen's steps: [startFlow] opens the first step of the flow type, and each
 * change of the shared [OfferData] that a step publishes moves on to the step that
 * [resolveStep] gives (an offer chosen -> confirmation; an account opened -> its details; a failed
 * or pending opening -> a status). The sticky button asks the shown step to go on (highlightStep,
 * which calls the step's onClickNext); back returns from the confirmation to the offers, or leaves.
 */
class OfferFlowPresenter(
    private val analytics: Analytics,
    private val offerData: BehaviorSubject<OfferData>,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val miawRepository: MiawRepository
) : NavigablePresenter() {

    private var flowType: AlertFlow = AlertFlow.OPEN_ACCOUNT_FLOW
    private var currentStep: OfferStep? = null
    private var offerSubscription: Disposable? = null
    private var closing = false

    override fun onAttach(view: OfferFlowView) {
        super.onAttach(view)
        if (currentStep == null) view.showContinueButton() else showStepTexts(currentStep!!)
        offerSubscription?.dispose()
        offerSubscription = offerData.observeOn(uiScheduler).subscribe({ onOfferData(it) }, { analytics.trackThrowable(it) })
    }

    override fun onDetach() {
        offerSubscription?.dispose()
        offerSubscription = null
        super.onDetach()
    }

    override fun startFlow(flowType: AlertFlow) {
        this.flowType = flowType
        moveTo(resolveStep(null, offerData.blockingValue(), flowType))
    }

    /** Only the steps that wait for the customer move on; a combination the rules don't know keeps the step. */
    private fun onOfferData(data: OfferData) {
        val step = currentStep ?: return
        if (step != OfferStep.SELECT_PRODUCT_OFFER && step != OfferStep.CONFIRM_ACCOUNT_CREATION) return
        val next = try {
            resolveStep(step, data, flowType)
        } catch (e: RuntimeException) {
            return
        }
        if (next != step) moveTo(next)
    }

    private fun moveTo(next: OfferStep) {
        val previous = currentStep
        currentStep = next
        val view = view ?: return
        when (next) {
            OfferStep.SELECT_PRODUCT_OFFER, OfferStep.CONFIRM_ACCOUNT_CREATION -> {
                view.showStepTransition(previous ?: next, next, STEPS)
                showStepTexts(next)
            }
            // The offers step shows its own error state.
            OfferStep.PRODUCT_OFFER_FETCH_FAILED -> Unit
            OfferStep.CREATION_SUCCESSFUL -> {
                view.hideLoading()
                view.showCreationResult()
            }
            OfferStep.ALERT_SUCCESS -> {
                view.hideLoading()
                view.showCreationFailure()
            }
            OfferStep.CREATION_FAILED -> showStatus(view, R.string.offer_status_failed)
            // Accepted and waiting on the joint holder: the new account's card with its expiry.
            OfferStep.CREATION_ACCEPTED -> {
                view.hideLoading()
                view.showIdentityStep()
            }
            OfferStep.CREATION_PENDING_APPROVAL -> showStatus(view, R.string.offer_status_pending_approval)
        }
    }

    private fun showStepTexts(step: OfferStep) {
        val view = view ?: return
        view.setScreenTitle(step.getTitle(view.getResources()))
        view.setButtonTitle(step.getButtonLabel(view.getResources()))
    }

    private fun showStatus(view: OfferFlowView, titleRes: Int) {
        view.hideLoading()
        view.showStatus(
            BaseStatusFragment.StatusData(
                title = view.getResources().getString(titleRes),
                buttons = listOf(BaseStatusFragment.StatusButton(view.getResources().getString(R.string.offer_status_done), BTN_DONE))
            )
        )
    }

    /** Back from the confirmation returns to the offers (the chosen offer's account data cleared); back elsewhere leaves. */
    override fun onBackPressed(disableBackButton: Boolean) {
        if (disableBackButton) return
        if (currentStep == OfferStep.CONFIRM_ACCOUNT_CREATION) {
            currentStep = OfferStep.SELECT_PRODUCT_OFFER
            offerData.onNext(offerData.blockingValue().copy(productOffersListModel = null, accountData = null, offerCreationAttempted = null))
            view?.showPreviousStep(OfferStep.CONFIRM_ACCOUNT_CREATION, OfferStep.SELECT_PRODUCT_OFFER, STEPS)
            showStepTexts(OfferStep.SELECT_PRODUCT_OFFER)
        } else if (currentStep == OfferStep.CREATION_ACCEPTED && !closing) {
            // Leaving the accepted account's card shows the closing panel, whose buttons finish.
            closing = true
            view?.clearSteps()
        } else {
            // The view's showLoading finishes the screen.
            view?.showLoading()
        }
    }

    override fun setBackButtonDisabled(disabled: Boolean) = onBackPressed(disabled)

    override fun onBackClicked() = onBackPressed(false)

    /** The sticky button: the shown step goes on. */
    override fun onClose() {
        currentStep?.let { view?.highlightStep(it) }
    }

    override fun onToolbarButton(btnId: Int) {
        view?.showLoading()
    }

    companion object {
        private const val BTN_DONE = 1
        private val STEPS = listOf(OfferStep.SELECT_PRODUCT_OFFER, OfferStep.CONFIRM_ACCOUNT_CREATION)
    }
}
