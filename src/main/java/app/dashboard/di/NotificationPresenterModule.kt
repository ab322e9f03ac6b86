/*
 * Builds an AlertsPresenter and returns it as an OpenIntroPresenter. The NTB, BSA and
 * PAYMENT_AGREEMENTS flags are each read once, during creation, and passed in as plain booleans.
 * The flag manager is also passed in whole, so the presenter can check other flags itself.
 */
package app.dashboard.di

import accounts2.AccountApi
import alerts.presenter.AlertsPresenter
import alerts.presenter.OpenIntroPresenter
import analytics2.Analytics
import app.authenticator.AuthenticatorAppProvider
import app.dashboard.feature.FeatureFlag
import app.notification.service.NotificationService2
import app.util3.ResourceProvider
import au.com.valrevan.dashboard.model.DashboardModel
import scheduling.Scheduler
import app.core.FeatureFlags
import app.clock.TimeProvider
import javax.inject.Named

/**
 * Creates the notification presenter with its feature flags resolved up front.
 */
class NotificationPresenterModule {
    /**
     * The dashboardModel parameter is chosen by its "DashboardModel" name qualifier, not by type
     * alone.
     */
    fun createPresenter(
        notificationRepository: NotificationService2,
        kronosRepository: TimeProvider,
        accountsRepository: AccountApi,
        uiScheduler: Scheduler,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
        @Named("DashboardModel") dashboardModel: DashboardModel,
        stringProvider: ResourceProvider,
        authenticatorSetupRepository: AuthenticatorAppProvider
    ): OpenIntroPresenter {
        // Arguments are positional; the three flag booleans have the same type, so swapping any
        // two would still compile but mix up which feature each controls.
        return AlertsPresenter(
            notificationRepository,
            kronosRepository,
            accountsRepository,
            uiScheduler,
            analytics,
            featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName),
            featureFlagManager.isFeatureEnabled(FeatureFlag.BSA.flagName),
            featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_AGREEMENTS.flagName),
            dashboardModel,
            stringProvider,
            featureFlagManager,
            authenticatorSetupRepository
        )
    }
}
