package app.settings.di

import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.errors2.DefaultErrorHandler
import app.location.LocationConsentStore
import app.notification.service.NotificationService2
import app.notification.settings.AppSettingsPresenter
import app.notification.settings.SettingsPresenter2
import app.notification.settings.SettingsVersion
import fu.u_2
import wallpaper.WallpaperRepository

/**
 * Makes the app settings screen's presenter for SettingsComponent (through SettingsFactory): the
 * change password row follows its feature flag, and the notifications row opens the version of the
 * notification settings that the feature flags choose.
 */
open class NotificationSettingsPresenterModule {
    open fun createPresenter(
        notificationService: NotificationService2,
        accountApi: AccountApi,
        scheduler: u_2,
        analytics: Analytics,
        userService: UserService2,
        errorHandler: DefaultErrorHandler,
        featureFlags: FeatureFlags,
        locationConsentStore: LocationConsentStore,
        wallpaperRepository: WallpaperRepository
    ): SettingsPresenter2 = AppSettingsPresenter(
        notificationService,
        accountApi,
        scheduler,
        analytics,
        userService,
        errorHandler,
        featureFlags.isFeatureEnabled(FeatureFlag.CHANGE_PASSWORD.flagName),
        locationConsentStore,
        wallpaperRepository,
        SettingsVersion.fromFeatureFlags(featureFlags)
    )
}
