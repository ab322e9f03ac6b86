/*
 * Provides one component that injects two activity types, MacProfileActivity and
 * MacProfileActivityV2, from a ProfileEditFactory and an AppComponent. The Builder requires both
 * values, and build() returns a ProfileCallback with one inject overload per activity type. Each
 * overload goes through its own private method. Both methods set the same eight shared fields from
 * AppComponent getters, then give the activity a ProfileEditPresenter from createPresenter. They
 * differ only in the injector class that receives the presenter, CurrencyDigits for the first type
 * and MacRecoveryData for the second. A presenter is produced per injection, so two activities
 * never get the same createPresenter result.
 */
package app.inject2;

import app.di.AppComponent;
import app.profile.presenter.ProfileEditPresenter;
import app.profile2.CurrencyDigits;
import app.profile2.MacRecoveryData;
import au.com.valrevan.profile.activity.MacProfileActivity;
import au.com.valrevan.profile.activity.MacProfileActivityV2;
import au.com.valrevan.view.ActivityFieldInjector;
import inject.Preconditions;
import profile.edit.ProfileEditFactory;
import profile.edit.ProfileEditPresenterFactory;

public final class ProfileComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ProfileEditFactory module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Stores the checked ProfileEditFactory and returns this for chaining; repeating the call
         * overwrites the stored value.
         */
        public Builder profileEditFactory(ProfileEditFactory module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both values are checked with their classes before the component is constructed. The
         * component holds references to the same module and appComponent given here, so every
         * component built from this builder shares them.
         */
        public ProfileCallback build() {
            Preconditions.checkBuilderRequirement(module, ProfileEditFactory.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ProfileComponentImpl(module, appComponent);
        }
    }

    private static final class ProfileComponentImpl implements ProfileCallback {
        private final ProfileComponentImpl self = this;

        private final AppComponent appComponent;

        private final ProfileEditFactory module;

        ProfileComponentImpl(ProfileEditFactory module, AppComponent appComponent) {

            this.appComponent = appComponent;
            this.module = module;


        }

        /**
         * Path for the first activity type. After the eight shared fields are set from
         * appComponent, the presenter goes in through CurrencyDigits.injectPresenter, and the same
         * instance is returned.
         */
        private MacProfileActivity injectActivity(MacProfileActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            CurrencyDigits.injectPresenter(activity, createPresenter());
            return activity;
        }

        /**
         * Path for MacProfileActivityV2, identical to injectActivity except that
         * MacRecoveryData.injectPresenter receives the presenter. A change to the shared field
         * list has to be made in both methods to keep the two activity types in step.
         */
        private MacProfileActivityV2 injectActivityV2(MacProfileActivityV2 activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            MacRecoveryData.injectPresenter(activity, createPresenter());
            return activity;
        }

        /**
         * Java selects the overload by the static type of the argument, so a MacProfileActivityV2
         * passed as a MacProfileActivity reference would take this path instead of the V2 one.
         */
        @Override
        public void inject(MacProfileActivity activity) {
            injectActivity(activity);
        }

        @Override
        public void inject(MacProfileActivityV2 activity) {
            injectActivityV2(activity);
        }

        /**
         * Builds the presenter from the module plus twelve AppComponent services, from getContext
         * through dorveNoHelpChecker. Here uiScheduler and ioScheduler are passed as returned,
         * with no scheduler conversion. Each of the two inject paths calls this separately, so
         * every injection triggers a new factory call.
         */
        ProfileEditPresenter createPresenter() {
            return ProfileEditPresenterFactory.createPresenter(module, Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.userService()), Preconditions.checkNotNullFromComponent(appComponent.userProfileProvider()), Preconditions.checkNotNullFromComponent(appComponent.uiScheduler()), Preconditions.checkNotNullFromComponent(appComponent.ioScheduler()), Preconditions.checkNotNullFromComponent(appComponent.errorHandler()), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.imagePackager()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(appComponent.macUserAccountEnvironment()), Preconditions.checkNotNullFromComponent(appComponent.dorveNoHelpChecker()));
        }
    }
}
