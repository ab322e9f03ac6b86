/*
 * Shows the offer for the product chosen in the current offset application, loaded through the
 * offers repository. Each start shows a loading state, fetches all offers, wraps the list in an
 * Option and handles the result on the UI scheduler. A matching offer fills contentItems with its
 * details and bottomItems with a continue button that moves on to the next step. If no offer
 * matches, a not-found error links to a website and to the dashboard. If the load fails or no list
 * comes back, a generic error offers a retry that reloads.
 */
package au.com.valrevan.banking.offset.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.offset.modelitem.ProductOfferDetailsModelItem
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ErrorStateCallToAction
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.applyLayoutParams
import au.com.valrevan.modelitem.core.ofAttribute
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.repository.offers.model.ProductOfferListModel
import util.StringProvider
import designsystem.TypeFourQualifiers
import designsystem.TypeSevenQualifiers
import fu.u_2
import javax.inject.Inject
import app.modelitem.CallToAction
import app.modelitem.createCtaButtons
import app.modelitem.withDefaultLayout
import app.offers.OfferRepository
import pelrolix.OffsetErrorIneligibilityEvent
import app.option.Option
import app.option.toOption
import resources.OffsetStrings
import analytics2.Analytics as AnalyticsTracker
import analytics2.trackEventName

class OffsetProductOfferViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val uiScheduler: u_2,
    private val offersRepository: OfferRepository,
    private val stringProvider: StringProvider
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    /**
     * Built once when the view model is created and reused after every successful load;
     * filterNotNull drops any entries createCtaButtons leaves null.
     */
    private val footerButtons: List<ButtonModelItem> =
        createCtaButtons(
            primaryCta = CallToAction(stringProvider.getResourceString(OffsetStrings.continue_button), ::onFooterButtonClicked)
        ).filterNotNull()

    /**
     * Both lists stay empty until a matching offer is found, so a failed or unmatched load never
     * shows the details or the footer.
     */
    private val contentItems = MutableLiveData<List<BaseModelItem>>()
    private val bottomItems = MutableLiveData<List<BaseModelItem>>()

    /**
     * The offers are fetched again on every onStart, not cached between starts.
     */
    override fun onStart() {
        super.onStart()
        loadProductOffer()
    }

    override fun getPendingItems(): LiveData<List<BaseModelItem>> = contentItems

    override fun getSecondaryItems(): LiveData<List<BaseModelItem>> = bottomItems

    private fun onFooterButtonClicked(button: ButtonModelItem) = proceedToNextStep()

    private fun loadProductOffer() {
        // Without a product id no request is made, and the error goes back to the previous page
        // instead of offering a retry.
        offsetApplicationViewModel.currentApplication.productId?.let { productId ->
            showLoading()
            offersRepository
                .getProductOffers()
                .map { it.toSuccessResult() }
                .observeOn(uiScheduler)
                .doFinally { onOffersFinished() }
                .subscribeSingleWith(analytics, onSuccess = { onOffersLoaded(productId, it) }, onError = ::onLoadError)
        } ?: showGenericErrorState(OffsetCommonLayoutViewModel.ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE)
    }

    /**
     * Matches by productId; for example, for id "A", offers [B, A] show A, while [B] shows the
     * not-found state.
     */
    private fun onOffersLoaded(productId: String, offers: Option<List<ProductOffer>>) {
        val offerList = offers.getOrNull()
        // A missing list gets the same retryable error as a failed request, not the not-found
        // state.
        if (offerList == null) {
            showErrorState()
            return
        }

        offerList
            .find { it.productId == productId }
            ?.let { offer ->
                analytics.trackEventName("offset_product_offer_view")

                contentItems.value = listOf(
                    ProductOfferDetailsModelItem(offer).withDefaultLayout()
                        .applyLayoutParams { bottomMarginResId = TypeSevenQualifiers.PADDING_XLARGE })

                bottomItems.value = footerButtons
            } ?: showProductNotFound()
    }

    /**
     * Unwraps the response's list into an Option for onOffersLoaded.
     */
    private fun ProductOfferListModel.toSuccessResult() = list.toOption()

    private fun onOffersFinished() {
        hideLoading()
    }

    private fun onLoadError(throwable: Throwable) {
        showErrorState()
    }

    private fun showErrorState() {
        showGenericErrorState(retryAction = ::retryLoad)
    }

    /**
     * The error is cleared before reloading so the loading state replaces it.
     */
    private fun retryLoad() {
        clearErrorState()
        loadProductOffer()
    }

    /**
     * The not-found state has a title, an info text with one clickable span and a dashboard
     * button, and it can be dismissed with back; the ineligibility event records whether the
     * current applicant is the primary applicant.
     */
    private fun showProductNotFound() {
        val message = stringProvider.getResourceString(OffsetStrings.product_not_found_title)

        val phoneBlock = RichTextModelItem(
            stringProvider.getResourceString(OffsetStrings.product_not_found_message),
            ofAttribute(TypeFourQualifiers.INFO_TEXT_STYLE)
        )
        val phoneNumber = stringProvider.getResourceString(OffsetStrings.product_not_found_link)
        // The span shows the phone number string, but tapping it opens the product-not-found URL
        // through createSpanAction.
        phoneBlock.addSpanItem(RichTextModelItem.ClickableSpanItem(phoneNumber, clickAction = ::createSpanAction))

        showErrorState(
            title = message,
            description = phoneBlock,
            callToAction = ErrorStateCallToAction(stringProvider.getResourceString(OffsetStrings.dashboard_button), ::handleErrorRetry),
            onBackPressed = ::isErrorDismissible
        )

        analytics.trackEvent(OffsetErrorIneligibilityEvent(offsetApplicationViewModel.currentApplication.isPrimaryApplicant))
    }

    /**
     * The label is ignored; every tap opens the same URL.
     */
    private fun createSpanAction(label: String) = RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(
        url = stringProvider.getResourceString(OffsetStrings.product_not_found_url)
    )

    /**
     * Always returns true, so back can always dismiss this error.
     */
    private fun isErrorDismissible(errorStateModelItem: ErrorStateModelItem) = true

    private fun handleErrorRetry(errorStateModelItem: ErrorStateModelItem) = openDashboard()
}
