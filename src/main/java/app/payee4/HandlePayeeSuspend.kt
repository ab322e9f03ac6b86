/*
 * Runs a confirmation-of-payee lookup and, when asked, a duplicate-payee check at the same time in
 * the caller's scope, then applies both results to the view model. The CoP response is handled
 * first. Only when it leaves no CoP error title or message does the duplicate check decide the
 * flow state, and that state differs between edit and add mode. A CoP error only clears the
 * submitting flag.
 */
package app.payee4

import au.com.valrevan.mbo.repository.payee.model.PayeeValidationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

private suspend fun CoroutineScope.handlePayeeSuspend(
    checkDuplicate: Boolean,
    viewModel: MboAddPayeeViewModel,
    cacheKey: MboAddPayeeViewModel.CoPCacheKey
) {
    // Reads the BSB, account number and account name from the screen state when the async body
    // runs.
    val payeeCopJob = async {
        viewModel.lookupPayee(
            viewModel.getScreenStateStatic().bsb,
            viewModel.getScreenStateStatic().accountNumber,
            viewModel.getScreenStateStatic().accountName
        )
    }

    // The duplicate check only runs when requested, alongside the CoP lookup
    val payeeValidationJob: Deferred<PayeeValidationResult>? = if (checkDuplicate) {
        async { viewModel.checkDuplicatePayee() }
    } else {
        null
    }

    // Both jobs are awaited before any state changes, so an exception from either one is rethrown
    // here and all handling is skipped.
    val payeeLookupResponse = payeeCopJob.await()
    val payeeValidationResult = payeeValidationJob?.await()

    viewModel.handleCopResponse(payeeLookupResponse, cacheKey)
    // Decides from the screen state as it stands after handleCopResponse has run.
    if (viewModel.getScreenStateStatic().copErrorMessage == null &&
        viewModel.getScreenStateStatic().copErrorTitle == null
    ) {
        if (checkDuplicate) {
            if (payeeValidationResult != null) {
                viewModel.handleDuplicateResult(
                    payeeValidationResult,
                    viewModel.getViewModelStateStatic().isEditMode
                )
            } else {
                val copFlowState = if (viewModel.getViewModelStateStatic().isEditMode) {
                    MboAddPayeeViewModel.CopFlowState.EDIT_COP_VERIFIED_DUPLICATE_CHECK_FAILED
                } else {
                    MboAddPayeeViewModel.CopFlowState.ADD_NEW_COP_VERIFIED_DUPLICATE_CHECK_FAILED
                }
                viewModel.updateViewModelState {
                    it.copy(
                        copFlowState = copFlowState,
                    )
                }
            }
        } else {
            // When no duplicate check was requested, the payee is marked as verified and as not a
            // duplicate.
            val copFlowState = if (viewModel.getViewModelStateStatic().isEditMode) {
                MboAddPayeeViewModel.CopFlowState.EDIT_COP_AND_DUPLICATE_VERIFIED
            } else {
                MboAddPayeeViewModel.CopFlowState.ADD_NEW_COP_AND_DUPLICATE_VERIFIED
            }
            viewModel.updateViewModelState {
                it.copy(
                    copFlowState = copFlowState,
                    duplicateResult = MboAddPayeeViewModel.DuplicateResult.NONE
                )
            }
        }
    } else {
        // On a CoP error the flow state is left as it was; only submitting is turned off.
        viewModel.updateScreenState {
            it.copy(isSubmitting = false)
        }
    }
}
