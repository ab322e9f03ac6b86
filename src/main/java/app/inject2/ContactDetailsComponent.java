/*
 * Wires UpdateContactActivity. A Builder takes a ProfileEmailFactory and an AppComponent, and
 * build() returns an UpdateEmailCallback whose inject method fills the activity. The activity
 * first gets the eight shared fields read from AppComponent getters. It then gets an
 * EditModePresenter that EditModePresenterFactory builds from the module and nine AppComponent
 * services, set through UpdateContactInjector. Nothing is cached between injections, so each
 * inject call queries appComponent again and builds a new presenter through the factory.
 */
package app.inject2;

import app.di.AppComponent;
import app.profile.presenter.EditModePresenter;
import app.profile2.UpdateContactActivity;
import app.profile2.UpdateContactInjector;
import au.com.valrevan.view.ActivityFieldInjector;
import inject.Preconditions;
import profile.edit.EditModePresenterFactory;
import profile.edit.ProfileEmailFactory;

public final class ContactDetailsComponent {
    /**
     * The only entry point for a Builder, since the Builder constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ProfileEmailFactory module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The checked module is kept for build(), and the setter returns this for chaining; a
         * later call replaces an earlier value.
         */
        public Builder module(ProfileEmailFactory module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both requirements are checked in the order module, then appComponent, before the
         * implementation is created. The returned object is typed as UpdateEmailCallback, so
         * callers see only its inject method.
         */
        public UpdateEmailCallback build() {
            Preconditions.checkBuilderRequirement(module, ProfileEmailFactory.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ContactDetailsComponentImpl(module, appComponent);
        }
    }

    private static final class ContactDetailsComponentImpl implements UpdateEmailCallback {
        private final ContactDetailsComponentImpl self = this;

        private final AppComponent appComponent;

        private final ProfileEmailFactory module;

        ContactDetailsComponentImpl(ProfileEmailFactory module, AppComponent appComponent) {

            this.appComponent = appComponent;
            this.module = module;


        }

        /**
         * Shared fields come first and the presenter last. createPresenter is evaluated as the
         * argument of the final call, so it runs only after the eight shared values have been read
         * and set.
         */
        private UpdateContactActivity injectActivity(UpdateContactActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            UpdateContactInjector.injectPresenter(activity, createPresenter());
            return activity;
        }

        @Override
        public void inject(UpdateContactActivity activity) {
            injectActivity(activity);
        }

        EditModePresenter createPresenter() {
            // Argument order is fixed by the factory: module, userService, userProfileProvider,
            // accountApi, uiScheduler, errorHandler, analytics, tokenProvider, resourceProvider,
            // dorveNoHelpChecker. Reordering two values of the same type would still compile, so
            // any change has to match the factory's parameters exactly.
            return EditModePresenterFactory.createPresenter(module, Preconditions.checkNotNullFromComponent(appComponent.userService()), Preconditions.checkNotNullFromComponent(appComponent.userProfileProvider()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.uiScheduler()), Preconditions.checkNotNullFromComponent(appComponent.errorHandler()), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()), Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()), Preconditions.checkNotNullFromComponent(appComponent.dorveNoHelpChecker()));
        }
    }
}
