/*
 * Builds the login-history and security-settings-list presenters. The list factory reads three
 * feature flags once, when it is called, and passes them to SecuritySettingsListPresenterImpl as
 * fixed Boolean values. Because of that, a flag that changes later does not reach a presenter that
 * already exists. The list factory also converts the UI scheduler with RxJavaBridge.toV3Scheduler.
 * The login-history factory passes the scheduler unconverted and unwraps DeviceId to its deviceId
 * value.
 */
package app.securitysettings.di

import analytics2.Analytics
import app.auth.UserService2
import app.meltatec.DeviceInfo
import app.dashboard.feature.FeatureFlag
import app.device.id.DeviceId
import app.errors2.DefaultErrorHandler
import app.notification.service.NotificationService2
import app.securitysettings.SecuritySettingsRepository
import app.authenticator.AuthenticatorAppProvider
import app.torrimex.TorriMexRepository
import au.com.valrevan.banking.securitysettings.presenter.ChannelSecuritySettingsPresenter
import au.com.valrevan.banking.securitysettings.presenter.SecuritySettingsListPresenterImpl
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import connecteddevices.LoginHistoryBasePresenter
import connecteddevices.LoginHistoryPresenter
import fu.u_2
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.core.FeatureFlags
import app.clock.TimeProvider

class SecuritySettingsListPresenterModule {
    /**
     * Passes deviceId.deviceId rather than the DeviceId wrapper, and hands the other five
     * collaborators through in parameter order.
     */
    fun provideLoginHistoryPresenter(
        securitySettingsRepository: SecuritySettingsRepository,
        deviceManagementRepository: DeviceManagementRepository,
        deviceId: DeviceId,
        channelServiceErrorHandler: DefaultErrorHandler,
        uiScheduler: u_2,
        analytics: Analytics
    ): LoginHistoryBasePresenter =
        LoginHistoryPresenter(
            securitySettingsRepository, deviceManagementRepository, deviceId.deviceId, channelServiceErrorHandler, uiScheduler, analytics
        )

    /**
     * featureFlagManager is used here and never passed on, so only its three Boolean answers reach
     * the presenter.
     */
    fun provideSecuritySettingsListPresenter(
        notificationRepository: NotificationService2,
        deviceManagementRepository: DeviceManagementRepository,
        securitySettingsRepository: SecuritySettingsRepository,
        kronosRepository: TimeProvider,
        userRepository: UserService2,
        torriMexRepository: TorriMexRepository,
        authenticatorSetupRepository: AuthenticatorAppProvider,
        featureFlagManager: FeatureFlags,
        channelServiceErrorHandler: DefaultErrorHandler,
        uiScheduler: u_2,
        analytics: Analytics,
        scamPhoneCallPermissionRepository: DeviceInfo
    ): ChannelSecuritySettingsPresenter {
        // Each flag is looked up by the flagName string of its FeatureFlag entry, with one
        // isFeatureEnabled call per flag, in the order TorriMex, scam call, standard-level
        // removal.
        val isTorriMexEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TORRIMEX.flagName)
        val isScamCallEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.MELTATEC_SCAM_CALL.flagName)
        // This value is read third, but it is the first Boolean the constructor receives.
        val isStandardSecurityLevelRemoved = featureFlagManager.isFeatureEnabled(FeatureFlag.STANDARD_SECURITY_LEVEL_REMOVAL.flagName)
        // Three Boolean flags are passed by position: standard-level removal, then TorriMex, then
        // scam call. Swapping any two still compiles but silently wires the wrong feature. The
        // DeviceInfo argument goes before the error handler, out of declaration order.
        return SecuritySettingsListPresenterImpl(
            notificationRepository,
            deviceManagementRepository,
            securitySettingsRepository,
            kronosRepository,
            userRepository,
            torriMexRepository,
            authenticatorSetupRepository,
            scamPhoneCallPermissionRepository,
            channelServiceErrorHandler,
            isStandardSecurityLevelRemoved,
            isTorriMexEnabled,
            isScamCallEnabled,
            RxJavaBridge.toV3Scheduler(uiScheduler),
            analytics
        )
    }
}
