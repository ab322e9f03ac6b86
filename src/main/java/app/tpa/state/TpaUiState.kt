/*
 * Holds the UI state for the TPA screens as one immutable value. It contains the landing page
 * state and the resource list behind the looking-for-other-accounts entry. Each detail or
 * confirmation screen has a Boolean visibility flag paired with that screen's own state. A single
 * starting value is exposed through the companion object, and changes are made by copying.
 */
package app.tpa.state

import app.drarivo.singletons.CdrDrariVoUiState
import app.onboarding.model.TextResourceSet
import app.platformdetails.ui.PlatformDetailsUiState
import app.ui.state2.GenericDetailsAndHelpScreenUiState
import app.ui.state2.GenericStopSharingUiState
import app.ui.state2.GenericTpaOptionScreenUiState
import app.util3.ImmutableList
import au.com.valrevan.banking.tpa.ui.generic_screens.ResourceUiItem
import consent.details.ConsentDetailsUiState
import sharing.ui.SharedDataDetailsUiState
import tpa.landing.ConnectionsStatus
import tpa.landing.TpaLandingPageUiState
import tpa.landing.TpaTab

/**
 * Every show flag defaults to false, so callers need only pass the content states. The platform
 * details, stop-sharing confirmation and disable-account confirmation states are nullable, while
 * every other page state must always hold a value.
 */
data class TpaUiState(
    val landingPageState: TpaLandingPageUiState,
    val lookingOtherAccountList: List<ResourceUiItem>,
    val showPlatformDetailsPage: Boolean = false,
    val selectedPlatformDetails: PlatformDetailsUiState?,
    val showConsentDetailsPage: Boolean = false,
    val consentDetailsPage: ConsentDetailsUiState,
    val showAccountAuthorityPage: Boolean = false,
    val accountAuthorityPage: GenericTpaOptionScreenUiState,
    val showSelectedAuthorityDetailsPage: Boolean = false,
    val selectedAuthorityDetailsPage: GenericDetailsAndHelpScreenUiState,
    val stopSharingConfirmationPage: GenericStopSharingUiState?,
    val showStopSharingConfirmationPage: Boolean = false,
    val disableAccountConfirmationPage: GenericStopSharingUiState?,
    val showDisableAccountConfirmationPage: Boolean = false,
    val showSharedDataDetailsPage: Boolean = false,
    val sharedDataDetailsPage: SharedDataDetailsUiState,
    val showCdrSharingDataHistoryPage: Boolean = false,
    val cdrSharingDataHistoryPage: CdrDrariVoUiState
) {
    /**
     * The companion holds the starting value as a val, so every caller reading default gets the
     * same instance, and copy calls made from it never alter it.
     */
    companion object {
        /**
         * In this starting state, every page is hidden and the landing page is on the ACTIVE tab
         * with connections Loading. Text fields are empty strings, the authority options list is
         * empty, and the three nullable page states are null.
         */
        val default = TpaUiState(
            landingPageState = TpaLandingPageUiState("", null, TpaTab.ACTIVE, false, ConnectionsStatus.Loading),
            lookingOtherAccountList = emptyList(),
            showPlatformDetailsPage = false,
            selectedPlatformDetails = null,
            showConsentDetailsPage = false,
            consentDetailsPage = ConsentDetailsUiState(""),
            showAccountAuthorityPage = false,
            accountAuthorityPage = GenericTpaOptionScreenUiState(
                "",
                showBackButton = true,
                isLoading = false,
                tpaOptions = ImmutableList(listOf<TextResourceSet>())
            ),
            showSelectedAuthorityDetailsPage = false,
            selectedAuthorityDetailsPage = GenericDetailsAndHelpScreenUiState(
                "",
                showBackButton = true,
                isLoading = false,
                showHelpCentreSection = true
            ),
            stopSharingConfirmationPage = null,
            showStopSharingConfirmationPage = false,
            disableAccountConfirmationPage = null,
            showDisableAccountConfirmationPage = false,
            showSharedDataDetailsPage = false,
            sharedDataDetailsPage = SharedDataDetailsUiState(""),
            showCdrSharingDataHistoryPage = false,
            cdrSharingDataHistoryPage = CdrDrariVoUiState()
        )
    }
}
