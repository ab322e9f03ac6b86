/*
 * Injects UpdatePhoneNumberActivityV2 from an AppComponent, with no module. The constructor builds
 * four Provider2 adapters that read analytics, userService, tokenProvider and errorHandler from
 * appComponent. UpdatePhoneNumberDependencies.create bundles them, and
 * UpdatePhoneNumberFactoryProvider.provide turns that bundle into a provider of
 * UpdatePhoneNumberViewModel.UpdatePhoneNumberFactory. Each inject call sets the eight shared
 * fields and a token provider read directly from appComponent. It then sets a view model factory
 * from that provider, both through ExistingCustomerView. The adapters and the bundle are made once
 * per component, while the factory is requested on each injection.
 */
package app.inject2;

import app.di.AppComponent;
import app.profile2.ExistingCustomerView;
import app.updatecontact.UpdatePhoneNumberDependencies;
import app.updatecontact.UpdatePhoneNumberFactoryProvider;
import app.updatecontact.UpdatePhoneNumberViewModel;
import analytics2.Analytics;
import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;
import app.token.TokenProvider;
import au.com.valrevan.user.profile.view.activity.UpdatePhoneNumberActivityV2;
import au.com.valrevan.view.ActivityFieldInjector;
import inject.Preconditions;
import inject.Provider2;

public final class UpdatePhoneNumberComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Only appComponent must be set. Each build creates a component with its own adapters and
         * dependency bundle.
         */
        public UpdatePhoneNumberV2Callback build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new UpdatePhoneNumberComponentImpl(appComponent);
        }
    }

    private static final class UpdatePhoneNumberComponentImpl implements UpdatePhoneNumberV2Callback {
        /**
         * The four adapter fields hold lazy lookups; none of them calls appComponent until
         * something invokes its get().
         */
        Provider2<Analytics> profileProvider;

        Provider2<UserService2> phoneNumberProvider;

        Provider2<TokenProvider> settingsProvider;

        Provider2<DefaultErrorHandler> countryProvider;

        /**
         * Holds the dependency bundle itself rather than a Provider2, and serves only as input to
         * presenterProvider.
         */
        UpdatePhoneNumberDependencies presenter;

        /**
         * Built from presenter in initialize; injectActivity calls its get() once per activity.
         */
        Provider2<UpdatePhoneNumberViewModel.UpdatePhoneNumberFactory> presenterProvider;

        private final UpdatePhoneNumberComponentImpl self = this;

        private final AppComponent appComponent;

        UpdatePhoneNumberComponentImpl(AppComponent appComponent) {

            this.appComponent = appComponent;

            initialize(appComponent);

        }

        /**
         * The adapters are created before UpdatePhoneNumberDependencies.create and in its
         * parameter order: analytics, userService, tokenProvider, errorHandler. Moving the create
         * call above any of them would hand it a null field, and moving the last line above create
         * would pass a null bundle.
         */
        private void initialize(AppComponent appComponent) {
            this.profileProvider = new ProfileProvider(appComponent);
            this.phoneNumberProvider = new PhoneNumberProvider(appComponent);
            this.settingsProvider = new SettingsProvider(appComponent);
            this.countryProvider = new CountryProvider(appComponent);
            this.presenter = UpdatePhoneNumberDependencies.create(profileProvider, phoneNumberProvider, settingsProvider, countryProvider);
            this.presenterProvider = UpdatePhoneNumberFactoryProvider.provide(presenter);
        }

        private UpdatePhoneNumberActivityV2 injectActivity(UpdatePhoneNumberActivityV2 activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // tokenProvider reaches the activity directly here, and it also reaches the view model
            // factory through SettingsProvider. Both read the same appComponent getter, so they
            // agree as long as that getter keeps returning the same object.
            ExistingCustomerView.injectTokenProvider(activity, Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()));
            // The view model factory is set last, after the token provider, and comes from a fresh
            // get() on each injection.
            ExistingCustomerView.injectViewModelFactory(activity, presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(UpdatePhoneNumberActivityV2 activity) {
            injectActivity(activity);
        }

        private static final class ProfileProvider implements Provider2<Analytics> {
            private final AppComponent appComponent;

            ProfileProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return Preconditions.checkNotNullFromComponent(appComponent.analytics());
            }
        }

        /**
         * Supplies userService from appComponent each time get() is called, checked with
         * checkNotNullFromComponent.
         */
        private static final class PhoneNumberProvider implements Provider2<UserService2> {
            private final AppComponent appComponent;

            PhoneNumberProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                return Preconditions.checkNotNullFromComponent(appComponent.userService());
            }
        }

        /**
         * Supplies tokenProvider on every get(), the same getter that
         * ExistingCustomerView.injectTokenProvider uses directly.
         */
        private static final class SettingsProvider implements Provider2<TokenProvider> {
            private final AppComponent appComponent;

            SettingsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TokenProvider get() {
                return Preconditions.checkNotNullFromComponent(appComponent.tokenProvider());
            }
        }

        /**
         * Supplies errorHandler from appComponent on every get(), passed through
         * checkNotNullFromComponent like the other adapters.
         */
        private static final class CountryProvider implements Provider2<DefaultErrorHandler> {
            private final AppComponent appComponent;

            CountryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DefaultErrorHandler get() {
                return Preconditions.checkNotNullFromComponent(appComponent.errorHandler());
            }
        }
    }
}
