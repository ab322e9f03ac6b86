/*
 * Turns off data sharing for one account resource of a consent, then updates the TPA view state
 * and refreshes that consent. Awaiting the Rx call means a failed update throws before any state
 * is touched.
 */
package app.tpa.state

import com.valrevan.service.api.consents.model.UpdateConsentResource
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest
import com.valrevan.service.api.tpa.model.TpaConsentType
import kotlinx.coroutines.rx3.await

suspend fun TpaViewModel.disableAccountConsentJob(type: TpaConsentType, consentId: String, resourceId: String) {
    consentsRepository.updateConsentResourcesDataSharingStatus(
        type.name,
        consentId,
        UpdateConsentResourcesRequest(accountList = listOf(UpdateConsentResource(resourceId)))
    ).await()

    // This runs only after the update succeeds. If the confirmation page is null, it stays null.
    setStateFromJob(
        state.copy(
            consentDetailsPage = state.consentDetailsPage.copy(
                isDataSharingDisabledSuccessfully = true,
                dataSharingDisabledMessage = stringProvider.getResourceString(R.string.bank_consent_disabled_successfully_label)
            ),
            disableAccountConfirmationPage = state.disableAccountConfirmationPage?.copy(
                isLoading = false,
                forceBack = true
            )
        )
    )

    // The refresh runs last, after the success state has been set.
    refreshConsentState(consentId, type)
}
