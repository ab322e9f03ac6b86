/*
 * Turns the amend-from-account view model's one-shot action into navigation or feedback. Dismissal
 * goes back, and an error shows a generic toast. When polling starts, the success callback gets
 * the polling state together with the mandate as it was before the change.
 */
package app.payto.inject

import android.content.Context
import app.payto.R
import payto.viewmodel.PayToAmendFromAccountViewModel
import payto.viewmodel.PayToChangeCompleteViewModel
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.ToastHelper.ToastType

internal class AmendFromAccountEffectCollector(
    private val onDone: () -> Unit,
    private val context: Context,
    private val onSuccess: (PayToChangeCompleteViewModel.PollingAction, PaymentMandate) -> Unit,
    private val viewModel: PayToAmendFromAccountViewModel
) {
    suspend fun handleEffect(action: PayToAmendFromAccountViewModel.AmendAction?) {
        when (action) {
            PayToAmendFromAccountViewModel.AmendAction.Dismissed -> {
                onDone()
            }
            PayToAmendFromAccountViewModel.AmendAction.ShowError -> {
                ToastHelper.makeToastByType(
                    context,
                    context.getString(R.string.error_generic),
                    ToastType.ERROR
                )
            }
            is PayToAmendFromAccountViewModel.AmendAction.PollingStarted -> {
                onSuccess(action.pollingState, action.mandateBeforeChange)
            }
            null -> Unit
        }

        // Cleared after every value, null included, so a repeated action is seen again.
        viewModel.clearAction()
    }
}
