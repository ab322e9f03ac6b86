package app.inject2;

import analytics2.Analytics;
import app.di.AppComponent;
import app.profile.injection.MacUpdateContactErrorActivityInjector;
import app.profile2.NotificationRuleItem;
import app.updatecontact.ContactSheetViewModel;
import app.updatecontact.ContactSheetViewModelFactory;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactoryProvider;
import au.com.valrevan.profile.activity.MacUpdateContactErrorActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import inject.Preconditions;
import inject.Provider2;
import inject.ProviderUtil;

/**
 * Builds an UpdateContactErrorCallback that needs only an AppComponent. There is no module setter.
 */
public final class UpdateContactErrorComponent {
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
         * Fails if appComponent was never set.
         */
        public UpdateContactErrorCallback build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new UpdateContactErrorComponentImpl(appComponent);
        }
    }

    private static final class UpdateContactErrorComponentImpl implements UpdateContactErrorCallback {
        Provider2<Analytics> profileProvider;

        Provider2<ContactSheetViewModel> presenterProvider;

        Provider2<ViewModelFactory2<ContactSheetViewModel>> presenterHolderProvider;

        private final UpdateContactErrorComponentImpl self = this;

        private final AppComponent appComponent;

        /**
         * initialize must run here because injectActivity reads presenterHolderProvider, which
         * stays null until then.
         */
        UpdateContactErrorComponentImpl(AppComponent appComponent) {

            this.appComponent = appComponent;

            initialize(appComponent);

        }

        /**
         * Order matters: each provider is passed to the next call, so creating them out of order
         * would hand a null to create or wrap. The chain is built once per component and reused
         * for every inject.
         */
        private void initialize(AppComponent appComponent) {
            this.profileProvider = new ProfileProvider(appComponent);
            this.presenterProvider = ContactSheetViewModelFactory.create(profileProvider);
            this.presenterHolderProvider = ProviderUtil.wrap(ViewModelFactoryProvider.create(presenterProvider));
        }

        private MacUpdateContactErrorActivity injectActivity(MacUpdateContactErrorActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // get() runs on each inject. Whether that yields a new or a shared factory depends on
            // the provider that wrap returned.
            NotificationRuleItem.injectPresenter(activity, presenterHolderProvider.get());
            MacUpdateContactErrorActivityInjector.injectPresenter(activity, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
            MacUpdateContactErrorActivityInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
            return activity;
        }

        @Override
        public void inject(MacUpdateContactErrorActivity activity) {
            injectActivity(activity);
        }

        /**
         * Reads analytics() from the component on every get() rather than keeping the first
         * result. A null from the component fails the check at get() time, not when the component
         * is built.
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
