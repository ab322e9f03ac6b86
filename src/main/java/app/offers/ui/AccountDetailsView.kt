/*
 * Contract an account details screen offers its presenter: render one UiState, show errors,
 * messages and snackbars, open or close the nickname edit dialog, and start an Intent it is given.
 */
package app.offers.ui

import android.content.Intent
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.AccountType

interface AccountDetailsView : MvpView {

    fun showErrorMessage(message: String)
    fun renderState(uiState: UiState)
    fun showSnackbar(message: String?)
    fun showMessage(message: String)
    fun showEditNicknameDialog(oldText: String, editNicknameSubtitle: String)
    fun dismissEditNickname()
    fun startActivityFromIntent(intent: Intent)

    /**
     * Holds every flag and text for the screen in one value; accountType and the texts are
     * nullable, while all show flags are plain Booleans.
     */
    data class UiState(
        val accountType: AccountType?,
        val isNtb: Boolean,
        val title: String?,
        val formattedBsbAndAccountNumber: String?,
        val editNickNameText: String?,
        val showEditNickNameButton: Boolean,
        val isNotificationEnabled: Boolean,
        val showNotificationProgressBar: Boolean,
        val notificationText: String?,
        val showProgressBar: Boolean,
        val showAccountDetails: Boolean,
        val showTransferButton: Boolean,
        val showNotificationsSection: Boolean
    )
}
