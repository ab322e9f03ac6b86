package app.accounts2

import Dw.c
import Xx.a_2
import au.com.valrevan.repository.accounts.model.InterestRates
import kotlin.jvm.internal.Ref
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads interest rates from the repository
 * 
 * @param viewModel The ViewModel containing state and repositories
 * @param interestRates Reference to store the loaded interest rates
 * @param linkedIdentifierResourceId List of resource IDs to fetch rates for
 */
private suspend fun loadInterestRates(
    viewModel: FacilityMapViewModel,
    interestRates: Ref.ObjectRef<List<InterestRates>?>,
    linkedIdentifierResourceId: List<String>
) {
    // Copying the current error state changes only isInterestRatesFetched and keeps the flags set
    // by the other loaders.
    viewModel.errorState.value = try {
        // Fetch interest rates from repository
        val loadedInterestRates = viewModel.accountsRepository.getInterestRates(linkedIdentifierResourceId)!!.c()?.filterNotNull()
        // Skipped on failure, so the reference keeps whatever value it held before.
        interestRates.element = loadedInterestRates
        viewModel.errorState.value.copy(isInterestRatesFetched = true)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        a_2.a.f(e, "error while fetching interest rates")
        viewModel.errorState.value.copy(isInterestRatesFetched = false)
    }
}
