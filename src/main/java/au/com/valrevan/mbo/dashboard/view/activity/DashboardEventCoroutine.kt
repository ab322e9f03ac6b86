/*
 * Reacts to one UI event from the accounts view model by opening the currency calculator, dialling
 * the support number or showing a toast, then telling the view model to dismiss the event.
 */
package au.com.valrevan.mbo.dashboard.view.activity

import au.com.valrevan.calculator.view.activity.CurrencyCalculatorActivity
import au.com.valrevan.widget.ToastHelper
import app.dashboard.MboDashboardAccountsViewModel
import intents.dialPhone

fun dashboardEventCoroutine(activity: MboDashboardActivity, event: MboDashboardAccountsViewModel.UiEvent) {
    // Every branch except Idle calls dismissUiEvent after its action, so Idle is the only case
    // that leaves the view model's event untouched.
    when (event) {
        is MboDashboardAccountsViewModel.UiEvent.CurrencyCalculator -> {
            // The calculator intent carries the event's travel currency detail.
            activity.activityLauncher
                .launch(
                    activity,
                    CurrencyCalculatorActivity.createIntent(activity, event.travelCurrencyDetail)
                )
            activity
                .getAccountsViewModel()
                .dismissUiEvent()
        }

        is MboDashboardAccountsViewModel.UiEvent.CallInternationalSupport -> {
            activity.dialPhone(event.phoneNumber)
            activity
                .getAccountsViewModel()
                .dismissUiEvent()
        }
        is MboDashboardAccountsViewModel.UiEvent.ShowErrorSnackBar -> {
            activity.showToast(event.message, ToastHelper.ToastType.INFO)
            activity
                .getAccountsViewModel()
                .dismissUiEvent()
        }
        is MboDashboardAccountsViewModel.UiEvent.Idle -> {}
    }
}
