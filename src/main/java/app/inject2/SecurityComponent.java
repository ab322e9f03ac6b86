/*
 * Injects UpdateContactActivity3 using only an AppComponent, with no module. The object graph is
 * built once in the component's constructor. Two small Provider2 classes read resourceProvider and
 * analytics from appComponent. UpdateContactViewModelFactory combines them into a view model
 * provider, and ViewModelFactory2Factory wraps that into a view model factory provider through
 * ProviderUtil.wrap. Each inject call sets the eight shared fields and then asks that provider for
 * the factory handed to UpdateContactActivity3Injector.
 */
package app.inject2;

import analytics2.Analytics;
import app.di.AppComponent;
import app.profile2.UpdateContactActivity3;
import app.profile2.UpdateContactActivity3Injector;
import app.updatecontact.UpdateContactViewModel;
import app.updatecontact.UpdateContactViewModelFactory;
import app.util3.ResourceProvider;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactory2Factory;
import au.com.valrevan.view.ActivityFieldInjector;
import inject.Preconditions;
import inject.Provider2;
import inject.ProviderUtil;

public final class SecurityComponent {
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
         * Only appComponent is required, and it must be set before this call; each call yields a
         * new component with its own provider chain.
         */
        public UpdateContactCallback build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new SecurityComponentImpl(appComponent);
        }
    }

    private static final class SecurityComponentImpl implements UpdateContactCallback {
        /**
         * These four provider fields are package-private and not final. initialize assigns them in
         * dependency order during construction, and they are not reassigned afterwards.
         */
        Provider2<ResourceProvider> accountProvider;

        Provider2<Analytics> profileProvider;

        Provider2<UpdateContactViewModel> presenter;

        Provider2<ViewModelFactory2<UpdateContactViewModel>> presenterProvider;

        private final SecurityComponentImpl self = this;

        private final AppComponent appComponent;

        /**
         * appComponent is stored before initialize runs, but initialize works from its parameter,
         * so the provider chain and the field refer to the same AppComponent.
         */
        SecurityComponentImpl(AppComponent appComponent) {

            this.appComponent = appComponent;

            initialize(appComponent);

        }

        /**
         * The assignments must stay in this order because each create call receives the current
         * field values. If the view model line moved above the first two, it would be handed null
         * for both providers.
         */
        private void initialize(AppComponent appComponent) {
            this.accountProvider = new AccountProvider(appComponent);
            this.profileProvider = new ProfileProvider(appComponent);
            this.presenter = UpdateContactViewModelFactory.create(accountProvider, profileProvider);
            this.presenterProvider = ProviderUtil.wrap(ViewModelFactory2Factory.create(presenter));
        }

        private UpdateContactActivity3 injectActivity(UpdateContactActivity3 activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // get() is called on every injection, so what each activity receives depends on the
            // provider that ProviderUtil.wrap returned.
            UpdateContactActivity3Injector.injectPresenter(activity, presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(UpdateContactActivity3 activity) {
            injectActivity(activity);
        }

        /**
         * Calls appComponent.resourceProvider() again on every get(), checked with
         * checkNotNullFromComponent, instead of keeping the first result.
         */
        private static final class AccountProvider implements Provider2<ResourceProvider> {
            private final AppComponent appComponent;

            AccountProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ResourceProvider get() {
                return Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
            }
        }

        /**
         * Reads analytics from appComponent on every get(), the same value the shared injector
         * fields use.
         */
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
    }
}
