/*
 * Extension functions that each return a changed copy of a TpaUiState and leave the receiver
 * untouched, so the caller must keep the result. They move the landing page's connections status
 * or the consent details' linked-accounts status between Loading, Idle, NotLoaded, Error and
 * Success.
 */
package app.tpa.state

import app.util3.ImmutableList
import au.com.valrevan.banking.tpa.ui.consent_details.LinkedAccountItem
import au.com.valrevan.banking.tpa.ui.data.TpaConnectionUiItem
import au.com.valrevan.banking.tpa.ui.generic_screens.ResourceUiItem
import consent.details.LinkedAccountsStatus
import tpa.landing.ConnectionsStatus

/**
 * Only the connections status changes, so isConnectionsRefreshed and the selected tab keep their
 * current values.
 */
fun TpaUiState.resetLandingPage() = copy(landingPageState = landingPageState.copy(connectionsStatus = ConnectionsStatus.Loading))

/**
 * Uses NotLoaded, which is kept apart from the Loading status that withConsentDetailsEmpty sets.
 */
fun TpaUiState.clearConsentDetailsContent() = copy(consentDetailsPage = consentDetailsPage.copy(linkedAccountsStatus = LinkedAccountsStatus.NotLoaded))

/**
 * The title is carried as the Error status payload, and the refreshed flag is cleared as well.
 */
fun TpaUiState.withLandingTitle(title: String) = copy(
    landingPageState = landingPageState.copy(isConnectionsRefreshed = false, connectionsStatus = ConnectionsStatus.Error(title)),
)

/**
 * For example, on the active tab with empty resources both help buttons are hidden, while
 * selecting the inactive tab alone shows the landing one.
 */
fun TpaUiState.withConnectionsAndResources(isInactiveTabSelected: Boolean, list: ImmutableList<TpaConnectionUiItem>, resources: ImmutableList<ResourceUiItem>) =
    copy(
        landingPageState = landingPageState.copy(
            isConnectionsRefreshed = false,
            connectionsStatus = ConnectionsStatus.Success(list),
            showNeedHelpButton = isInactiveTabSelected || resources.isNotEmpty(),
        ),
        lookingOtherAccountList = resources,
        consentDetailsPage = consentDetailsPage.copy(showLookingForOtherAccountsButton = resources.isNotEmpty()),
    )

/**
 * The title becomes the Error payload for linked accounts.
 */
fun TpaUiState.withConsentDetailsTitle(title: String) = copy(
    consentDetailsPage = consentDetailsPage.copy(linkedAccountsStatus = LinkedAccountsStatus.Error(title)),
)

fun TpaUiState.withLinkedAccounts(list: ImmutableList<LinkedAccountItem>) = copy(
    consentDetailsPage = consentDetailsPage.copy(linkedAccountsStatus = LinkedAccountsStatus.Success(list))
)

/**
 * Sets Idle, so no connections list is carried in the status.
 */
fun TpaUiState.withLandingEmpty() = copy(landingPageState = landingPageState.copy(connectionsStatus = ConnectionsStatus.Idle))

/**
 * Sets Loading rather than an empty Success.
 */
fun TpaUiState.withConsentDetailsEmpty() = copy(consentDetailsPage = consentDetailsPage.copy(linkedAccountsStatus = LinkedAccountsStatus.Loading))
