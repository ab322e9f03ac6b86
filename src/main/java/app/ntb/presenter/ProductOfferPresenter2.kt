/*
 * Shows a product offer step: on attach it tracks a screen view, then loads the step's offer and
 * texts together and turns them into a UI state for the view. Every change goes through
 * updateState, which replaces the immutable PresenterState and renders it at once if a view is
 * attached. A failed load sets a page error that onErrorRetry clears by loading again. onNext
 * saves the offer's productId to the repository and then waits for the view's current step. Each
 * async chain acquires the idling resource first and releases it in doFinally.
 */
package app.ntb.presenter

import analytics2.Analytics
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.presenter.BaseStepPresenter.ErrorState
import app.ntb.view2.ProductView
import app.ntb2.NtbStepActions
import app.resourceids3.ValueTable
import app.util3.ResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.widget.ToastHelper
import fu.Scheduler
import java.io.Serializable
import ntb.flow.parseBooleanOrDefault
import app.core.ApiException2
import v6.AnalyticsHelper
import io.reactivex.Single

class ProductOfferPresenter2(
    private val analytics: Analytics,
    private val uiScheduler: io.reactivex.Scheduler,
    private val isMockEnv: Boolean,
    private val mockNtbApplication: NtbStepActions,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    private val ntbRepository: NtbRepository,
    private val stringProvider: ResourceProvider,
    private val applicationResourceProvider: ApplicationResourceProvider
) : BaseStepPresenter() {

    /**
     * Serializable snapshot of the screen. A null disclaimers list is rendered as an empty list,
     * and showIdVerificationWarning is true until step texts say otherwise.
     */
    data class PresenterState(
        val productId: String = "",
        val productName: String = "",
        val productDescription: String = "",
        val getStartDescription: String = "",
        val productFeatures: List<String> = emptyList(),
        val isGooglePaySupported: Boolean = false,
        val disclaimers: List<String>? = null,
        val showIdVerificationWarning: Boolean = true,
        val errorState: ErrorState = ErrorState.ERROR_STATE_NONE,
        val isProgressBarVisible: Boolean = false,
        val nextButtonName: String? = null,
        val enableNextButton: Boolean = false
    ) : Serializable


    /**
     * Only replaced inside updateState. Lambdas that read state instead of it get the same value,
     * because the update is applied to the current state.
     */
    private var state = PresenterState()


    override fun onAttach(view: ProductView) {
        super.onAttach(view)
        AnalyticsHelper.trackScreenView(analytics, applicationResourceProvider.getScreenAnalytics(view.step, "product_offers"))
        loadProductOffers(view)
    }

    /**
     * handleStep must complete before navigateToStep runs. Any error instead shows a toast naming
     * the step.
     */
    override fun loadStep(step: ApplicationStep) {
        mockNtbApplication.handleStep(step)
            .observeOn(uiScheduler)
            .subscribe(analytics, onError = { onStepError(step, it) }, onComplete = { navigateToStep(step) })
    }
    private fun loadProductOffers(view: ProductView) {
        // Paired with the release in doFinally, which runs on success, on error and on dispose, so
        // the count stays balanced.
        idling.IdlingResourceHolder.acquire()

        // Clears a previous load error so a retry does not show it while the new request is
        // running.
        resetErrorState()

        setProgressVisible(true)

        // Both sources must succeed for the success branch to run. A missing offer throws inside
        // the zipper, which turns it into the same error path as a failed request (onLoadFailed).
        Single.zip(
            applicationResourceProvider.getProductOffer(view.step),
            applicationResourceProvider.getTexts(view.step)
        ) { productOfferOptional, stepResources ->
            val productOffer = productOfferOptional.orNull()
                ?: throw ApiException2("No available product offer found")
            productOffer to stepResources
        }
            .observeOn(uiScheduler)
            .doFinally {
                setProgressVisible(false)
                idling.IdlingResourceHolder.release()
            }
            .subscribe(analytics, onError = { onLoadFailed() }) { (productOffer, texts) ->
                resetErrorState()
                // A step text overrides the view's default button label.
                val primaryButtonName = texts["text_key_product_offer_primary_button_name"]
                    ?: view.getResourceString(ValueTable.defaultNextButtonName)
                // The step text wins. Without it, product id "BS001MBLBSA001" gets its own header
                // resource and every other product gets the generic one.
                val productOfferHeaderDescription = texts["text_key_product_offer_header"]
                    ?: when (productOffer.productId) {
                        "BS001MBLBSA001" -> stringProvider.getResourceString(ValueTable.productOfferHeaderBs001)
                        else -> stringProvider.getResourceString(ValueTable.productOfferHeader)
                    }

                updateState {
                    it.copy(
                        getStartDescription = productOfferHeaderDescription,
                        showIdVerificationWarning = texts["text_key_product_offer_show_disclaimers"].parseBooleanOrDefault(),
                        nextButtonName = primaryButtonName
                    )
                }
                // Runs after the text update, so the view is rendered twice for one load.
                updateOffer(productOffer)
            }
    }

    override fun onNext() {
        view?.let { view ->
            idling.IdlingResourceHolder.acquire()
            AnalyticsHelper.trackEvent(analytics, applicationResourceProvider.getAnalyticsEvent(view.step, "product_offers_open_account"))
            // Saves state.productId, which is still "" if no offer has loaded. The
            // application_start event is tracked only after both the save and observeCurrentStep
            // succeed.
            ntbRepository.updateLocalState { it.copy(productId = state.productId) }
                .observeOn(uiScheduler)
                .flatMap { view.observeCurrentStep() }
                .doFinally { idling.IdlingResourceHolder.release() }
                .subscribe(analytics, onError = ::errorHandler) {
                    AnalyticsHelper.trackEvent(analytics,
                            applicationResourceProvider.getAnalyticsEvent(view.step, "application_start"))
                }
        }
    }

    override fun onBack() {
        // In the mock environment, back shows progress instead of resetting the step.
        when (isMockEnv) {
            true -> view?.showProgress()
            false -> view?.resetStep()
        }

    }

    override fun onErrorRetry() {
        view?.let { loadProductOffers(it) }
    }

    private fun onLoadFailed() {
        AnalyticsHelper.trackFailure(analytics, applicationResourceProvider)
        // Progress is already hidden by the load chain's doFinally, so only the error flag changes
        // here.
        updateState { state.copy(errorState = ErrorState.ERROR_LOAD_PAGE_FAILED) }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        updateState { state.copy(isProgressBarVisible = isVisible) }
    }

    private fun resetErrorState() {
        updateState { state.copy(errorState = ErrorState.ERROR_STATE_NONE) }
    }

    private fun updateOffer(productOffer: ProductOffer) {
        updateState {
            val allFeatures = productOffer.features.map { feature -> feature.description }
            // Features mentioning mobile pay are dropped from the list and shown as the Google Pay flag instead
            var isGooglePaySupported = false
            // Example: features "No fees", "Mobile pay ready" and "Cashback" give the list ["No
            // fees", "Cashback"] with isGooglePaySupported true. The match ignores case and only
            // needs the phrase somewhere in the text.
            val filteredFeatures = allFeatures.filterNot { feature ->
                feature.contains("mobile pay", ignoreCase = true).also { mobilePay ->
                    if (mobilePay) {
                        isGooglePaySupported = true
                    }
                }
            }

            // A missing headline leaves the name and description empty.
            state.copy(
                    productId = productOffer.productId,
                    productName = productOffer.headline?.productName ?: "",
                    productDescription = productOffer.headline?.productDescription ?: "",
                    productFeatures = filteredFeatures,
                    isGooglePaySupported = isGooglePaySupported,
                    disclaimers = productOffer.disclaimers
            )
        }
    }

    private fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
        state = stateUpdate(state)
        // Arguments are positional and must follow UiState's order. The last one, enabling the
        // next button, is the inverse of progress visibility, so the button is disabled while
        // loading.
        view?.showUiState(
                ProductView.UiState(
                        state.productId,
                        state.getStartDescription,
                        state.productName,
                        state.productDescription,
                        state.productFeatures,
                        state.disclaimers ?: emptyList(),
                        state.isGooglePaySupported,
                        state.showIdVerificationWarning,
                        state.errorState,
                        state.isProgressBarVisible,
                        state.nextButtonName ?: "",
                        !state.isProgressBarVisible
                )
        )
    }


    private fun errorHandler(throwable: Throwable) {
        // Hides progress before the toast so a failed onNext does not leave the spinner showing.
        setProgressVisible(false)
        view?.showToast(message = ntbServiceErrorHandlerImpl.getErrorMessage(throwable), type = ToastHelper.ToastType.ERROR)
    }

    private fun onStepError(step: ApplicationStep, throwable: Throwable) {
        // The toast text includes the step through its string form.
        view?.showToast(message = "Something went wrong when try to move to step:$step", type = ToastHelper.ToastType.ERROR)
    }

    private fun navigateToStep(step: ApplicationStep) {
        // If there is no view, or getStepScreen returns null, nothing is subscribed and navigation
        // is silently skipped.
        view?.getStepScreen(step)
            ?.subscribeOn(uiScheduler)
            ?.subscribe(analytics, onError = ::errorHandler)

    }

    companion object {
        const val DEFAULT_COUNT = 8
    }
}
