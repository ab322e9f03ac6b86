package app.termdeposit.close

import java.io.Serializable
import termdeposit.ui.GenericErrorMessage
import termdeposit.ui.MessageContent
import termdeposit.ui.NominatedBankAccountUiState

/*
 * State to interface with UI
 */
data class CloseTdAccountViewModelState(
    val pageState: SubmitStatus2 = SubmitStatus2.NONE,
    val showSpinnerOnButton: Boolean = false,
    val errorType : MessageContent? = null,
    val accountName : String = "",
    val bsbAccountNumber : String = "",
    val maturityDate: String = "",
    val nominatedAccountState : NominatedBankAccountUiState = NominatedBankAccountUiState(
        hideBankDetails = true)
) : Serializable {
    /**
     * Converts our modelState into a viewState that can be used directly by the View.
     * When mapping between them, the business rules defined in the model state are then
     * applied to define what the view should do
     */
    fun toViewState(): ViewState {
        // NONE, POLLING and any status not listed here all show Loading, so only ERROR and LOADED
        // reach a distinct view.
        return when (pageState) {
            SubmitStatus2.NONE -> ViewState.Loading
            SubmitStatus2.ERROR -> {
                // A null errorType still yields an Error view, using the generic message.
                ViewState.Error(errorType ?: GenericErrorMessage.GENERIC_ERROR)
            }
            SubmitStatus2.POLLING -> {
                ViewState.Loading
            }
            SubmitStatus2.LOADED -> {
                // Only LOADED passes the account fields through. The other states drop them, so
                // values set before loading finishes are never shown.
                ViewState.Loaded(
                    accountName = accountName,
                    bsbAccountNumber = bsbAccountNumber,
                    maturityDate = maturityDate,
                    nominatedBankAccountState = nominatedAccountState,
                    showSpinnerOnButton = showSpinnerOnButton
                )
            }
            else -> ViewState.Loading
        }
    }
}

/*
 * View state as a sealed representation of the state for display
 */
sealed class ViewState {
    object Loading : ViewState()

    data class Loaded(
        val accountName: String,
        val bsbAccountNumber : String,
        val maturityDate: String,
        val nominatedBankAccountState : NominatedBankAccountUiState,
        val showSpinnerOnButton: Boolean
    ) : ViewState()

    data class Error(val errorMessage: MessageContent) : ViewState()
}
