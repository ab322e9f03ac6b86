/*
 * Submits a financial assistance application for the view model's selected offer and nominated
 * item, then picks the next screen from the returned status. Before submitting, it clears cached
 * loan data for every resource id the item covers. It reads and writes the view model's
 * offerState, selectedItem, screenStack and uiState, so it expects a review screen to be showing
 * when it is invoked.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import Dw.c
import com.valrevan.service.api.quabeza.FaSubmitStatus

internal class OnSubmitCoroutine(
    private val viewModel: QuabeZaViewModel
) {

    suspend operator fun invoke() {

        // Either selection being null throws IllegalStateException before any cache clearing or
        // submission.
        val offer = checkNotNull(viewModel.offerState) { "Selected offer is null" }
        val item = checkNotNull(viewModel.selectedItem) { "Selected account is null" }

        // Clear the cached loan data of the nominated accounts
        try {
            // A facility with accounts A and B named F clears [A, B, F]; null ids are dropped, and
            // a thrown error is caught so submission still goes ahead.
            viewModel.loanCombinedRepository.clearCache(
                when (item) {
                    is FaNominatedItem.FAAccount -> listOfNotNull(item.account?.resourceId)
                    is FaNominatedItem.FAFacility -> item.accounts
                        .mapNotNull { it.account?.resourceId } +
                        listOfNotNull(item.facilityName)
                }
            )
        } catch (t: Throwable) {
            Xx.a_2.a.f(t, "loanCombinedRepository.clearCache throws exception")
        }

        // A missing account or account id is sent as an empty string.
        val status = viewModel.quabeZaRepository.submitQuabeZaApplication(
            offerId = offer.id,
            resourceId =
                when (item) {
                    is FaNominatedItem.FAAccount -> item.account?.resourceId
                    is FaNominatedItem.FAFacility -> item.facilityName
                } ?: ""
        ).c()

        when (status) {
            FaSubmitStatus.SUCCESS -> {
                Xx.a_2.a.a("Financial assistance application submitted successfully")
                // Success and expiry both empty the stack, so no earlier screen stays on it.
                viewModel.screenStack.clear()
                viewModel.applyUiState(FaScreenState.ReceivedState)
            }
            FaSubmitStatus.EXPIRED -> {
                Xx.a_2.a.d("Financial assistance application expired")
                viewModel.screenStack.clear()
                viewModel.applyUiState(FaScreenState.ExpiredState)
            }
            else -> {
                Xx.a_2.a.d("onSubmit: Unknown status result: $status")
                // Requires uiState to be ReviewState; its loading flag is turned off and it is
                // pushed below ErrorState.
                val uiState = viewModel.uiState as FaScreenState.ReviewState
                viewModel.applyUiState(uiState.copy(buttonLoading = false))
                viewModel.screenStack.push(viewModel.uiState)
                viewModel.applyUiState(FaScreenState.ErrorState)
            }
        }
    }
}
