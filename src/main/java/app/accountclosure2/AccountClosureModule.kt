/*
 * Builds the account closure presenter for one account, pairing the account held since
 * construction with the services supplied on each call.
 */
package app.accountclosure2

import android.content.Context
import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.creditcard.closure.BaseCreditCardClosePresenter
import app.creditcard.closure.CreditCardClosePresenter
import au.com.valrevan.repository.accounts.model.Account
import closure.items.AccountClosureItemFactory
import fu.u_2
import app.clock.TimeProvider

class AccountClosureModule(private val account: Account) {

    /**
     * Each call returns a new presenter with its own item factory built from the given context;
     * the arguments reach the presenter constructor in a different order than they arrive here.
     */
    fun createPresenter(uiScheduler: u_2, analytics: Analytics, context: Context, accountsRepository: AccountApi, kronosRepository: TimeProvider, userRepository: UserService2): BaseCreditCardClosePresenter {
        return CreditCardClosePresenter(account, accountsRepository, userRepository, kronosRepository, uiScheduler, AccountClosureItemFactory(context), analytics)
    }
}
