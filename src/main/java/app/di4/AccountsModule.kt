package app.di4

import accounts.summary.AccountSummaryPresenter
import accounts.summary.DefaultAccountSummaryPresenter
import accounts2.AccountApi
import analytics2.Analytics
import app.accounts.summary.AccountSummaryBuilder
import app.core.FeatureFlags
import app.errors2.DefaultErrorHandler
import io.reactivex.Scheduler

/**
 * The account names screen's module: its summary presenter lists the customer's accounts as the
 * dashboard's summary builder makes their rows.
 */
class AccountsModule {
    fun provideAccountSummaryPresenter(
        accountsRepository: AccountApi,
        uiScheduler: Scheduler,
        errorHandler: DefaultErrorHandler,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
    ): AccountSummaryPresenter = DefaultAccountSummaryPresenter(
        accountsRepository, uiScheduler, errorHandler, analytics, AccountSummaryBuilder(featureFlagManager)
    )
}
