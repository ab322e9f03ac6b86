/*
 * Fetches the product offer for the term deposit being opened and exposes it through a StateFlow
 * for the offer-selection screen. load() tracks the screen, marks the state as loading, and awaits
 * the Rx offers call in viewModelScope. It takes the first offer whose productId matches the
 * injected id, or a fixed default when that is null. A found offer fills uiState; a missing offer
 * or a failure clears loading and shows the generic error, whose retry calls load() again.
 * onContinueClicked records the offer-open event and then calls reloadApplication.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import analytics2.Analytics
import analytics2.trackScreenOnly
import analytics2.trackScreenWithLabel
import app.analytics4.ScreenName
import app.offers.OfferRepository
import app.util3.ResourceProvider
import androidx.lifecycle.viewModelScope
import application.analytics.ProductOfferOpenEvent
import au.com.valrevan.repository.offers.model.ProductOffer
import io.reactivex.Scheduler
import Gu.a_2
import idling.IdlingResourceHolder
import app.core.FeatureFlags
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class TDOfferSelectionViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    @Named("term_deposit_product_id") private val productId: String?,
    @Named("application_id_subject") private val applicationIdSubject: a_2<String>,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags,
    private val offersRepository: OfferRepository
) : TermDepositStepViewModel(
    uiScheduler,
    analytics,
    stringProvider,
    featureFlagManager
) {

    /**
     * Starts with no offer and isLoading true, so the screen shows loading before load() finishes.
     */
    data class UiState(
        val offer: ProductOffer? = null,
        val isLoading: Boolean = true,
    )

    private val _uiState = MutableStateFlow(
        UiState()
    )

    val uiState = _uiState.asStateFlow()

    fun load() {
        analytics.trackScreenWithLabel(ScreenName.OPEN_ACCOUNT.label)
        analytics.trackScreenOnly("td_product_offer_view")
        IdlingResourceHolder.acquire()
        /**
         * Sets loading again on every call, because a failed attempt left it false before its
         * retry.
         */
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                // If no offer in the list has the wanted productId, firstOrNull yields null and
                // the else branch below shows the error.
                val offer = offersRepository
                    .getProductOffers(false)
                    .map { response ->
                        response.list.firstOrNull { product ->
                            product.productId == (productId ?: "TD001MBLTDA001")
                        }
                    }
                    .await()
                if (offer != null) {
                    _uiState.value = _uiState.value.copy(
                        offer = offer,
                        isLoading = false
                    )
                    // The idling resource is released here only on success; on the error paths it
                    // is released inside the retry, before load() acquires it again.
                    IdlingResourceHolder.release()
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false
                    )
                    showGenericErrorState(
                        retryAction = {
                            clearState()
                            IdlingResourceHolder.release()
                            load()
                        }
                    )
                }
            } catch (e: Throwable) {
                // If the coroutine was cancelled, ensureActive rethrows, so a cancelled load
                // neither changes state nor shows an error.
                ensureActive()
                _uiState.value = _uiState.value.copy(
                    isLoading = false
                )
                showGenericErrorState(
                    retryAction = {
                        clearState()
                        IdlingResourceHolder.release()
                        load()
                    }
                )
            }
        }
    }

    fun onContinueClicked() {
        analytics.trackEvent(
            ProductOfferOpenEvent(
                isPrimary = true,
                isSuccess = true
            )
        )
        // The open event is recorded with isSuccess true before the application reloads.
        reloadApplication()
    }
}
