/*
 * Produces the onboarding PinPresenter. OnBoardingComponent uses the static provide, which hands
 * eight resolved dependencies to the held factory's createOnboardingPresenter and returns the
 * result through Preconditions.e. get is the provider-based route: it resolves every Provider once
 * per call and forwards the values to provide, so each call builds a new presenter. The presenter
 * factory itself is stored directly rather than behind a Provider, so every get call uses the same
 * factory instance.
 */
package app.onboarding;

import analytics2.Analytics;
import app.auth.UserService2;
import app.errors5.ErrorMessageMapper;
import app.location.LocationConsentStore;
import app.pinsetup.PinPresenter;
import app.twofa2.TwoFaRegistrationRepository;
import app.useraccount.UserAccountManager;
import eu.Factory;
import eu.Preconditions;
import eu.Provider;
import fu.u_2;
import app.core.PinValidator;

public final class ServiceFactory implements Factory<PinPresenter> {
  private final OnboardingPresenterFactory onboardingPresenterFactory;

  private final Provider<UserService2> userServiceProvider;

  private final Provider<UserAccountManager> userAccountManagerProvider;

  private final Provider<TwoFaRegistrationRepository> twoFaRegistrationRepositoryProvider;

  /**
   * Typed as fu.u_2 and named as the IO scheduler; its value reaches createOnboardingPresenter
   * unchanged.
   */
  private final Provider<u_2> ioSchedulerProvider;

  private final Provider<ErrorMessageMapper> errorMessageMapperProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<PinValidator> pinValidatorProvider;

  private final Provider<LocationConsentStore> locationConsentStoreProvider;

  private ServiceFactory(OnboardingPresenterFactory onboardingPresenterFactory,
      Provider<UserService2> userServiceProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<TwoFaRegistrationRepository> twoFaRegistrationRepositoryProvider,
      Provider<u_2> ioSchedulerProvider, Provider<ErrorMessageMapper> errorMessageMapperProvider,
      Provider<Analytics> analyticsProvider, Provider<PinValidator> pinValidatorProvider,
      Provider<LocationConsentStore> locationConsentStoreProvider) {
    this.onboardingPresenterFactory = onboardingPresenterFactory;
    this.userServiceProvider = userServiceProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.twoFaRegistrationRepositoryProvider = twoFaRegistrationRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.errorMessageMapperProvider = errorMessageMapperProvider;
    this.analyticsProvider = analyticsProvider;
    this.pinValidatorProvider = pinValidatorProvider;
    this.locationConsentStoreProvider = locationConsentStoreProvider;
  }

  @Override
  public PinPresenter get() {
    // The nine arguments follow provide's parameter order, and the providers are resolved left to
    // right on every call.
    return provide(onboardingPresenterFactory, userServiceProvider.get(), userAccountManagerProvider.get(), twoFaRegistrationRepositoryProvider.get(), ioSchedulerProvider.get(), errorMessageMapperProvider.get(), analyticsProvider.get(), pinValidatorProvider.get(), locationConsentStoreProvider.get());
  }

  public static PinPresenter provide(OnboardingPresenterFactory onboardingPresenterFactory,
      UserService2 userService, UserAccountManager userAccountManager,
      TwoFaRegistrationRepository twoFaRegistrationRepository, u_2 ioScheduler,
      ErrorMessageMapper errorMessageMapper, Analytics analytics, PinValidator pinValidator,
      LocationConsentStore locationConsentStore) {
    // provide adds nothing beyond this call; the arguments go to createOnboardingPresenter in the
    // same order as this method's parameters.
    return Preconditions.e(onboardingPresenterFactory.createOnboardingPresenter(userService, userAccountManager, twoFaRegistrationRepository, ioScheduler, errorMessageMapper, analytics, pinValidator, locationConsentStore));
  }
}
