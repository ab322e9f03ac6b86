/*
 * Declares the account info screen's actions as abstract members of a Presenter bound to
 * AccountDetailsView. It holds no state and no logic, so all behaviour lives in the subclass.
 * Callers hold this type, so any new action the screen needs must be declared here before the
 * activity can reach it.
 */
package accountdetails

import android.view.View
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import ui.account.AccountDetailsView

/**
 * The account info screen's presenter, as AccountInfoActivity holds it and
 * AccountDetailsPresenterFactory hands it out: the members that AccountDetailsPresenter overrides.
 */
abstract class AccountDetailsPresenterBase : Presenter<AccountDetailsView>() {
    abstract fun onRefreshAll()
    abstract fun shouldShowFeatureFlag(): Boolean
    abstract fun showAccount()
    abstract fun onItemClicked(position: Int, viewClicked: View?)
    abstract fun onOverlimitToggleOff()
    abstract fun onToggleResultSet(isToggleOn: Boolean)
    abstract fun onTermDepositInfo()
    abstract fun onRepaymentTapped()
    abstract fun onManageMaturityInstructions()
    abstract fun onMaturityInstructionsClicked()
    abstract fun onRetry()
    abstract fun onLearnMore()
    abstract fun onCdrSecondarySharingTapped()
    abstract fun onCdrDisclosureOptionSelected()
    abstract fun onCdrDisclosureAccepted(accountCdrDisclosureData: AccountCdrDisclosureData)
    abstract fun onAccountChanged(account: Account)
}
