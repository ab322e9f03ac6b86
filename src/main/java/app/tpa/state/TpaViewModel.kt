package app.tpa.state

import analytics2.Analytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.account.MacUserAccountRepository
import app.cdr.history.CdrHistoryPageDataInfo
import app.cdr.CdrRepository
import app.consents.ConsentRepository2
import app.tpa2.TpaRepository
import app.util3.ResourceProvider
import com.valrevan.service.api.tpa.model.TpaConnectedPartyDto
import com.valrevan.service.api.tpa.model.TpaConsentType
import com.valrevan.service.api.tpa.model.TpaDetailedPlatformConsentDto
import com.valrevan.service.api.tpa.model.TpaResourceDto
import kotlinx.coroutines.rx2.await
import tpa.landing.TpaTab

/**
 * The view model of the third-party access (data sharing) screens. It holds one [TpaUiState] for
 * all of them; the loading and confirming jobs of this package (loadTpaConnectionsBy,
 * stopSharingConfirmJob, disableAccountConsentJob, ...) read the repositories it holds and publish
 * their results through [setStateFromJob]. Built by CatalogueViewModelFactory, whose constructor
 * order this follows.
 */
class TpaViewModel(
    private val savedState: SavedStateHandle,
    val stringProvider: ResourceProvider,
    val userAccountRepository: MacUserAccountRepository,
    val tpaRepository: TpaRepository,
    val consentsRepository: ConsentRepository2,
    val cdrRepository: CdrRepository,
    val analytics: Analytics,
) : ViewModel() {

    /** The screens' state; composables read it, so every change recomposes them. */
    var state: TpaUiState by mutableStateOf(TpaUiState.default)
        private set

    /** The resources fetched once per view model; null until the first successful fetch. */
    var resources: List<TpaResourceDto>? = null

    /** The data-sharing history pages loaded so far for the consent being shown. */
    internal var paging: CdrHistoryPageDataInfo = CdrHistoryPageDataInfo()

    /** The connected people and platforms last loaded for each landing tab. */
    val connectionsByTab: MutableMap<TpaTab, List<TpaConnectedPartyDto>> = mutableMapOf()

    /** The platform consent whose details were loaded last. */
    var detailedConsent: TpaDetailedPlatformConsentDto? = null
        private set

    /** Whether the consent shown on the details page is active. */
    var isConsentActive: Boolean = false
        private set

    fun setStateFromJob(newState: TpaUiState) {
        state = newState
    }

    fun setStateFromJob(update: TpaUiState.() -> TpaUiState) {
        state = state.update()
    }

    fun setDetailedConsent(consent: TpaDetailedPlatformConsentDto) {
        detailedConsent = consent
    }

    fun setConsentActive(active: Boolean) {
        isConsentActive = active
    }

    /**
     * Loads the consent again after a change to it (an account's sharing turned off): the linked
     * accounts show as loading, then the fresh consent is kept, with its active flag and whether
     * sharing can still be stopped. A failure propagates to the calling job.
     */
    suspend fun refreshConsentState(consentId: String, type: TpaConsentType) {
        setStateFromJob { withConsentDetailsEmpty() }
        val consent = tpaRepository.getConsentDetailsForPlatform(consentId, type).await()
        setDetailedConsent(consent)
        setConsentActive(consent.isConsentActive)
        setStateFromJob {
            copy(consentDetailsPage = consentDetailsPage.copy(showStopSharingButton = consent.canStopSharing()))
        }
    }
}
