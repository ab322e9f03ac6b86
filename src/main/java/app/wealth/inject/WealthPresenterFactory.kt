/*
 * Creates the presenters for a single wealth account: portfolio details, account options,
 * statements and transactions. All of them are fed from one BehaviorSubject that holds the
 * account, so they observe the same value. Each create method builds a new presenter from its
 * arguments and reads any feature flags at that moment.
 */
package app.wealth.inject

import app.wealth.presenter.AbstractDetailsPresenter
import app.wealth.presenter.PortfolioPresenterImpl
import app.wealth.presenter.AccountOptionsPresenter
import app.wealth.presenter.WealthMoreOptionsPresenter
import app.wealth.presenter.ContentPresenter
import app.wealth.presenter.StatementListPresenter
import app.wealth.presenter.StatementPresenterBase
import app.wealth.presenter.TransactionListPresenter
import app.wealth.WealthRepository
import app.errors2.DefaultErrorHandler
import app.errors2.PolicyErrorMessages
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import analytics2.Analytics
import fu.u_2
import app.statements.StatementRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import app.transaction3.TransactionRepositoryImpl
import app.clock.TimeProvider
import transaction.loader.CashTransactionLoader
import transaction.loader.InvestmentTransactionLoader
import transaction.loader.SwitchingTransactionLoader
import Gu.a_2

/**
 * The account is a plain constructor parameter, not a property, so after construction it lives
 * only inside the subject.
 */
class WealthPresenterFactory(account: Account) {

    /**
     * The subject starts with the account as its current value and replays the latest value to
     * each new subscriber. A presenter that subscribes late still gets the account, and a new
     * value pushed onto the subject would reach every presenter sharing it.
     */
    private val accountSubject = io.reactivex.subjects.BehaviorSubject.createDefault(account)

    fun createWealthDetailsPresenter(wealthRepository: WealthRepository, uiScheduler: u_2,
                                     ioScheduler: u_2, analytics: Analytics,
                                     channelServiceErrorHandlerImpl: DefaultErrorHandler,
                                     featureFlagManager: FeatureFlags): AbstractDetailsPresenter {
        // This is the only presenter that receives the subject wrapped by a_2.of rather than the
        // subject itself. The four flags are read now and passed as positional Booleans, in the
        // order growth screen, balance history, asset allocation, wrap asset banner.
        return PortfolioPresenterImpl(wealthRepository, a_2.of(accountSubject), uiScheduler, ioScheduler,
                analytics, channelServiceErrorHandlerImpl,
                featureFlagManager.isFeatureEnabled(FeatureFlag.WEALTH_DETAILS_GROWTH_SCREEN.flagName),
                featureFlagManager.isFeatureEnabled(FeatureFlag.WEALTH_BALANCE_HISTORY.flagName),
                featureFlagManager.isFeatureEnabled(FeatureFlag.WEALTH_ASSET_ALLOCATION.flagName),
                featureFlagManager.isFeatureEnabled(FeatureFlag.WEALTH_WRAP_ASSET_BANNER.flagName))
    }

    fun createAiChatPresenter(uiScheduler: u_2, ioScheduler: u_2, analytics: Analytics,
                              miawRepository: MiawRepository): WealthMoreOptionsPresenter {
        // The options presenter takes the shared subject and the chat repository but no error
        // handler.
        return AccountOptionsPresenter(accountSubject, uiScheduler, ioScheduler, analytics, miawRepository)
    }

    fun createStatementsPresenter(wealthRepository: WealthRepository, statementModel: StatementRepository,
                                  uiScheduler: u_2, ioScheduler: u_2, analytics: Analytics,
                                  errorHandler: PolicyErrorMessages): ContentPresenter {
        // Receives both the wealth repository and the statement repository alongside the shared
        // account subject.
        return StatementListPresenter(wealthRepository, statementModel, accountSubject,
                uiScheduler, ioScheduler, analytics, errorHandler)
    }

    fun createTransactionsPresenter(transactionModel: TransactionRepositoryImpl,
                                    kronosRepository: TimeProvider,
                                    uiScheduler: u_2, channelServiceErrorHandlerImpl: DefaultErrorHandler,
                                    analytics: Analytics, featureFlagManager: FeatureFlags): StatementPresenterBase {
        // The cash loader needs the clock and the flag manager, while the investment loader needs
        // only the repository and the shared subject.
        val cashTransactionLoader = CashTransactionLoader(transactionModel, kronosRepository, accountSubject, featureFlagManager)
        val investmentTransactionLoader = InvestmentTransactionLoader(transactionModel, accountSubject)
        // The switching loader receives the cash loader first and the investment loader second.
        // The presenter sees only this combined loader, never the two loaders directly.
        val transactionLoader = SwitchingTransactionLoader(cashTransactionLoader, investmentTransactionLoader)
        // Unlike the other create methods, this one takes no IO scheduler and passes only the UI
        // scheduler to the presenter.
        return TransactionListPresenter(transactionLoader, uiScheduler, channelServiceErrorHandlerImpl, analytics)
    }
}
