/*
 * Loads product offers for the one-click account flow, filters them, shows them in a
 * ProductOfferView and records the user's choice in the shared offerData subject. onAttach starts
 * loadOffers. That method keeps offers that support one-click and match any preselected product.
 * onOffersLoaded then applies the feature flag, stores the shown list again in offerListSubject,
 * and either lists the offers or shows an empty-state prompt. Selection (onItemSelected) and
 * continuation (onNext to openSelectedOffer) both index into offerListSubject, so it must hold
 * exactly the rendered list. Load and account-data failures set statusFailed on offerData and
 * switch the view to an error or placeholder state.
 */
package app.accountdetails2

import analytics2.Analytics
import analytics2.trackScreen
import tracking.trackScreenOnly
import app.analytics3.ApplicantEvent
import app.analytics4.ScreenName
import app.codes4.AppStrings
import app.dashboard.feature.FeatureFlag
import app.offers.OfferRepository
import app.offers.ui.ProductOfferView
import app.resources5.TypeFourIds
import app.rx.blockingValue
import au.com.valrevan.modelitem.ErrorStateCallToAction
import au.com.valrevan.modelitem.ErrorStateFactory
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.core.ofAttribute
import au.com.valrevan.repository.offers.model.OfferData
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.repository.offers.model.ProductOfferListModel
import au.com.valrevan.repository.offers.model.isOffsetProduct
import au.com.valrevan.repository.offers.model.isOneClickSupportedProduct
import au.com.valrevan.repository.offers.model.isSavingsProduct
import au.com.valrevan.repository.offers.model.isTermDepositProduct
import au.com.valrevan.repository.offers.model.isTransactionProduct
import idling.IdlingResourceHolder
import io.reactivex.Scheduler
import subjects.BehaviorSubject
import app.core.FeatureFlags

/**
 * offerData is state shared outside this presenter: it is read for the preselected product and
 * written with the focused or selected offer, the account data or a failure flag.
 */
internal class ProductOffersPresenter(
        private val offersRepository: OfferRepository,
        private val analytics: Analytics,
        private val offerData: BehaviorSubject<OfferData>,
        private val featureFlagManager: FeatureFlags,
        private val uiScheduler: Scheduler) : ItemSelectionPresenter() {

    /**
     * Read back by position, so it must hold the same list, in the same order, that the view is
     * showing.
     */
    private val offerListSubject: BehaviorSubject<ProductOfferListModel> = BehaviorSubject.create()

    override fun onAttach(view: ProductOfferView) {
        super.onAttach(view)

        // Loading starts on every attach, so attaching the view again fetches offers again.
        loadOffers()
    }

    override fun onNext() {
        openSelectedOffer()
    }

    override fun onItemSelected(position: Int) {
        // position must lie within the stored list; unlike openSelectedOffer, no bounds check is
        // made here.
        val selectedOffer = offerListSubject.blockingValue().list[position]

        // At most one product-type screen is tracked, tested in the order offset, transaction,
        // term deposit, savings; an offer matching none gets only the generic screen below.
        when {
            selectedOffer.isOffsetProduct() -> trackScreenOnly(analytics, "offset_product_offer_view")
            selectedOffer.isTransactionProduct() -> trackScreenOnly(analytics, "txn_product_offer_view")
            selectedOffer.isTermDepositProduct() -> trackScreenOnly(analytics, "td_product_offer_view")
            selectedOffer.isSavingsProduct() -> trackScreenOnly(analytics, "sav_product_offer_view")
        }

        analytics.trackScreen(ScreenName.OPEN_ACCOUNT.label)

        // withSelectedOffer sets only focusedOffer; selectedOffer is written later, in
        // onOfferAccountLoaded.
        changedTo(offerData) { it.withSelectedOffer(selectedOffer) }
    }

    private fun loadOffers() {
        // Acquired once per load and released in either onOffersLoaded or onLoadError, so each
        // finished load balances it.
        IdlingResourceHolder.acquire()

        // The stored list is taken after one-click filtering, then replaced in onOffersLoaded by the
        // feature-flag filtered list that is shown, so positions match offerListSubject.
        offersRepository.getProductOffers()
                .map { filterOneClickOffers(it) }
                .doOnSuccess { storeOfferList(it) }
                .observeOn(uiScheduler)
                .addToComposite { showLoadingState() }
                .doFinally { hideLoadingState() }
                .subscribe(analytics, onError = { onLoadError(it) }, onSuccess = { onOffersLoaded(it) })
    }

    private fun onOffersLoaded(model: ProductOfferListModel) {
        // Emptiness is checked before the feature-flag filter, so a list holding only the
        // flag-gated product still takes this branch and renders an empty list.
        if (model.list.isNotEmpty()) {
            view?.run {
                showPlaceholder()

                val showTd = featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_TERM_DEPOSIT.flagName)
                val listToShow = if (showTd) {
                    model.list
                } else {
                    // With the flag off, the offer with this exact productId is dropped; for
                    // example, a three-offer list containing it shows two, and those two are
                    // stored again so positions line up.
                    model.list.filterNot { it.productId == "TD001MBLTDA001" }
                }
                storeOfferList(model.copy(list = listToShow))

                // Only the first offer with this productId is marked, and it is mutated in place,
                // so the same object inside the stored list changes too.
                listToShow.firstOrNull { it.productId == "SV001MBLSAV001" }?.apply { newImageRequired = true }

                showOfferList(listToShow)
            }
        } else {
            showPreselectedAccountPrompt()
        }

        // Released on both branches, whether or not offers were found.
        IdlingResourceHolder.release()
    }

    /**
     * Example: with no preselectedProductId, every one-click-supported offer passes; with one set,
     * only offers whose productId equals it remain.
     */
    private fun filterOneClickOffers(productOfferListModel: ProductOfferListModel): ProductOfferListModel {
        return productOfferListModel.copy(
                list = productOfferListModel.list.filter { offer ->
                    // Filter out all products not supported by one click
                    offer.isOneClickSupportedProduct() &&
                            // If this is a preselected offer lookup, then only a preselected product is a valid offer back to the user
                            (hasPreselectedProduct().not() || offer.isPreselectedOffer())
                }
        )
    }

    private fun storeOfferList(model: ProductOfferListModel) {
        offerListSubject.onNext(model)
    }

    /**
     * Runs from the addToComposite block in loadOffers, covering the content with the placeholder
     * and a progress bar while the request is pending.
     */
    private fun showLoadingState() {
        view?.showPlaceholder()
        view?.showProgressBar()
    }

    /**
     * Called from doFinally in both request chains, so it runs after success and error alike.
     */
    private fun hideLoadingState() {
        view?.hideProgressBar()
    }

    private fun onLoadError(it: Throwable) {
        // Copies the current value with only statusFailed changed, so the other offerData fields
        // are kept.
        offerData.onNext(offerData.blockingValue().copy(statusFailed = true))

        showLoadErrorState()

        IdlingResourceHolder.release()
    }

    private fun showLoadErrorState() {
        view?.run {
            // Retry reruns loadOffers, dismiss shows offer details and back press shows the
            // no-offers state.
            showErrorState(
                    ErrorStateFactory.createErrorStateWithContent(
                            primaryCta = ErrorStateCallToAction(
                                    text = getResourceString(AppStrings.errorRetry),
                                    action = { onErrorRetry(it) }),
                            secondaryCta = ErrorStateCallToAction(
                                    text = getResourceString(AppStrings.errorDismiss),
                                    action = { onErrorDismissClick(it) }),
                            onBackPressedAction = { onErrorCancelClick(it) },
                            content = getResourceString(AppStrings.offersLoadError)
                    ))
        }
    }

    private fun onErrorRetry(it: ErrorStateModelItem) {
        loadOffers()
    }

    private fun onErrorDismissClick(it: ErrorStateModelItem) {
        view?.run { showOfferDetails() }
    }

    private fun onErrorCancelClick(it: ErrorStateModelItem): Boolean {
        view?.run { showNoOffers() }
        return true
    }

    private fun openSelectedOffer() {
        view?.run {
            val selectedOffer = getSelectedOfferIndex()
            val productList = offerListSubject.blockingValue().list
            // Guards against an empty list or an index past its end; for example, index 2 with two
            // offers returns without opening anything.
            if (productList.isEmpty() || productList.size < selectedOffer + 1) {
                return
            }

            val offer = productList[selectedOffer]

            // Types are tested in the same order as onItemSelected; only offers matching none of
            // them fetch account data from the repository.
            when {
                offer.isOffsetProduct() -> preselectMortgageAccount(offerData.value?.preselectedMortgageAccountResourceId ?: "")
                offer.isTransactionProduct() -> {
                    showRetryButton()
                    analytics.trackEvent(ApplicantEvent("txn_application_start", true))
                }
                offer.isTermDepositProduct() -> {
                    hideOffers()
                    analytics.trackEvent(ApplicantEvent("txn_application_start", true))
                }
                offer.isSavingsProduct() -> {
                    showRetryButton()
                    analytics.trackEvent(ApplicantEvent("sav_product_offer_open_primary", true))
                }
                else -> {
                    // The result arrives on uiScheduler, and doFinally hides the progress bar
                    // shown below on success or error.
                    offersRepository.getOfferAccountData(offer)
                            .observeOn(uiScheduler)
                            .doFinally { hideLoadingState() }
                            .subscribe(analytics, onError = { handleAccountError(it) }, onSuccess = { onOfferAccountLoaded(offer, it) })

                    showProgressBar()
                }
            }
        }
    }

    private fun handleAccountError(it: Throwable) {
        // A failed account fetch marks offerData failed and shows only the placeholder, with no
        // error state.
        offerData.onNext(offerData.blockingValue().copy(statusFailed = true))
        view?.run { showPlaceholder() }
    }

    private fun ProductOfferView.onOfferAccountLoaded(offer: ProductOffer, accountData: OfferData.AccountData) {
        // Writes the stored list, the chosen offer and its account data in one emission, and
        // clears newAccountStatus and offerCreationAttempted so that state from an earlier attempt
        // is not kept.
        offerData.onNext(offerData.blockingValue().copy(
                productOffersListModel = offerListSubject.value,
                selectedOffer = offer,
                newAccountStatus = null,
                offerCreationAttempted = null,
                accountData = accountData
        ))
        showPlaceholder()
    }

    private fun showPreselectedAccountPrompt() {
        view?.run {
            // Any preselected id other than the two listed, or none at all, gets the generic empty
            // body.
            val errorBodyCtaResId = when (offerData.value?.preselectedProductId) {
                "OF001MBLOFF001" -> AppStrings.offersEmptyOffsetBody
                "SV001MBLSAV001" -> AppStrings.offersEmptySavingsBody
                else -> AppStrings.offersEmptyBody
            }

            // Only the two listed ids get a more-info link; null here drops it from the content
            // list through listOfNotNull.
            val ctaTextResId = when (offerData.value?.preselectedProductId) {
                "OF001MBLOFF001", "SV001MBLSAV001" -> AppStrings.offersMoreInfoUrl
                else -> null
            }

            showErrorState(ErrorStateFactory.createErrorState(
                    primaryCta = ErrorStateCallToAction(
                            text = getResourceString(AppStrings.errorDismiss),
                            action = { onErrorDismiss(it) }),
                    onBackPressedAction = {
                        onErrorCancel(it)
                    },
                    contentItem = ListModelItem(listOfNotNull(TextModelItem(getResourceString(errorBodyCtaResId)), ctaTextResId?.let {
                        // The clickable span opens the website whose address is the string behind
                        // ctaTextResId.
                        RichTextModelItem(getResourceString(AppStrings.offersMoreInfoText), TextModelItem.TEXT_STYLE_MEDIUM_SECONDARY).apply {
                            addSpanItem(RichTextModelItem.ClickableSpanItem(getResourceString(AppStrings.offersMoreInfoLink),
                                    clickAction = { RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(getResourceString(ctaTextResId)) }))
                        }
                    }))
            ))

        }
    }

    private fun onErrorDismiss(it: ErrorStateModelItem) {
        view?.run { showOfferDetails() }
    }

    private fun onErrorCancel(it: ErrorStateModelItem): Boolean {
        view?.run { showNoOffers() }
        return true
    }

    /**
     * Compares against the current offerData value, so filtering follows the preselection present
     * when the offers arrive.
     */
    private fun ProductOffer.isPreselectedOffer(): Boolean {
        return this.productId == offerData.value?.preselectedProductId
    }

    /**
     * A missing offerData value counts as no preselection, which disables the preselected-only
     * filter.
     */
    private fun hasPreselectedProduct(): Boolean {
        return offerData.value?.preselectedProductId != null
    }

    private fun OfferData.withSelectedOffer(offer: ProductOffer): OfferData {
        // All other fields are copied unchanged.
        return this.copy(focusedOffer = offer)

    }
}
