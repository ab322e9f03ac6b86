/*
 * Assembles the onboarding screen's injector in two steps. The Builder gathers an AppSetupModule
 * and the AppComponent, and build hands both to AppSetupComponentImpl, which callers see only as
 * an OnBoardingInjector. Each inject call writes the base activity fields first, then the
 * onboarding presenter, then the lottie helper, the intent navigator and the feature flags. The
 * presenter comes from loginPresenter, which pulls eleven services from the app component on every
 * call and caches nothing, so two inject calls give two presenters.
 */
package cards.mapper;

import app.core.PinValidator;
import app.di.AppComponent;
import app.di10.AppSetupModule;
import app.di10.OnBoardingInjector;
import app.di10.ProvideLoginPresenterFactory;
import app.ntb.presenter.LoginPresenter;
import au.com.valrevan.banking.ntb.view.activity.NtbOnBoardingActivity;
import au.com.valrevan.banking.ntb.view.activity.NtbOnBoardingActivityMembersInjector;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.Preconditions;

/**
 * Hand-built component for the new customer's onboarding screen (NtbOnBoardingActivity): its
 * dependencies come from the app component, its presenter from AppSetupModule.
 */
public final class DaggerAppSetupComponent {
    /**
     * Not instantiable; builder() is the only way in.
     */
    private DaggerAppSetupComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Optional: it stays null until set, and build then puts a new default module in its
         * place.
         */
        private AppSetupModule appSetupModule;

        /**
         * Required: build has no fallback for it.
         */
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Each setter stores its argument through Preconditions.b and returns the same Builder, so
         * calls chain in any order. A second call replaces the first value.
         */
        public Builder appSetupModule(AppSetupModule appSetupModule) {
            this.appSetupModule = Preconditions.b(appSetupModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.b(appComponent);
            return this;
        }

        /**
         * The module is defaulted before the app component is checked, so a Builder with only
         * appComponent set still builds. The app component goes to checkBuilderRequirement with no
         * default.
         */
        public OnBoardingInjector build() {
            if (appSetupModule == null) {
                appSetupModule = new AppSetupModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new AppSetupComponentImpl(appSetupModule, appComponent);
        }
    }

    private static final class AppSetupComponentImpl implements OnBoardingInjector {
        private final AppSetupModule appSetupModule;

        private final AppComponent appComponent;

        AppSetupComponentImpl(AppSetupModule appSetupModule, AppComponent appComponent) {
            this.appSetupModule = appSetupModule;
            this.appComponent = appComponent;
        }

        /**
         * The arguments are positional and must stay in provideLoginPresenter's order: the module,
         * then the context and ten more app component services, then a PinValidator made fresh on
         * each call.
         */
        private LoginPresenter loginPresenter() {
            return ProvideLoginPresenterFactory.provideLoginPresenter(appSetupModule,
                    Preconditions.d(appComponent.getContext()),
                    Preconditions.d(appComponent.userService()),
                    Preconditions.d(appComponent.whatsNewRepository()),
                    Preconditions.d(appComponent.locationConsentStore()),
                    Preconditions.d(appComponent.userAccountManager()),
                    Preconditions.d(appComponent.tokenProvider()),
                    Preconditions.d(appComponent.mfaActivityApi()),
                    Preconditions.d(appComponent.twoFaRegistrationRepository()),
                    Preconditions.d(appComponent.uiScheduler()),
                    Preconditions.d(appComponent.pinErrorMessages()),
                    Preconditions.d(appComponent.analytics()),
                    new PinValidator());
        }

        /**
         * The base activity fields go in first through ActivityFieldInjector, then the screen's
         * own fields. Only the presenter is built here; every other value is read from the app
         * component.
         */
        @Override
        public void inject(NtbOnBoardingActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
            NtbOnBoardingActivityMembersInjector.injectNtbOnBoardingPresenter(instance, loginPresenter());
            NtbOnBoardingActivityMembersInjector.injectLottieHelper(instance, Preconditions.d(appComponent.lottieHelper()));
            NtbOnBoardingActivityMembersInjector.injectBankingAppNavigator(instance, Preconditions.d(appComponent.intentNavigator()));
            NtbOnBoardingActivityMembersInjector.injectFeatureFlagManager(instance, Preconditions.d(appComponent.featureFlags()));
        }
    }
}
