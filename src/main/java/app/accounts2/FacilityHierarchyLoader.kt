package app.accounts2

import Dw.c
import Xx.a_2
import au.com.valrevan.repository.accounts.model.FacilityHierarchy
import kotlin.jvm.internal.Ref
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads facility hierarchy data from the repository
 * 
 * @param viewModel The ViewModel containing state and repositories
 * @param facilityHierarchyResponse Reference to store the loaded facility hierarchy response
 * @param resourceId The resource ID to fetch the facility hierarchy for
 */
private suspend fun loadFacilityHierarchy(
    viewModel: FacilityMapViewModel,
    facilityHierarchyResponse: Ref.ObjectRef<FacilityHierarchy?>,
    resourceId: String
) {
    // Any Throwable but a cancellation ends up as isFacilityHierarchyFetched = false; the other error
    // flags are carried over unchanged.
    viewModel.errorState.value = try {
        val loadedFacilityHierarchy = viewModel.accountsRepository.getFacilityHierarchy(resourceId, false).c()
        // Skipped on failure; the reference then still holds its earlier value, possibly null.
        facilityHierarchyResponse.element = loadedFacilityHierarchy
        viewModel.errorState.value.copy(isFacilityHierarchyFetched = true)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        a_2.a.f(e, "error while fetching facility hierarchy")
        viewModel.errorState.value.copy(isFacilityHierarchyFetched = false)
    }
}
