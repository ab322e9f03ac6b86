/*
 * Supplies the SecurityLevelPresenter as a new SecuritySettingsPresenter2. It is built from the
 * repository, error handler, UI scheduler and analytics in their declared order, and the scheduler
 * is passed without conversion.
 */
package app.securitysettings.di

import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.securitysettings.SecuritySettingsRepository
import connecteddevices.SecurityLevelPresenter
import connecteddevices.SecuritySettingsPresenter2
import fu.u_2

class SecurityStepUpPresenterModule {
    fun provideSecurityLevelPresenter(
        securitySettingsRepository: SecuritySettingsRepository,
        channelServiceErrorHandler: DefaultErrorHandler,
        uiScheduler: u_2,
        analytics: Analytics
    ): SecurityLevelPresenter =
        SecuritySettingsPresenter2(securitySettingsRepository, channelServiceErrorHandler, uiScheduler, analytics)
}
