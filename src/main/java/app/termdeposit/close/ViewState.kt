package app.termdeposit.close

import java.io.Serializable
import termdeposit.ui.MessageContent as ErrorResources
import termdeposit.ui.NominatedBankAccountUiState

/**
 * Represents the view state for a close account screens.
 */
sealed interface ViewState : Serializable {
    /**
     * Error resources that the screen should display.
     */
    data class Error(val errorType: ErrorResources) : ViewState

    /**
     * The state that the page should be displaying.
     */
    data class Loaded(
        /** Name of the account. */
        val accountName: String,
        /** BSB and account number of the term deposit. */
        val bsbAccountNumber: String,
        /** Maturity date of the term deposit. */
        val maturityDate: String,
        /** State of the nominated bank account. */
        val nominatedAccountState: NominatedBankAccountUiState,
        /** Should a spinner be displayed on the call to action button? */
        val showSpinnerOnButton: Boolean,
    ) : ViewState

    /** View is loading. */
    object Loading : ViewState
}
