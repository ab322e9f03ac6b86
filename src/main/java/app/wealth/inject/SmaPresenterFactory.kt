/*
 * Builds an SMA portfolio presenter from a code, an amount and an account id, all fixed when the
 * factory is constructed.
 */
package app.wealth.inject

import app.wealth.presenter.AssetHoldingPresenter
import app.wealth.presenter.SmaPortfolioPresenter
import app.wealth.WealthRepository
import app.errors2.DefaultErrorHandler
import analytics2.Analytics
import fu.u_2
import java.math.BigDecimal

class SmaPresenterFactory(private val smaCode: String, private val smaAmount: BigDecimal,
                          private val accountId: String) {

    fun createSmaPresenter(weathRepository: WealthRepository, uiScheduler: u_2,
                           ioScheduler: u_2, analytics: Analytics,
                           errorHandler: DefaultErrorHandler): AssetHoldingPresenter {
        // Each call creates a new presenter. The two String arguments, smaCode and accountId, are
        // positional, so swapping them would compile unnoticed.
        return SmaPortfolioPresenter(smaCode, smaAmount, accountId, weathRepository, uiScheduler, ioScheduler,
                analytics, errorHandler)
    }
}
