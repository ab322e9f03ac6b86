/*
 * Fetches the term summary for the view model's resource and facility resource. It turns that
 * summary into remaining years, remaining months and a formatted contract end date on uiState.
 * Then it sets isFacilitySummaryFetched to report the outcome.
 */
package app.accounts2

import concurrency.AuthCodeFetcher
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchFacilitySummary(vm: FacilityMapViewModel) {
    with(vm) {
        try {
            // Missing ids are sent as empty strings rather than skipping the call. A null
            // repository result fails at !! and is caught below.
            val summary = AuthCodeFetcher.await(
                accountsRepository.getFacilitySummary(
                    resourceId = resourceId ?: "",
                    facilityResourceId = facilityResourceId ?: "",
                    forceRefresh = false,
                )!!,
            )

            val termDetails = summary?.termDetails
            val contractEndDate = termDetails?.endDate?.let { endDate ->
                vm.formatDate(endDate, "dd MMM yyyy")
            }
            // A null summary or term still overwrites all three fields: years and months fall back
            // to 0, and contractEndDate becomes null.
            uiState.value = uiState.value.copy(
                facilityRemainingTermYears = termDetails?.remainingTerm?.years?.toInt() ?: 0,
                facilityRemainingTermMonths = termDetails?.remainingTerm?.months?.toInt() ?: 0,
                contractEndDate = contractEndDate,
            )
            errorState.value = errorState.value.copy(isFacilitySummaryFetched = true)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger2.logError(e, "error while fetching facility summary")
            // Any other Throwable from the repository or formatting leaves the uiState fields
            // unchanged and only clears the flag.
            errorState.value = errorState.value.copy(isFacilitySummaryFetched = false)
        }
    }
}
