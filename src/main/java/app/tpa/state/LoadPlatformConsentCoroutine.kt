/*
 * Loads consent details for a platform and consent type, records them on the view model,
 * optionally updates the active flag, then replaces the consent details page in one state update.
 * The page is marked visible, error-free, not loading and not refreshing. Cancellation clears the
 * page and rethrows.
 */
package app.tpa.state

import app.util3.ImmutableList
import com.valrevan.service.api.tpa.model.TpaConsentType
import consent.details.LinkedAccountsStatus
import kotlinx.coroutines.rx2.await
import java.util.concurrent.CancellationException
import tpa.mapping.consentTypeDescriptionId
import tpa.mapping.toLinkedAccountItems
import tpa.mapping.toPlatformConsentState

internal suspend fun TpaViewModel.loadConsentDetailsForPlatform(id: String, type: TpaConsentType, updateConsentActive: Boolean) {
    try {
        val data = tpaRepository.getConsentDetailsForPlatform(id, type).await()

        setDetailedConsent(data)

        // setConsentActive runs only when the caller passes true, but the account mapping below
        // uses data.isConsentActive either way.
        if (updateConsentActive) {
            setConsentActive(data.isConsentActive)
        }

        setStateFromJob {
            val platformState = data.toPlatformConsentState()
            val newValue = consentDetailsPage.copy(
                tpaConsentSectionUiData = platformState,
                isError = false,
                isContentVisible = true,
                consentTypeDescId = data.consentType?.let { it.consentTypeDescriptionId() },
                isRefreshing = false,
                linkedAccountsStatus = LinkedAccountsStatus.Success(
                    data.resourceInfo?.accounts?.let {
                        // A null resourceInfo or a null accounts list still yields Success, with
                        // an empty list.
                        it.toLinkedAccountItems(
                            data.isConsentActive,
                            data.consentCreatorFlag,
                        )
                    }?.let { ImmutableList(it) } ?: ImmutableList(emptyList())
                ),
                showStopSharingButton = data.canStopSharing(),
                isLoading = false,
            )
            copy(consentDetailsPage = newValue)
        }
    } catch (cancelledException: CancellationException) {
        setStateFromJob {
            clearConsentDetailsContent()
        }
        throw cancelledException
    }
}
