package app.accounts2

import Dw.c
import Xx.a_2
import app.mapping.RepaymentList
import kotlin.jvm.internal.Ref
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads repayment data from the repository
 * 
 * @param viewModel The ViewModel containing state and repositories
 * @param repayments Reference to store the loaded repayments
 * @param offsetRepaymentsLoadableResourceIds List of resource IDs to fetch repayments for
 */
private suspend fun loadRepayments(
    viewModel: FacilityMapViewModel,
    repayments: Ref.ObjectRef<RepaymentList?>,
    offsetRepaymentsLoadableResourceIds: List<String>
) {
    // Only isRepaymentsFetched changes in the copied error state; loadCombinedLoanData writes the
    // same flag, so the later result wins.
    viewModel.errorState.value = try {
        // Fetch repayments from repository
        val loadedRepayments = viewModel.accountsRepository
            .getAccountDetailsList(
                offsetRepaymentsLoadableResourceIds,
                forceRefresh = true
            ).c()
        // Reached only when the load succeeds; on failure the reference keeps its previous value.
        repayments.element = loadedRepayments
        viewModel.errorState.value.copy(isRepaymentsFetched = true)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        a_2.a.f(e, "error while fetching repayments")
        viewModel.errorState.value.copy(isRepaymentsFetched = false)
    }
}
