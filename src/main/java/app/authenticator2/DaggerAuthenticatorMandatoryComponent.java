/*
 * Builds the injector for AuthenticatorMandatoryActivity on top of an AppComponent, which is the
 * only input the builder takes. Construction wires a chain of providers once. Four adapters fetch
 * a service from the app component on every get(). A helper provider is built from two of those
 * adapters. A view-model factory, its provider, a ViewModelLazy and a scoped provider follow, each
 * built from the one before. inject() then copies eight services from the app component into the
 * activity and binds its state to the value of that scoped provider, so the app component must be
 * able to supply every accessor inject() calls.
 */
package app.authenticator2;

import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.data.EncryptedRepository;
import app.di.AppComponent;
import app.factory2.AuthenticatorMandatoryHelper;
import app.factory2.AuthenticatorMandatoryHelperFactory;
import app.ui.state3.ActivityStateBinder;
import app.util3.ScopedProvider;
import app.util3.SavedStateFactory;
import app.util3.ViewModelLazy;
import app.viewmodel.factory.ViewModelFactoryBuilder;
import app.viewmodel.factory.ViewModelFactoryProvider;

import au.com.valrevan.authenticatormandatory.view.activity.AuthenticatorMandatoryActivity;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.view.ActivityFieldInjector;

import inject.Preconditions;
import inject.Provider2;

public final class DaggerAuthenticatorMandatoryComponent {
    /**
     * Each call gives a new Builder, and every build() on it creates a separate component with its
     * own provider chain.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        /**
         * Can be called more than once before build(); the last app component passed is the one
         * build() uses.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Each call constructs a new component around the same app component, so two components
         * from one builder each run initialize and hold their own providers.
         */
        public AuthenticatorMandatoryComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new AuthenticatorMandatoryComponentImpl(appComponent);
        }

        /**
         * The private constructor leaves builder() as the only way to get a Builder.
         */
        private Builder() {}
    }

    /**
     * The provider fields are not final because Java only allows a final field to be assigned in
     * the constructor or an initializer, and these are assigned inside initialize.
     */
    private static final class AuthenticatorMandatoryComponentImpl implements AuthenticatorMandatoryComponent {
        Provider2<UserService2> userService2Provider;
        Provider2<EncryptedRepository> encryptedRepositoryProvider;
        Provider2<AuthenticatorAppProvider> authenticatorAppProviderProvider;
        Provider2<DeviceManagementRepository> deviceManagementRepositoryProvider;
        /**
         * Typed as a Provider2 of helpers, but the value must also be an
         * AuthenticatorMandatoryHelperFactory, because initialize casts it to that type when it
         * builds the view-model factory.
         */
        Provider2<AuthenticatorMandatoryHelper> authenticatorMandatoryHelperProvider;
        ViewModelFactoryBuilder authenticatorMandatoryViewModelFactory;
        eu.Provider2<Object> viewModelFactoryProvider;
        ViewModelLazy<Object> savedStateFactory;
        eu.Provider<SavedStateFactory.Factory<Object>> viewModelInitializerFactoryProvider;
        private final AuthenticatorMandatoryComponentImpl authenticatorMandatoryComponentImpl = this;
        /**
         * Kept so that injectAuthenticatorMandatoryActivity can call the app component's accessors
         * on every injection; initialize works only from its parameter.
         */
        private final AppComponent appComponent;

        AuthenticatorMandatoryComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            // appComponent is stored first, but initialize reads the parameter, so swapping these
            // two lines would not change the wiring.
            initialize(appComponent);
        }

        /**
         * The order of assignments matters, because each step reads fields set by earlier steps,
         * and moving a line above the one that assigns its input would pass null into the factory.
         * For example, the helper provider needs deviceManagementRepositoryProvider and
         * authenticatorAppProviderProvider, both assigned just above it.
         */
        private void initialize(AppComponent appComponent) {
            // The four adapters only hold the app component and call its accessor afresh on each
            // get(); nothing is fetched at this point.
            userService2Provider = new UserService2Provider(appComponent);
            encryptedRepositoryProvider = new EncryptedRepositoryProvider(appComponent);
            authenticatorAppProviderProvider = new AuthenticatorAppProviderProvider(appComponent);
            deviceManagementRepositoryProvider = new DeviceManagementRepositoryProvider(appComponent);
            // authenticatorAppProviderProvider is shared: the same adapter instance goes to the
            // helper here and to the view-model factory below.
            authenticatorMandatoryHelperProvider = AuthenticatorMandatoryHelperFactory.create(deviceManagementRepositoryProvider, authenticatorAppProviderProvider);
            // The cast throws ClassCastException while the component is being built if
            // AuthenticatorMandatoryHelperFactory.create returns any other Provider2
            // implementation.
            authenticatorMandatoryViewModelFactory = ViewModelFactoryBuilder.of(
                    userService2Provider,
                    encryptedRepositoryProvider,
                    authenticatorAppProviderProvider,
                    (AuthenticatorMandatoryHelperFactory) authenticatorMandatoryHelperProvider);
            // From here each wrapper takes only the previous one: factory builder to provider,
            // provider to ViewModelLazy, and lazy to scoped provider.
            viewModelFactoryProvider = ViewModelFactoryProvider.create(authenticatorMandatoryViewModelFactory);
            savedStateFactory = ViewModelLazy.create(viewModelFactoryProvider);
            viewModelInitializerFactoryProvider = ScopedProvider.scoped(savedStateFactory);
        }

        /**
         * Services are taken from the app component at injection time rather than held by the
         * component, so each activity receives whatever the accessors return when it is injected.
         */
        private AuthenticatorMandatoryActivity injectAuthenticatorMandatoryActivity(AuthenticatorMandatoryActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            // The feature-flags slot is filled from analytics(), while the analytics slot two
            // lines down takes analyticsTracker(); the pairing follows these calls, not the names.
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // State binding comes last, after the eight service fields are set, and it calls get()
            // on the scoped provider on every injection.
            ActivityStateBinder.bindState(activity, viewModelInitializerFactoryProvider.get());
            return activity;
        }

        @Override
        public void inject(AuthenticatorMandatoryActivity activity) {
            injectAuthenticatorMandatoryActivity(activity);
        }

        /**
         * Each of the four adapters in this class has this shape: no caching, one accessor call
         * per get(), and the result passed through checkNotNullFromComponent.
         */
        private static final class UserService2Provider implements Provider2<UserService2> {
            private final AppComponent appComponent;

            UserService2Provider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                return Preconditions.checkNotNullFromComponent(appComponent.userService2());
            }
        }

        private static final class EncryptedRepositoryProvider implements Provider2<EncryptedRepository> {
            private final AppComponent appComponent;

            EncryptedRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EncryptedRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.encryptedRepository());
            }
        }

        private static final class AuthenticatorAppProviderProvider implements Provider2<AuthenticatorAppProvider> {
            private final AppComponent appComponent;

            AuthenticatorAppProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AuthenticatorAppProvider get() {
                return Preconditions.checkNotNullFromComponent(appComponent.authenticatorAppProvider());
            }
        }

        private static final class DeviceManagementRepositoryProvider implements Provider2<DeviceManagementRepository> {
            private final AppComponent appComponent;

            DeviceManagementRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DeviceManagementRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.deviceManagementRepository());
            }
        }
    }
}
