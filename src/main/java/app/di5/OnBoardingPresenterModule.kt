/*
 * Builds the login-with-MAC presenter as a Dagger module. The module takes a MAC value, possibly
 * null, that is fixed when the module is constructed. It provides its own MacErrorMessages from a
 * Context, and the other dependencies come in as provider parameters.
 */
package app.di5

import analytics2.Analytics
import android.content.Context
import app.auth.UserService2
import app.dashboard.feature.FeatureFlag
import app.errors5.MacErrorMessages
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import app.location.LocationConsentStore
import app.login.onboarding.LoginWithMacPresenter
import app.login.onboarding.LoginWithMacPresenterBase
import app.session.AppEnvironment
import app.session.NtbSessionManager
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import biometric.BiometricAuthStatus
import dagger.Module
import dagger.Provides
import fu.u_2
import javax.inject.Named
import app.account.MacUserAccountRepository
import app.core.FeatureFlags

@Module
class OnBoardingPresenterModule(
    private val mac: String?
) {

    @Provides
    fun provideOnBoardingPresenter(
        userModel: UserService2,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        authorisationRepository: AuthorisationRepository,
        androidPayRepository: InAppCardService,
        uiScheduler: u_2,
        errorHandler: MacErrorMessages,
        sessionManager: NtbSessionManager,
        bioMetricManager: BiometricAuthStatus,
        locationPermissionRepository: LocationConsentStore,
        navigator: IntentNavigator,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
        environment: AppEnvironment,
        @Named("InputHelpersForMock") inputHelpersForMockEnabled: Boolean
    ): LoginWithMacPresenterBase {
        // Feature flags reach the presenter in two ways: NTB is evaluated here once, at provision
        // time, while the forgotten-MAC and forgotten-password flags are passed as names together
        // with the FeatureFlags instance. The argument order differs from the parameter order, so
        // match it against LoginWithMacPresenter's constructor when editing.
        return LoginWithMacPresenter(
            userModel,
            mBankingMacUserAccountRepository,
            authorisationRepository,
            uiScheduler,
            errorHandler,
            analytics,
            androidPayRepository,
            sessionManager,
            bioMetricManager,
            locationPermissionRepository,
            navigator,
            featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName),
            mac,
            featureFlagManager,
            FeatureFlag.FORGOTTEN_MAC.flagName,
            FeatureFlag.FORGOTTEN_PASSWORD.flagName,
            environment,
            inputHelpersForMockEnabled
        )
    }

    @Provides
    fun provideErrorHandler(context: Context): MacErrorMessages = MacErrorMessages(context, false)
}
