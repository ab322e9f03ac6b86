/*
 * Builds the presenter behind SecurityToggleBasePresenter by passing six injected collaborators,
 * unchanged and in their declared order, to the ConnectedAppsPresenter constructor.
 */
package app.securitysettings.di

import accounts2.AccountApi
import analytics2.Analytics
import app.authenticator.AuthenticatorAppProvider
import app.errors2.DefaultErrorHandler
import app.notification.service.NotificationService2
import connecteddevices.ConnectedAppsPresenter
import connecteddevices.SecurityToggleBasePresenter
import fu.u_2

class AccountNotificationModule {

    /**
     * Each call creates a new ConnectedAppsPresenter and nothing here caches it, so a caller that
     * needs one shared instance must hold on to it.
     */
    fun provideSecurityToggleBasePresenter(
        notificationRepository: NotificationService2,
        accountsRepository: AccountApi,
        authenticatorSetupRepository: AuthenticatorAppProvider,
        channelServiceErrorHandler: DefaultErrorHandler,
        uiScheduler: u_2,
        analytics: Analytics
    ): SecurityToggleBasePresenter =
        ConnectedAppsPresenter(
            notificationRepository, accountsRepository, authenticatorSetupRepository, channelServiceErrorHandler, uiScheduler, analytics
        )
}
