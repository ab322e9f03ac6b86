/*
 * Obtains a LoginWithMacPresenterBase from OnBoardingPresenterModule.provideOnBoardingPresenter,
 * forwarding fourteen arguments and rejecting a null result with a NullPointerException. The
 * MacErrorMessages it takes is the type ContextRepositoryFactory builds from the same module.
 */
package app.di5;

import app.auth.UserService2;
import app.inapp.InAppCardService;
import app.login.onboarding.LoginWithMacPresenterBase;
import app.location.LocationConsentStore;
import app.session.AppEnvironment;
import app.session.NtbSessionManager;
import app.intents2.IntentNavigator;
import app.errors5.MacErrorMessages;
import analytics2.Analytics;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;
import biometric.BiometricAuthStatus;
import eu.Factory;
import dagger.internal.Preconditions;
import fu.Scheduler;
import app.account.MacUserAccountRepository;
import app.core.FeatureFlags;

public final class UserSessionServiceFactory implements Factory<LoginWithMacPresenterBase> {
  /**
   * isTablet is a primitive, so unlike the object arguments it always has a value, and it is
   * passed straight through as the last argument.
   */
  public static LoginWithMacPresenterBase provide(
          OnBoardingPresenterModule module,
          UserService2 userRepository,
          MacUserAccountRepository macUserAccountRepository,
          AuthorisationRepository authorisationRepository,
          InAppCardService inAppCardService,
          Scheduler uiScheduler,
          MacErrorMessages errorHandler,
          NtbSessionManager ntbSessionManager,
          BiometricAuthStatus biometricAuthStatus,
          LocationConsentStore locationConsentStore,
          IntentNavigator intentNavigator,
          Analytics analytics,
          FeatureFlags featureFlags,
          AppEnvironment appEnvironment,
          boolean isTablet) {
    // This module method shares its name with PresenterModule's but takes a different argument
    // list and returns a different type, so check which module a change is aimed at.
    return Preconditions.checkNotNullFromProvides(module.provideOnBoardingPresenter(
            userRepository,
            macUserAccountRepository,
            authorisationRepository,
            inAppCardService,
            uiScheduler,
            errorHandler,
            ntbSessionManager,
            biometricAuthStatus,
            locationConsentStore,
            intentNavigator,
            analytics,
            featureFlags,
            appEnvironment,
            isTablet));
  }
}
