/*
 * A closed set of screen states, each carrying only the values its update needs, so a when over
 * ScreenState can cover every case without an else branch.
 */
package app.directdebit2

sealed class ScreenState {
    data class UpdateStateButtons(
        val enableNextButton: Boolean,
        val showCancelButton: Boolean
    ) : ScreenState()

    data class UpdateRepaymentList(
        val directDebits: List<DirectDebitUiState>
    ) : ScreenState()

    /**
     * Objects like this one carry no data and signal an event by their type alone.
     */
    object AddNewAccount : ScreenState()

    data class ShowReminderInfoBox(val show: Boolean) : ScreenState()

    data class ShowAmountTooltip(val showTooltip: Boolean) : ScreenState()

    data class ValidatedSelectedRepayments(
        val isHlRepaymentValidAndSelected: Boolean,
        val isFeesValidAndSelected: Boolean
    ) : ScreenState()

    data class UpdateReminderValues(val title: String, val description: String) : ScreenState()

    object NoAccountSelected : ScreenState()

    object ClearSelection : ScreenState()

    object ReturnToForm : ScreenState()
}
