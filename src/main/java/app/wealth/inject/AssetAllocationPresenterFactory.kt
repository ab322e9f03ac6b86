/*
 * Builds a CorporateActionsPresenter, returned as an AssetListPresenter, for the one account given
 * when the factory is constructed.
 */
package app.wealth.inject

import app.wealth.presenter.AssetListPresenter
import app.wealth.presenter.CorporateActionsPresenter
import app.wealth.WealthRepository
import app.errors2.DefaultErrorHandler
import analytics2.Analytics
import fu.u_2
import au.com.valrevan.repository.accounts.model.Account
import Gu.a_2

class AssetAllocationPresenterFactory(private val account: Account) {
    /**
     * The account is wrapped once per factory, so every presenter this factory creates receives
     * the same wrapped instance.
     */
    private val accountSubject = a_2.z1(account)

    fun createAssetAllocationPresenter(wealthRepository: WealthRepository, uiScheduler: u_2,
                                       ioScheduler: u_2, analytics: Analytics,
                                       channelServiceErrorHandlerImpl: DefaultErrorHandler): AssetListPresenter {
        return CorporateActionsPresenter(wealthRepository, accountSubject, uiScheduler, ioScheduler,
                analytics, channelServiceErrorHandlerImpl)
    }
}
