/*
 * Dagger module that provides AccountClosureNavigator by building an
 * AccountClosureFlowNavigatorImpl from the graph's Analytics and SchedulerProvider.
 */
package app.accountclosure.di

import accountclosure.AccountClosureFlowNavigatorImpl
import accountclosure.AccountClosureNavigator
import analytics2.Analytics
import dagger.Module
import dagger.Provides
import app.scheduler.SchedulerProvider

@Module
class AccountClosureModule {

    /**
     * Unscoped, so each injection request gets a new instance.
     */
    @Provides
    fun createPresenter(
        analytics: Analytics,
        schedulers: SchedulerProvider
    ): AccountClosureNavigator {
        return AccountClosureFlowNavigatorImpl(analytics, schedulers)
    }

}
