/*
 * Revokes a whole consent, then resets the consent details page and removes that consent from the
 * selected platform's list. The await lets a failed revoke throw before any state changes.
 */
package app.tpa.state

import app.util3.ImmutableList
import com.valrevan.service.api.tpa.model.TpaConsentType
import kotlinx.coroutines.rx3.await
import consent.details.ConsentDetailsUiState

suspend fun TpaViewModel.stopSharingConfirmJob(type: TpaConsentType, consentId: String) {
    consentsRepository.revokeConsent(
        type.name,
        consentId
    ).await()
    setStateFromJob(
        state.copy(
            consentDetailsPage = ConsentDetailsUiState(title = ""),
            selectedPlatformDetails = state.selectedPlatformDetails?.copy(
                hasRequestedSuccessfully = true,
                consentRevokedMessage = stringProvider.getResourceString(R.string.consent_revoked),
                platformConsentItems = ImmutableList(
                    state.selectedPlatformDetails?.platformConsentItems?.filter { it.consentId != consentId }
                        ?: emptyList()
                )
            ),
            stopSharingConfirmationPage = state.stopSharingConfirmationPage?.copy(
                isLoading = false,
                forceBack = true
            )
        )
    )
}
