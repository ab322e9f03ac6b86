/*
 * Builds the launch screen's presenter. The constructor fixes the activity, the navigation payload
 * and an optional category, and create combines them with the services it is given into a
 * LaunchPresenterImpl, which it returns as a GeofenceAirportNotificationPresenter. Two feature
 * flags, push-notification-to-transaction-details and NTB, are read when create runs and passed in
 * as plain booleans. The flag manager itself is also passed to the presenter.
 */
package app.launch.di

import analytics2.Analytics
import app.auth.UserService2
import app.data.EncryptedRepository
import app.dashboard.feature.FeatureFlag
import app.intents.ActivityIntentFactory
import app.intents2.IntentNavigator
import app.inapp.InAppCardService
import app.notification.service.NotificationService2
import app.session.SessionManager
import app.shortcuts.ShortcutRefresher
import app.timezone.CountryLookup
import app.token.TokenProvider
import accounts2.AccountApi
import android.app.Activity
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import fu.u_2
import launch.presenter.GeofenceAirportNotificationPresenter
import launch.presenter.LaunchPresenterImpl
import launch.presenter.NavigationPayload
import app.account.MacUserAccountRepository
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.TypedPreferences

/**
 * The category may be null and is passed on unchanged. Every create call on one instance uses the
 * same activity and payload.
 */
class LaunchPresenterFactory(private val mActivity: Activity, private val navigation: NavigationPayload, private val category: String?) {

    fun create(
        userModel: UserService2,
        appRepository: TypedPreferences,
        rsaRepository: TokenProvider,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        authorisationRepository: AuthorisationRepository,
        sessionManager: SessionManager,
        remoteConfig: KeyValueStore2,
        accountsRepository: AccountApi,
        notificationRepository: NotificationService2,
        androidPayRepository: InAppCardService,
        tempRepository: EncryptedRepository,
        analytics: Analytics,
        uischeduler: u_2,
        shortcutProvider: ShortcutRefresher,
        featureFlagManager: FeatureFlags,
        locationProvider: CountryLookup,
        mBankingAppNavigator: IntentNavigator,
        mboAppNavigator: ActivityIntentFactory
    ): GeofenceAirportNotificationPresenter {

        // These locals hold the same references as the constructor values, so the presenter gets
        // exactly what the factory was built with.
        val navigationPayload = navigation
        val finalCategory = category
        // The arguments are positional: androidPayRepository comes before notificationRepository,
        // the reverse of create's order. The two flag checks are evaluated here, so changing a
        // flag later does not change the booleans this presenter already holds.
        return LaunchPresenterImpl(
            mActivity,
            userModel,
            appRepository,
            rsaRepository,
            macUserAccountEnvironment,
            mBankingMacUserAccountRepository,
            authorisationRepository,
            sessionManager,
            remoteConfig,
            accountsRepository,
            androidPayRepository,
            notificationRepository,
            tempRepository,
            navigationPayload,
            finalCategory,
            analytics,
            uischeduler,
            shortcutProvider,
            featureFlagManager.isFeatureEnabled(FeatureFlag.PUSH_NOTIFICATION_TO_TRANSACTION_DETAILS.flagName),
            featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName),
            locationProvider,
            featureFlagManager,
            mBankingAppNavigator,
            mboAppNavigator
        )
    }
}
