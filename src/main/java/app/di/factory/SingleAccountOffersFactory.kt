/*
 * Builds an AccountSelectionPresenter typed as AccountOffersPresenter from the caller's
 * repository, analytics and scheduler. It adds the isSingle flag and the possibly null
 * selectedAccount fixed at construction, plus a new AccountItemsBuilderImpl on each call.
 */
package app.di.factory

import analytics2.Analytics
import app.accountdetails2.AccountOffersPresenter
import app.accountdetails2.AccountSelectionPresenter
import app.offers.OfferRepository
import app.offers.items.AccountItemsBuilderImpl
import au.com.valrevan.repository.accounts.model.Account
import scheduling.Scheduler

class SingleAccountOffersFactory(private val isSingle: Boolean, private val selectedAccount: Account?) {

    fun createOffersFlow(
        analytics: Analytics,
        offersRepository: OfferRepository,
        scheduler: Scheduler
    ): AccountOffersPresenter {
        return AccountSelectionPresenter(
            offersRepository,
            analytics,
            isSingle,
            selectedAccount,
            scheduler, AccountItemsBuilderImpl()
        )
    }
}
