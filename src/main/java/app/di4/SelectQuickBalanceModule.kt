package app.di4

import accounts.summary.QuickBalanceListPresenter
import accounts.summary.QuickBalancePresenter
import accounts2.AccountApi
import analytics2.Analytics
import app.accounts.summary.QuickAccountSelector
import app.core.TypedPreferences
import com.valrevan.service.api.ServiceErrorHandler
import fu.Scheduler

/** Builds the quick balance account picker's presenter, which selects accounts with a QuickAccountSelector. */
class SelectQuickBalanceModule {

    fun provideQuickBalancePresenter(
        accountRepository: AccountApi,
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        preferences: TypedPreferences,
        analytics: Analytics,
        errorHandler: ServiceErrorHandler
    ): QuickBalancePresenter = QuickBalanceListPresenter(
        // The presenter observes its results on its second scheduler and subscribes on its third.
        accountRepository,
        uiScheduler,
        ioScheduler,
        QuickAccountSelector(),
        preferences,
        analytics,
        errorHandler
    )
}
