/*
 * Builds the presenter for the credit limit decrease flow. The account is fixed at construction,
 * and each createPresenter call wires it to the supplied repositories, scheduler and analytics in
 * a new DecreaseLimitPresenter, which is returned as an AmountPresenter.
 */
package creditlimit

import accounts2.AccountApi
import analytics2.Analytics
import android.content.Context
import app.budget.presenter2.AmountPresenter
import app.budget.presenter2.DecreaseLimitPresenter
import app.clock.TimeProvider
import au.com.valrevan.repository.accounts.model.Account
import fu.u_2
import limit.DefaultLimitItemFactory

internal class CreditLimitDecreasePresenterFactory(
    private val account: Account
) {

    fun createPresenter(
        uiScheduler: u_2,
        analytics: Analytics,
        context: Context,
        accountsRepository: AccountApi,
        kronosRepository: TimeProvider
    ): AmountPresenter {
        // A new DefaultLimitItemFactory is built from the context on every call, so presenters
        // from this factory never share an item factory.
        return DecreaseLimitPresenter(
            account,
            accountsRepository,
            kronosRepository,
            uiScheduler,
            DefaultLimitItemFactory(context),
            analytics
        )
    }
}
