/*
 * Builds the injector for three lock-related activities: soft locked, hard locked and invalid
 * profile. All three receive the same eight base fields, read from the AppComponent at injection
 * time. Construction wires two provider objects that read analytics and phone info from the app
 * component on each get, and feeds them to the two support-info view-model factories. The
 * hard-locked activity then receives a ViewModelFactory over the detail view model, the
 * invalid-profile activity receives one over the plain support-info view model, and the
 * soft-locked activity gets only the base fields.
 */
package app.authentication.di;

import analytics2.Analytics;
import app.auth.ui.HardLockInjector;
import app.auth.ui.InvalidProfileInjector;
import app.biometric2.ViewModelFactory;
import app.di.AppComponent;
import au.com.valrevan.authentication.view.activity.InvalidProfileActivity;
import au.com.valrevan.authentication.view.activity.LoginHardLockedActivity;
import au.com.valrevan.authentication.view.activity.LoginSoftLockedActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import authentication.viewmodel.SupportInfoDetailViewModel;
import authentication.viewmodel.SupportInfoDetailViewModelFactory;
import authentication.viewmodel.SupportInfoViewModel;
import authentication.viewmodel.SupportInfoViewModelFactory;
import eu.b_2;
import eu.e_2;
import eu.f_2;
import app.phone.PhoneInfoProvider;

public final class LoginLockedComponent {

    public static Builder builder() {
        return new LoginLockedComponent.Builder();
    }

    public static final class Builder {

        private AppComponent appComponent;

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * No module is involved, so the app component is the only state Impl receives.
         */
        public LoginLockedInjector build() {
            e_2.a(appComponent,AppComponent.class);
            return new Impl(appComponent);
        }

        private Builder() {
        }
    }

    private static final class Impl implements LoginLockedInjector {
        private final Impl impl;
        private final AppComponent appComponent;
        /**
         * These package-private provider fields are set once in initialize and read by
         * hardLockProvider and softLockProvider on every injection.
         */
        f_2<Analytics> analyticsProvider;
        f_2<PhoneInfoProvider> phoneInfoProvider;
        f_2<SupportInfoDetailViewModel> supportInfoDetailViewModelProvider;
        f_2<SupportInfoViewModel> supportInfoViewModelProvider;

        Impl(AppComponent appComponent) {
            this.impl = this;
            this.appComponent = appComponent;
            // initialize runs from the constructor, so the provider fields are set before any
            // inject method can read them.
            this.initialize(appComponent);
        }

        // Both view-model providers share the analytics and phone info providers.
        private void initialize(AppComponent appComponent) {
            f_2<Analytics> provider = this.analyticsProvider = new ProfileProvider(appComponent);
            f_2<PhoneInfoProvider> supplier1 = this.phoneInfoProvider = new DeviceProfileProvider(appComponent);
            // The factories receive the provider objects, not resolved values; each get on those
            // providers reads the app component again.
            this.supportInfoDetailViewModelProvider = SupportInfoDetailViewModelFactory.create(provider, supplier1);
            this.supportInfoViewModelProvider = SupportInfoViewModelFactory.create(provider,supplier1);
        }

        /**
         * Each public inject method only forwards to its private member injector, and the returned
         * instance is dropped.
         */
        @Override
        public void injectLoginSoftLockedActivity(LoginSoftLockedActivity activity) {
            injectLoginSoftLockedActivityMembers(activity);
        }

        @Override
        public void injectLoginHardLockedActivity(LoginHardLockedActivity activity) {
            injectLoginHardLockedActivityMembers(activity);
        }

        @Override
        public void injectInvalidProfileActivity(InvalidProfileActivity activity) {
            injectInvalidProfileActivityMembers(activity);
        }

        private LoginSoftLockedActivity injectLoginSoftLockedActivityMembers(LoginSoftLockedActivity instance) {
            // Each of these eight base fields is read from the app component on every injection.
            // The same eight calls open all three member injectors, and the hard-locked and
            // invalid-profile versions then add one view-model factory.
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            return instance;
        }
        private LoginHardLockedActivity injectLoginHardLockedActivityMembers(LoginHardLockedActivity instance) {
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            // The hard-locked activity gets the factory from softLockProvider, which wraps the
            // SupportInfoDetailViewModel provider.
            HardLockInjector.injectViewModelFactory(instance, softLockProvider());
            return instance;
        }

        private  InvalidProfileActivity injectInvalidProfileActivityMembers(InvalidProfileActivity instance) {
            au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            // The invalid-profile activity gets the factory from hardLockProvider, which wraps the
            // plain SupportInfoViewModel provider.
            InvalidProfileInjector.injectViewModelFactory(instance, hardLockProvider());
            return instance;
        }

        /**
         * Creates a new ViewModelFactory object on each call around the provider set in
         * initialize, after passing that provider through b_2.b.
         */
        ViewModelFactory<SupportInfoViewModel> hardLockProvider() {
            return new ViewModelFactory<SupportInfoViewModel>(b_2.b(supportInfoViewModelProvider));
        }

        /**
         * Same shape as hardLockProvider but over the detail view-model provider; a new factory
         * object is created on each call.
         */
        ViewModelFactory<SupportInfoDetailViewModel> softLockProvider() {
            return new ViewModelFactory<SupportInfoDetailViewModel>(b_2.b(supportInfoDetailViewModelProvider));
        }

        /**
         * Adapts the app component's analytics accessor to f_2; get calls appComponent.analytics()
         * every time instead of caching the result.
         */
        private static final class ProfileProvider implements f_2<Analytics> {
            private final AppComponent appComponent;

            ProfileProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return e_2.d(this.appComponent.analytics());
            }
        }

        /**
         * Same pattern for phone info: nothing is cached, and every get reads
         * appComponent.phoneInfoProvider() again.
         */
        private static final class DeviceProfileProvider implements f_2<PhoneInfoProvider> {
            private final AppComponent appComponent;

            DeviceProfileProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PhoneInfoProvider get() {
                return e_2.d(this.appComponent.phoneInfoProvider());
            }
        }
    }
}
