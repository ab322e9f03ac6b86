/*
 * Suspend effect that refreshes the name-confirm view model's UI state for the stored step.
 */
package au.com.valrevan.banking.selralor.view.activity

import app.ntb.flow.ApplicationStep as NtbApplicationFlowStep
import selralor.viewmodel.PrimaryApplicantNameConfirmViewModel

private class ButtonEnabledEffect(
    private val enabled: Boolean?,
    private val viewModel: PrimaryApplicantNameConfirmViewModel,
    private val step: NtbApplicationFlowStep
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null or false enabled skips the refresh entirely.
        if (enabled == true) {
            viewModel.refreshUiState(step)
        }
    }
}
