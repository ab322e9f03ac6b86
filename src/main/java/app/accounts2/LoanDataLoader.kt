package app.accounts2

import Dw.c
import Xx.a_2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads combined loan data from the repository
 * 
 * @param viewModel The ViewModel containing state and repositories
 * @param offsetRepaymentsLoadableResourceIds List of resource IDs to fetch data for
 */
private suspend fun loadCombinedLoanData(
    viewModel: FacilityMapViewModel,
    offsetRepaymentsLoadableResourceIds: List<String>
) {
    // If the load throws, applyCombinedDataFor is never called and the flag is set false.
    viewModel.errorState.value = try {
        // Fetch combined loan data from repository
        val loanCombinedResponse = viewModel.loanCombinedRepository
            .fetchRepayments(
                offsetRepaymentsLoadableResourceIds,
                forceRefresh = true
            ).c()
        
        // Apply the combined data
        viewModel.applyCombinedData(loanCombinedResponse)
        // This sets the same isRepaymentsFetched flag as loadRepayments, so whichever of the two
        // finishes last decides its value.
        viewModel.errorState.value.copy(isRepaymentsFetched = true)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        a_2.a.f(e, "error while fetching combined loan data")
        viewModel.errorState.value.copy(isRepaymentsFetched = false)
    }
}
