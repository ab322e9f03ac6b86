package app.di4

import accounts.summary.NetPositionPresenter
import accounts.summary.NetPositionPresenterImpl
import accounts2.AccountApi
import analytics2.Analytics
import app.errors2.DefaultErrorHandler

/**
 * Builds the external assets screen's net position presenter; [headerHeight] is the header height
 * the screen lays its list below.
 */
class ExternalAssetsModule(private val headerHeight: Int) {

    fun provideNetPositionPresenter(
        uiScheduler: io.reactivex.Scheduler,
        ioScheduler: io.reactivex.Scheduler,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler,
        accountsRepository: AccountApi
    ): NetPositionPresenter = NetPositionPresenterImpl(
        uiScheduler,
        ioScheduler,
        analytics,
        errorHandler,
        accountsRepository,
        headerHeight
    )
}
