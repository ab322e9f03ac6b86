/*
 * Drives the data-sharing screens through one immutable TpaUiState that is replaced by copies. On
 * creation it sets the landing title, opens a consent's details when the saved state names one,
 * and loads the active tab. User actions set show flags or page states; each screen then calls the
 * matching on...Opened or clear method to reset its one-shot flags. Network work runs in
 * viewModelScope coroutines that rethrow cancellation, log any other failure and write an error
 * into the state. The confirm and history calls need an earlier openPlatformConsent (and
 * showPlatformDetails for the account id); without it they return and do nothing.
 */
package app.tpa.state

import analytics2.Analytics
import analytics2.trackEventName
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
import androidx.lifecycle.viewModelScope
import app.cdr.history.CdrHistoryPageDataInfo as HistoryPaging
import app.onboarding.model.TextResourceSet
import app.platformdetails.ui.PlatformDetailsUiState
import app.ui.state2.CompanyInfo
import app.ui.state2.ContentSection
import app.ui.state2.GenericStopSharingUiState
import app.ui.state2.InfoSection
import app.util3.ImmutableList
import au.com.valrevan.R
import au.com.valrevan.banking.tpa.ui.consent_details.LinkedAccountItem
import au.com.valrevan.banking.tpa.ui.data.PlatformConsentItem
import au.com.valrevan.banking.tpa.ui.data.TpaConnectionUiItem
import cdr.drarivo.view.PageState
import consent.details.ConsentDetailsUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.rx2.await
import logging.Logger
import sharing.ui.SharedDataDetailsUiState
import tpa.landing.TpaTab
import tpa.mapping.platformConsentItems
import tpa.mapping.toInformationSharedItems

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
        /**
         * Only this class writes the state; outside code changes it through setStateFromJob.
         */
        private set

    /** The resources fetched once per view model; null until the first successful fetch. */
    var resources: List<TpaResourceDto>? = null

    /** The data-sharing history pages loaded so far for the consent being shown. */
    internal var paging: CdrHistoryPageDataInfo = CdrHistoryPageDataInfo()

    /** The connected people and platforms last loaded for each landing tab. */
    val connectionsByTab: MutableMap<TpaTab, List<TpaConnectedPartyDto>> = mutableMapOf()

    /** The platform consent whose details were loaded last. */
    var detailedConsent: TpaDetailedPlatformConsentDto? = null
        /**
         * Written only through setDetailedConsent, so loaders outside this class set it the same
         * way.
         */
        private set

    /** Whether the consent shown on the details page is active. */
    var isConsentActive: Boolean = false
        private set

    /**
     * Replaces the whole state; fields the caller doesn't set in newState are lost.
     */
    fun setStateFromJob(newState: TpaUiState) {
        state = newState
    }

    /**
     * Reads the current state and stores update's result, so callers copy only the fields they
     * change, and two updates applied one after the other each see the result of the one before.
     */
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
        // Emptied before the request, so the page doesn't keep showing the accounts from before
        // the change while the request runs.
        setStateFromJob { withConsentDetailsEmpty() }
        // await suspends until the Single succeeds and throws its error otherwise; on a throw the
        // emptied page stays and detailedConsent keeps the previous consent.
        val consent = tpaRepository.getConsentDetailsForPlatform(consentId, type).await()
        setDetailedConsent(consent)
        setConsentActive(consent.isConsentActive)
        // Only showStopSharingButton changes here; the other fields of the details page stay as
        // the emptied state left them.
        setStateFromJob {
            copy(consentDetailsPage = consentDetailsPage.copy(showStopSharingButton = consent.canStopSharing()))
        }
    }

    /**
     * Held so a newer load can cancel it; only the most recently selected tab's load keeps
     * running.
     */
    private var landingJob: Job? = null
    /**
     * Set by openPlatformConsent. The stop, disable and history calls read it and return without
     * doing anything while it is null.
     */
    private var selectedConsentId: String? = null
    private var selectedConsentType: TpaConsentType? = null
    /**
     * Set by showPlatformDetails; onAccountDisableConfirmed needs it as well as the consent id and
     * type.
     */
    private var selectedResourceId: String? = null

    init {
        // The title is set before any load, so it is present even when the first load fails.
        setStateFromJob {
            copy(landingPageState = landingPageState.copy(title = stringProvider.getResourceString(R.string.tpa_landing_title)))
        }
        // Opened for one consent (a notification or alert: KEY_PLATFORM_CONSENT_ID and its type),
        // the screen starts on that consent's details; otherwise on the list of connections.
        val consentId = savedState.get<String>("KEY_PLATFORM_CONSENT_ID")
        // Read under the same key names the activity stores them with; the values come back null
        // when the screen was opened without them.
        val consentType = savedState.get<TpaConsentType>("KEY_PLATFORM_CONSENT_TYPE")
        // Opening the details needs both values. onBackPressed looks at the id alone when choosing
        // between closing and popping.
        if (consentId != null && consentType != null) {
            openPlatformConsent(consentId, consentType)
        }
        // Runs in both cases, so the landing list is loading under the details page too.
        loadConnections(TpaTab.ACTIVE)
    }

    /** Loads the connections of [tab] into the landing page; a failure shows the landing error. */
    private fun loadConnections(tab: TpaTab) {
        // Cancelling here ends the older load at its next suspension point; its
        // CancellationException is rethrown below, so it shows no error.
        landingJob?.cancel()
        // The landing page is reset first, then marked with the new tab and a Loading status, so
        // old rows don't show under the new tab.
        setStateFromJob { resetLandingPage().run { copy(landingPageState = landingPageState.copy(selectedTab = tab, connectionsStatus = tpa.landing.ConnectionsStatus.Loading)) } }
        landingJob = viewModelScope.launch {
            try {
                // Its requests run in a supervisor scope: a failed one is thrown at its await and
                // caught here, rather than failing this job past the catch.
                supervisorScope { loadTpaConnectionsBy(this, tab) }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrown so that cancellation, whether from a newer load or from the view model
                // being cleared, is not logged or shown as an error.
                throw e
            } catch (t: Throwable) {
                Logger.e(t)
                // The failure is shown by putting the error text in the landing title.
                setStateFromJob { withLandingTitle(stringProvider.getResourceString(R.string.tpa_connections_error)) }
            }
        }
    }

    fun onTabSelected(tab: TpaTab) = loadConnections(tab)

    fun refreshConnections() {
        // Only the shown tab's stored list is dropped before the reload; the other tab's list
        // stays.
        connectionsByTab.remove(state.landingPageState.selectedTab)
        loadConnections(state.landingPageState.selectedTab)
    }

    /** After a stop or disable: the lists of both tabs are stale, the shown one is loaded again. */
    fun updateTabSelection() {
        connectionsByTab.clear()
        loadConnections(state.landingPageState.selectedTab)
    }

    fun updateSecondaryTabSelection() {
        // Clears forceBack on both confirmation pages; a page that is null stays null because of
        // the safe call.
        setStateFromJob {
            copy(
                stopSharingConfirmationPage = stopSharingConfirmationPage?.copy(forceBack = false),
                disableAccountConfirmationPage = disableAccountConfirmationPage?.copy(forceBack = false),
            )
        }
        updateTabSelection()
    }

    /** An individual opens its consent details (the accounts it manages); a platform its consents. */
    fun onConnectionSelected(connection: TpaConnectionUiItem) {
        when (connection) {
            is TpaConnectionUiItem.Individual -> {
                // The new details page starts with its linked accounts loading. The other-accounts
                // button is shown only when lookingOtherAccountList is not empty at this moment.
                setStateFromJob {
                    copy(
                        showConsentDetailsPage = true,
                        consentDetailsPage = ConsentDetailsUiState(
                            title = connection.displayName,
                            isAccountItemClickable = true,
                            showLookingForOtherAccountsButton = lookingOtherAccountList.isNotEmpty(),
                            showManageAccessButton = true,
                            linkedAccountsStatus = consent.details.LinkedAccountsStatus.Loading,
                        ),
                    )
                }
                viewModelScope.launch {
                    try {
                        // Fills in the linked accounts. A failure is logged and replaces the page
                        // title with the consent error text.
                        loadConsentDetailsForIndividual(connection.connectionId)
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        throw e
                    } catch (t: Throwable) {
                        Logger.e(t)
                        setStateFromJob { withConsentDetailsTitle(stringProvider.getResourceString(R.string.tpa_consent_error)) }
                    }
                }
            }
            is TpaConnectionUiItem.Platform -> {
                // Built from the stored connections of the shown tab. If that tab never finished
                // loading, orEmpty gives an empty list and the platform page opens with no
                // consents.
                val parties = connectionsByTab[state.landingPageState.selectedTab].orEmpty()
                setStateFromJob {
                    copy(
                        showPlatformDetailsPage = true,
                        selectedPlatformDetails = PlatformDetailsUiState(
                            platform = connection,
                            consentsTitle = stringProvider.getResourceString(R.string.tpa_platform_consents_title),
                            platformConsentItems = ImmutableList(parties.platformConsentItems(connection)),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Resets the one-shot flag once the platform page has been opened.
     */
    fun onPlatformDetailsOpened() = setStateFromJob { copy(showPlatformDetailsPage = false) }

    fun onPlatformConsentSelected(item: PlatformConsentItem) {
        // Searches the consents of every party on the shown tab for the first one with this id. If
        // none matches, the first constant of TpaConsentType is used instead of failing.
        val type = connectionsByTab[state.landingPageState.selectedTab].orEmpty()
            .flatMap { it.connectedPlatformConsents.orEmpty() }
            .firstOrNull { it.consentId == item.consentId }?.consentType ?: TpaConsentType.values().first()
        openPlatformConsent(item.consentId, type)
    }

    private fun openPlatformConsent(consentId: String, type: TpaConsentType) {
        // Both are stored before the request, so a later stop or history call uses this consent
        // even if loading its details fails.
        selectedConsentId = consentId
        selectedConsentType = type
        // Placeholder page: the title stays empty and isLoading is true until the load below
        // finishes or fails.
        setStateFromJob {
            copy(
                showConsentDetailsPage = true,
                consentDetailsPage = ConsentDetailsUiState(title = "", isLoading = true, showViewSharedDataSection = true),
            )
        }
        viewModelScope.launch {
            try {
                // With updateConsentActive set to true, the load also decides the active flag
                // shown on the page.
                loadConsentDetailsForPlatform(consentId, type, updateConsentActive = true)
                // Read once the load returns; if it is still null, the title becomes an empty
                // string.
                val consent = detailedConsent
                setStateFromJob {
                    copy(consentDetailsPage = consentDetailsPage.copy(title = consent?.connectionName.orEmpty(), showViewSharedDataSection = true))
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (t: Throwable) {
                Logger.e(t)
                setStateFromJob { withConsentDetailsTitle(stringProvider.getResourceString(R.string.tpa_consent_error)) }
            }
        }
    }

    /** The consent's shared data (what is shared, key dates), from the loaded platform consent. */
    fun loadPlatformDataSharing() {
        // Does nothing until a platform consent has been loaded.
        val consent = detailedConsent ?: return
        setStateFromJob {
            copy(
                showSharedDataDetailsPage = true,
                sharedDataDetailsPage = SharedDataDetailsUiState(
                    title = consent.connectionName.orEmpty(),
                    informationSharedItems = consent.scopes.orEmpty().toInformationSharedItems(),
                    showPolicyLink = true,
                    showDataSharingHistory = true,
                ),
            )
        }
    }

    fun onSharedDataDetailsOpened() = setStateFromJob { copy(showSharedDataDetailsPage = false) }

    fun loadCdrHistory() {
        val consentId = selectedConsentId ?: return
        // Fresh paging, so the history starts again at page 1 and pages loaded for an earlier
        // consent are dropped.
        paging = HistoryPaging()
        setStateFromJob { copy(cdrSharingDataHistoryPage = cdrSharingDataHistoryPage.copy(pageState = PageState.INIT_LOADING)) }
        // INIT_LOADING_ERROR is the state set when this first page fails, as opposed to
        // LOADING_MORE_ERROR for later pages.
        launchHistoryPage(consentId, 1, PageState.INIT_LOADING_ERROR)
    }

    fun loadMoreCdrHistoryItems() {
        val consentId = selectedConsentId ?: return
        // Returns when paging reports there is no next page, so the state isn't set to
        // LOADING_MORE for nothing.
        if (!paging.shouldLoadNextPage()) return
        setStateFromJob { copy(cdrSharingDataHistoryPage = cdrSharingDataHistoryPage.copy(pageState = PageState.LOADING_MORE)) }
        launchHistoryPage(consentId, paging.getNextPageNumber(), PageState.LOADING_MORE_ERROR)
    }

    private fun launchHistoryPage(consentId: String, page: Int, errorState: PageState) {
        viewModelScope.launch {
            try {
                // The same errorState is passed to the loader and used by the catch below, so a
                // failure shows the error that matches the kind of load.
                loadCdrHistory(consentId, page, HISTORY_PAGE_SIZE, errorState)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (t: Throwable) {
                Logger.e(t)
                setStateFromJob { copy(cdrSharingDataHistoryPage = cdrSharingDataHistoryPage.copy(pageState = errorState)) }
            }
        }
    }

    /** An account's authority levels, from the consent details of an individual. */
    fun onAuthorityLevelSelected(item: LinkedAccountItem) {
        // Opens the authority page for one linked account, with that account's name as the title
        // and its authority levels as the options.
        setStateFromJob {
            copy(
                showAccountAuthorityPage = true,
                accountAuthorityPage = accountAuthorityPage.copy(
                    title = item.accountName,
                    tpaOptions = ImmutableList(item.tpaAuthorityLevels),
                ),
            )
        }
    }

    fun onAccountAuthorityListOpened() = setStateFromJob { copy(showAccountAuthorityPage = false) }

    fun onAuthorityTypeSelected(type: TextResourceSet.ExtendedTextResourceSet) {
        setStateFromJob {
            // Both the page title and the content title come from titleResId; the body comes from
            // bodyResId.
            copy(
                showSelectedAuthorityDetailsPage = true,
                selectedAuthorityDetailsPage = selectedAuthorityDetailsPage.copy(
                    title = stringProvider.getResourceString(type.titleResId),
                    contentSection = ContentSection(contentTitleId = type.titleResId, contentMessageId = type.bodyResId),
                ),
            )
        }
    }

    /** Clears the one-shot navigation flags once a screen has acted on them. */
    fun clearTransientFlags() = setStateFromJob {
        // Both authority flags are cleared together, whichever of the two pages acted on its flag.
        copy(showSelectedAuthorityDetailsPage = false, showAccountAuthorityPage = false)
    }

    /**
     * Only the details page's navigation flag is reset; no error field is touched.
     */
    fun clearError() = setStateFromJob { copy(showConsentDetailsPage = false) }

    fun showOtherAccountsHelp() = Unit

    /** Asks to confirm stopping the shown platform consent. */
    fun showConnectionDetailsDialog() {
        // Does nothing until a platform consent has been loaded.
        val consent = detailedConsent ?: return
        setStateFromJob {
            copy(
                showStopSharingConfirmationPage = true,
                stopSharingConfirmationPage = stopSharingPage(consent.connectionName, consent.logoURI, R.string.tpa_stop_sharing_title),
            )
        }
    }

    fun onConsentStopOpened() = setStateFromJob { copy(showStopSharingConfirmationPage = false) }

    fun onStopSharingConfirmed() {
        // Each of these returns with nothing shown when no consent was opened through
        // openPlatformConsent.
        val id = selectedConsentId ?: return
        val type = selectedConsentType ?: return
        // When the confirmation page is null, the safe call leaves it null and no loading state is
        // shown.
        setStateFromJob { copy(stopSharingConfirmationPage = stopSharingConfirmationPage?.copy(isLoading = true)) }
        viewModelScope.launch {
            try {
                // On failure the spinner is turned off and a snackbar shows the stop-sharing
                // error.
                stopSharingConfirmJob(type, id)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (t: Throwable) {
                Logger.e(t)
                setStateFromJob {
                    copy(stopSharingConfirmationPage = stopSharingConfirmationPage?.copy(isLoading = false, showErrorSnackbar = true, errorMessage = stringProvider.getResourceString(R.string.tpa_stop_sharing_error)))
                }
            }
        }
    }

    /** Asks to confirm disabling data sharing for one account of the shown consent. */
    fun showPlatformDetails(resourceId: String) {
        val consent = detailedConsent ?: return
        // Stored for onAccountDisableConfirmed, which sends it along with the selected consent's
        // id and type.
        selectedResourceId = resourceId
        setStateFromJob {
            copy(
                showDisableAccountConfirmationPage = true,
                disableAccountConfirmationPage = stopSharingPage(consent.connectionName, consent.logoURI, R.string.tpa_disable_account_title),
            )
        }
    }

    fun onAccountDisableOpened() = setStateFromJob { copy(showDisableAccountConfirmationPage = false) }

    fun onAccountDisableConfirmed() {
        val id = selectedConsentId ?: return
        val type = selectedConsentType ?: return
        // All three must be set; each is checked in turn and the method returns quietly at the
        // first null.
        val resourceId = selectedResourceId ?: return
        setStateFromJob { copy(disableAccountConfirmationPage = disableAccountConfirmationPage?.copy(isLoading = true)) }
        viewModelScope.launch {
            try {
                disableAccountConsentJob(type, id, resourceId)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (t: Throwable) {
                Logger.e(t)
                setStateFromJob {
                    // The failure uses the same error string as stopping a consent.
                    copy(disableAccountConfirmationPage = disableAccountConfirmationPage?.copy(isLoading = false, showErrorSnackbar = true, errorMessage = stringProvider.getResourceString(R.string.tpa_stop_sharing_error)))
                }
            }
        }
    }

    fun hideConnectionDetails() = setStateFromJob {
        // Resets the success flag and message once the page has shown them.
        copy(consentDetailsPage = consentDetailsPage.copy(isDataSharingDisabledSuccessfully = false, dataSharingDisabledMessage = ""))
    }

    fun dismissDisableAccount() = setStateFromJob {
        // Resets both exit flags so one back press isn't handled again on the next recomposition.
        copy(consentDetailsPage = consentDetailsPage.copy(popNavigationBack = false, closeActivity = false))
    }

    fun clearSelectedConnection() = setStateFromJob {
        // Resets the revoke result; a null platform page stays null.
        copy(selectedPlatformDetails = selectedPlatformDetails?.copy(hasRequestedSuccessfully = false, consentRevokedMessage = ""))
    }

    /** Back from consent details: opened for one consent it closes the screen, else it pops. */
    fun onBackPressed() {
        // Exactly one of the two flags is set to true: opened with a consent id, back closes the
        // activity; otherwise it pops the details page.
        val openedForConsent = savedState.get<String>("KEY_PLATFORM_CONSENT_ID") != null
        setStateFromJob {
            copy(consentDetailsPage = consentDetailsPage.copy(popNavigationBack = !openedForConsent, closeActivity = openedForConsent))
        }
    }

    fun onAddConnectionOptionSelected(option: TextResourceSet.CustomerType) {
        // The event name is the fixed prefix with the option's typeId appended, so each customer
        // type is tracked as a separate event.
        analytics.trackEventName("tpa_add_connection_" + option.typeId)
    }

    /**
     * titleId fills both the title and the content title. A null name or logo becomes an empty
     * string, and the other company fields are null.
     */
    private fun stopSharingPage(name: String?, logo: String?, titleId: Int) = GenericStopSharingUiState(
        title = stringProvider.getResourceString(titleId),
        companyInfo = CompanyInfo(logoUrl = logo.orEmpty(), platformName = name.orEmpty(), connectionType = null, connectionDate = null, createdBy = null),
        contentTitle = stringProvider.getResourceString(titleId),
        infoSections = ImmutableList(listOf(InfoSection(stringProvider.getResourceString(R.string.tpa_stop_sharing_info_title), stringProvider.getResourceString(R.string.tpa_stop_sharing_info_body)))),
        stickyButtonLabel = stringProvider.getResourceString(R.string.tpa_stop_sharing_button),
    )

    companion object {
        // The number of history items asked for with each page, used for the first page and for
        // every later page.
        private const val HISTORY_PAGE_SIZE = 25
    }
}
