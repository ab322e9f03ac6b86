/*
 * Callbacks an AccountDetailsView presenter must handle: incoming account details, checkbox and
 * nickname edits, and the submit, cancel and next actions.
 */
package app.accountdetails2

import app.offers.ui.AccountDetailsView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.navigator.model.NewAccountDetails

abstract class NewAccountPresenter : Presenter<AccountDetailsView>() {
    abstract fun onNewAccountDetails(newAccount: NewAccountDetails)
    abstract fun onCheckedChanged(isChecked: Boolean)
    abstract fun onNicknameChanged(currentNickName: String)
    abstract fun onSubmit()
    abstract fun onCancel()
    abstract fun onNext()
}
