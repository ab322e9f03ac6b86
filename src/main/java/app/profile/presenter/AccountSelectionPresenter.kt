/*
 * Abstract presenter for an AccountSettingsView that handles account toggling and selection by
 * position, confirm, cancel, retry, dismiss and refresh.
 */
package app.profile.presenter

import app.account.views.AccountSettingsView
import au.com.valrevan.mvp.Presenter

abstract class AccountSelectionPresenter : Presenter<AccountSettingsView>() {

    abstract fun onAccountToggled(applyToAccount: Boolean, position: Int): Boolean
    abstract fun onConfirmClicked()
    abstract fun onCancelClicked()
    abstract fun onRetryClicked()
    abstract fun onAccountSelected(position: Int)
    abstract fun onDismiss()
    abstract fun onRefresh()

}
