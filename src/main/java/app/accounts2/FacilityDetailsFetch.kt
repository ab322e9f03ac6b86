package app.accounts2

import concurrency.AuthCodeFetcher
import app.util3.CurrencyFormatter
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs the facility fetch and updates the limit, balance and isFacilityFetched flag on the view
 * model. Failures other than cancellation are caught here and never propagate to the caller.
 */
internal suspend fun fetchFacilityDetails(vm: FacilityMapViewModel) {
    with(vm) {
        try {
            val facilities = AuthCodeFetcher.await(accountsRepository.getFacilities(forceRefresh = false))
            // The facility that holds the current account
            facility = facilities?.facilityList?.firstOrNull { it.accountIdList.any { accId -> accountId == accId } }

            // If no facility lists accountId, limit and balance keep their earlier values, yet the
            // fetch still counts as successful.
            facility?.let { facilityData ->
                uiState.value = uiState.value.copy(
                    facilityLimit = CurrencyFormatter.normalizeDecimal(facilityData.creditLimit.orEmpty()),
                    facilityBalance = CurrencyFormatter.normalizeDecimal(facilityData.balance.orEmpty()),
                )
            }
            errorState.value = errorState.value.copy(isFacilityDetailsFetched = true)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logger2.logError(e, "error while fetching facilities details")
            errorState.value = errorState.value.copy(isFacilityDetailsFetched = false)
        }
    }
}
