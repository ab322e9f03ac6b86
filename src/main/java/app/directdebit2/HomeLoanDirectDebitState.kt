package app.directdebit2

import android.view.View

/**
 * What the home loan direct debit screen is told to do: redraw its repayment and fee cards and
 * buttons, show its reminder and tooltip, or move to another step.
 */
sealed class HomeLoanDirectDebitState {

    /** The repayment and fee cards to draw. */
    data class UpdateRepaymentList(val directDebits: List<DirectDebitUiState>) : HomeLoanDirectDebitState()

    /** Next is enabled when any valid card is selected; cancel shows when only the home loan repayment is. */
    data class UpdateStateButtons(
        val enableNextButton: Boolean,
        val showCancelButton: Boolean
    ) : HomeLoanDirectDebitState()

    data class ShowAmountTooltip(val showTooltip: Boolean) : HomeLoanDirectDebitState()

    /** Which of the two cards are both valid and selected. */
    data class ValidatedSelectedRepayments(
        val hlRepaymentValidAndSelected: Boolean,
        val feesValidAndSelected: Boolean
    ) : HomeLoanDirectDebitState()

    /** Shows the reminder box when a repayment or fee is due today. */
    data class ShowReminderInfoBox(val show: Boolean) : HomeLoanDirectDebitState() {
        val visibility: Int
            get() = if (show) View.VISIBLE else View.GONE
    }

    data class UpdateReminderValues(val title: String, val description: String) : HomeLoanDirectDebitState()

    object ReturnToForm : HomeLoanDirectDebitState()

    object NoAccountSelected : HomeLoanDirectDebitState()

    object AddNewAccount : HomeLoanDirectDebitState()

    object ClearSelection : HomeLoanDirectDebitState()
}
