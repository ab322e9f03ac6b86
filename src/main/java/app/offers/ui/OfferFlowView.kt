/*
 * Contract for the multi-step offer flow screen: the presenter drives loading, titles, the main
 * button, step highlighting and forward or back transitions between OfferStep values, then
 * creation outcomes, error and status screens. Each transition passes the full step list along
 * with the current and target step.
 */
package app.offers.ui

import android.content.res.Resources
import app.lottie.fields.BaseStatusFragment
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.mvp.MvpView

interface OfferFlowView : MvpView {
    fun showIdentityStep()
    fun showLoading()
    fun hideLoading()
    fun showContinueButton()
    fun highlightStep(matchingStep: OfferStep)
    fun clearSteps()
    fun setScreenTitle(newTitle: String)
    fun setButtonEnabled(enabled: Boolean)
    fun showStepTransition(currentStep: OfferStep, nextStep: OfferStep, steps: List<OfferStep>)
    fun showPreviousStep(currentStep: OfferStep, previous: OfferStep, steps: List<OfferStep>)
    fun showErrorState(errorStateModelItem: ErrorStateModelItem)
    fun showCreationFailure()
    fun showCreationResult()
    fun showStatus(statusData: BaseStatusFragment.StatusData)
    fun dismissDialog()
    fun hideProgress()
    /**
     * Gives callers the Resources that OfferStep's title and label lookups take as input.
     */
    fun getResources(): Resources
    fun showOfferUnavailable()
    fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String?)
    fun setButtonTitle(btnTitle: String)
}
