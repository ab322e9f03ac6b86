/*
 * Turns each one-shot event from the agreement details view model into a single UI action: going
 * back, opening the amend screen, passing a status change to the success callback, showing a
 * generic error toast, or starting an MFA challenge. The hosting composable sends it every value
 * of the event. Once an event is handled, the collector clears it on the view model.
 */
package app.payto.inject

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.payto.R
import payto.viewmodel.PayToAgreementDetailsViewModel
import payto.viewmodel.PayToChangeCompleteViewModel
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.ToastHelper.ToastType

class AgreementDetailsEffectCollector(
    private val onBack: () -> Unit,
    private val launchMfa: (ActivityResultLauncher<Intent>, Intent) -> Unit,
    private val launchResult: ActivityResultLauncher<Intent>,
    private val context: Context,
    private val onSuccess: (
        state: PayToChangeCompleteViewModel.PollingAction,
        mandate: PaymentMandate) -> Unit,
    private val onAmendFrom: () -> Unit,
    private val viewModel: PayToAgreementDetailsViewModel
) {
    suspend fun handleEffect(action: PayToAgreementDetailsViewModel.PayToEvent?) {
        when (action) {
            PayToAgreementDetailsViewModel.PayToEvent.DismissDialog -> {
                onBack()
            }
            is PayToAgreementDetailsViewModel.PayToEvent.ActivityFailure -> {
                // An ActivityFailure carries the activity id and action that the challenge screen
                // needs. Its outcome comes back through launchResult, whose callback in
                // PayToAgreementDetailsUi passes it to the view model.
                val intent = ValrevanMfaChallengeActivity.createIntent(
                    context,
                    action.activityId,
                    action.action
                )

                launchMfa(
                    launchResult,
                    intent
                )
            }
            PayToAgreementDetailsViewModel.PayToEvent.ShowError -> {
                ToastHelper.makeToastByType(
                    context,
                    context.getString(R.string.error_generic),
                    ToastType.ERROR
                )
            }
            is PayToAgreementDetailsViewModel.PayToEvent.StateChanged -> {
                onSuccess(action.pollingState, action.mandate)
            }
            PayToAgreementDetailsViewModel.PayToEvent.ShowDialog -> {
                onAmendFrom()
            }
            null -> Unit
        }

        // Runs after every branch, null included, so an equal event raised later still counts as a
        // change and is handled again.
        viewModel.clearUiEvent()
    }
}
