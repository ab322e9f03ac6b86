/*
 * Loads the collateral list for the view model's facility and writes the formatted addresses into
 * uiState. It records success or failure in errorState's isFacilityAddressFetched flag.
 */
package app.accounts2

import concurrency.AuthCodeFetcher
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchCollaterals(vm: FacilityMapViewModel) {
    // With no facilityId the function returns at once and leaves both states untouched.
    val facilityId = vm.facilityId ?: return
    with(vm) {
        try {
            val collateral = AuthCodeFetcher.await(
                accountsRepository.listFacilities(
                    facilityId = facilityId,
                    forceRefresh = false,
                )!!,
            )
            uiState.value = uiState.value.copy(collateralList = vm.formatCollateralAddresses(collateral))
            errorState.value = errorState.value.copy(isFacilityAddressFetched = true)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops. A null listFacilities result
            // fails at !! and only logs and clears the flag.
            if (e is CancellationException) throw e
            Logger2.logException(e)
            errorState.value = errorState.value.copy(isFacilityAddressFetched = false)
        }
    }
}
