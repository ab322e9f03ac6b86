/*
 * Builds a component that fills an OnBoardingActivity with its fields. The builder takes an
 * optional presenter factory and a required AppComponent. build substitutes a new
 * OnboardingPresenterFactory when none was given and checks only the AppComponent. onActivityReady
 * then writes eight base activity fields from AppComponent accessors, followed by a PIN presenter,
 * a Lottie helper and a session service. The PIN presenter is built on each injection by
 * ServiceFactory.provide, with a PIN validator from ComponentProvider.provide, and both use the
 * same presenter factory.
 */
package app.onboarding;

import app.di.AppComponent;
import app.pinsetup.PinPresenter;
import au.com.valrevan.onboarding.view.activity.OnBoardingActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.Preconditions;
import onboarding.injection.OnBoardingInjector;

public final class OnBoardingComponent {
  public static OnBoardingComponentBuilder builder() {
    return new OnBoardingComponentBuilder();
  }

  public static final class OnBoardingComponentBuilder {
    private OnboardingPresenterFactory onboardingPresenterFactory;

    private AppComponent appComponent;

    private OnBoardingComponentBuilder() {
    }

    public OnBoardingComponentBuilder onboardingPresenterFactory(
        OnboardingPresenterFactory onboardingPresenterFactory) {
      this.onboardingPresenterFactory = Preconditions.b(onboardingPresenterFactory);
      return this;
    }

    public OnBoardingComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    public OnBoardingActivityCallback build() {
      // Example: a caller that sets only appComponent gets a default factory here, while a caller
      // that omits appComponent reaches checkBuilderRequirement with null.
      if (onboardingPresenterFactory == null) {
        this.onboardingPresenterFactory = new OnboardingPresenterFactory();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new OnBoardingComponentImpl(onboardingPresenterFactory, appComponent);
    }
  }

  private static final class OnBoardingComponentImpl implements OnBoardingActivityCallback {
    private final OnboardingPresenterFactory onboardingPresenterFactory;

    private final AppComponent appComponent;

    private final OnBoardingComponentImpl onBoardingComponentImpl = this;

    OnBoardingComponentImpl(OnboardingPresenterFactory onboardingPresenterFactory,
        AppComponent appComponent) {

      this.appComponent = appComponent;
      this.onboardingPresenterFactory = onboardingPresenterFactory;

    }

    private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
      // The flow controller field receives the PinPresenter from providePinPresenter, which is
      // built anew for this injection.
      OnBoardingInjector.injectFlowController(instance, providePinPresenter());
      OnBoardingInjector.injectLottieHelper(instance, Preconditions.d(appComponent.lottieHelper()));
      OnBoardingInjector.injectSessionService(instance, Preconditions.d(appComponent.featureFlags()));
      return instance;
    }

    @Override
    public void onActivityReady(OnBoardingActivity activity) {
      injectOnBoardingActivity(activity);
    }

    PinPresenter providePinPresenter() {
      // Arguments reach ServiceFactory.provide by position, with pinErrorMessages as its error
      // message mapper and a PinValidator made from the same presenter factory.
      return ServiceFactory.provide(onboardingPresenterFactory, Preconditions.d(appComponent.userService()), Preconditions.d(appComponent.userAccountManager()), Preconditions.d(appComponent.twoFaRegistrationRepository()), Preconditions.d(appComponent.uiScheduler()), Preconditions.d(appComponent.pinErrorMessages()), Preconditions.d(appComponent.analytics()), ComponentProvider.provide(onboardingPresenterFactory), Preconditions.d(appComponent.locationConsentStore()));
    }
  }
}
