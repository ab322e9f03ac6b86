/*
 * Creates OnBoardingEditProfileViewModel instances from five providers: the MAC user account
 * repository, the resources, the image packager, the default error handler and analytics.
 * create(...) only stores the providers. get() reads each provider and hands the values to
 * newInstance(...), which passes them to the view model's constructor in the same order. Because
 * the class implements both c_2 and f_2 of the view model, one object can be passed wherever
 * either type is asked for.
 */
package editprofile.viewmodel;

import analytics2.Analytics;
import app.account.MacUserAccountRepository;
import app.errors2.DefaultErrorHandler;
import app.util3.ResourceProvider;
import au.com.valrevan.attachment.model.ImagePackager;
import eu.c_2;
import eu.f_2;

/**
 * Builds an OnBoardingEditProfileViewModel (a provider under both renamed names, as the onboarding
 * component holds it). Every get() resolves the five providers in constructor
 * order and returns a new instance.
 */
public final class OnBoardingEditProfileViewModelFactory implements c_2<OnBoardingEditProfileViewModel>, f_2<OnBoardingEditProfileViewModel> {
  private final f_2<MacUserAccountRepository> macUserAccountRepositoryProvider;

  /**
   * Holds a ResourceProvider, which newInstance passes to the view model as its second argument.
   */
  private final f_2<ResourceProvider> stringProvider;

  private final f_2<ImagePackager> imagePackagerProvider;

  private final f_2<DefaultErrorHandler> errorHandlerProvider;

  private final f_2<Analytics> analyticsProvider;

  private OnBoardingEditProfileViewModelFactory(
      f_2<MacUserAccountRepository> macUserAccountRepositoryProvider,
      f_2<ResourceProvider> stringProvider, f_2<ImagePackager> imagePackagerProvider,
      f_2<DefaultErrorHandler> errorHandlerProvider, f_2<Analytics> analyticsProvider) {
    this.macUserAccountRepositoryProvider = macUserAccountRepositoryProvider;
    this.stringProvider = stringProvider;
    this.imagePackagerProvider = imagePackagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Nothing is cached. Every call reads all five providers again and returns a separate view
   * model, so whether two view models share values depends on what the providers return.
   */
  @Override
  public OnBoardingEditProfileViewModel get() {
    return newInstance(
        macUserAccountRepositoryProvider.get(),
        stringProvider.get(),
        imagePackagerProvider.get(),
        errorHandlerProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Stores the providers without calling them, so creating the factory has no side effects on the
   * repository or on analytics.
   */
  public static OnBoardingEditProfileViewModelFactory create(
      f_2<MacUserAccountRepository> macUserAccountRepositoryProvider,
      f_2<ResourceProvider> stringProvider, f_2<ImagePackager> imagePackagerProvider,
      f_2<DefaultErrorHandler> errorHandlerProvider, f_2<Analytics> analyticsProvider) {
    return new OnBoardingEditProfileViewModelFactory(
        macUserAccountRepositoryProvider, stringProvider, imagePackagerProvider, errorHandlerProvider, analyticsProvider);
  }

  /**
   * Passes each argument to the constructor unchanged. The five types all differ, so a misordered
   * call fails to compile instead of silently swapping dependencies.
   */
  public static OnBoardingEditProfileViewModel newInstance(
      MacUserAccountRepository macUserAccountRepository, ResourceProvider stringProvider,
      ImagePackager imagePackager, DefaultErrorHandler errorHandler, Analytics analytics) {
    return new OnBoardingEditProfileViewModel(
        macUserAccountRepository, stringProvider, imagePackager, errorHandler, analytics);
  }
}
