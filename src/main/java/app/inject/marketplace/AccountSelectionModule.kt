/*
 * Combines account selection screen arguments with injected services to build an account picker
 * presenter.
 */
package app.inject.marketplace

import analytics2.Analytics
import app.giftcard.AccountPickerPresenter
import app.giftcard.AccountPickerPresenterImpl
import app.marketplace2.MarketplaceService2
import fu.u_2

class AccountSelectionModule(
    private val accountId: String,
    private val showCashAccount: Boolean,
    private val cashbackAccount: Boolean
) {

    /**
     * Builds a new AccountPickerPresenterImpl on each call. The three constructor values follow
     * the injected services in that order, and the two Booleans are positional.
     */
    fun createViewModel(
        marketplaceRepository: MarketplaceService2,
        uiScheduler: u_2,
        analytics: Analytics,
    ): AccountPickerPresenter {
        return AccountPickerPresenterImpl(
            marketplaceRepository,
            uiScheduler,
            analytics,
        accountId,
        showCashAccount,
        cashbackAccount)
    }
}
