/*
 * Builds the injection graph for UpdatePhoneBaseActivity. A Builder collects a PhoneUpdateFactory
 * and an AppComponent, and build() wraps them in a private UpdatePhoneNumberCallback
 * implementation. Calling inject on that object fills the activity's shared fields from
 * AppComponent getters. It then hands the activity a CountryPickerPresenter made by
 * CountryPickerPresenterFactory from the factory module plus five AppComponent services. Both
 * setters must be called before build(), and the component stores no presenter, so the factory
 * runs again on every injection.
 */
package app.inject2;

import app.di.AppComponent;
import app.profile.presenter.CountryPickerPresenter;
import app.profile2.SeekBarStyleable;
import app.profile2.UpdatePhoneBaseActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import inject.Preconditions;
import profile.edit.CountryPickerPresenterFactory;
import profile.edit.PhoneUpdateFactory;

public final class ContactComponent {
    /**
     * Each call returns a new, empty Builder; the private constructor below makes this the only
     * way to obtain one.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private PhoneUpdateFactory module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Stores whatever Preconditions.checkNotNull returns and returns the builder so calls can
         * be chained; calling it twice keeps only the last value.
         */
        public Builder module(PhoneUpdateFactory module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Each field is passed with its class to checkBuilderRequirement before construction, and
         * a setter that was never called leaves its field null for that check. Repeated build()
         * calls each create a new component sharing the same module and appComponent.
         */
        public UpdatePhoneNumberCallback build() {
            Preconditions.checkBuilderRequirement(module, PhoneUpdateFactory.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ContactComponentImpl(module, appComponent);
        }
    }

    private static final class ContactComponentImpl implements UpdatePhoneNumberCallback {
        private final ContactComponentImpl self = this;

        private final AppComponent appComponent;

        private final PhoneUpdateFactory module;

        ContactComponentImpl(PhoneUpdateFactory module, AppComponent appComponent) {

            this.appComponent = appComponent;
            this.module = module;


        }

        /**
         * Sets eight shared activity fields, each from an AppComponent getter passed through
         * checkNotNullFromComponent, and then the presenter. The calls run one after another, so
         * if any of them throws, the fields set before it stay set. Returns the same instance it
         * received.
         */
        private UpdatePhoneBaseActivity injectActivity(UpdatePhoneBaseActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            SeekBarStyleable.injectPresenter(activity, createPresenter());
            return activity;
        }

        @Override
        public void inject(UpdatePhoneBaseActivity activity) {
            injectActivity(activity);
        }

        /**
         * Package-private and called once per injection. The module comes first, followed by
         * userService, uiScheduler, errorHandler, analytics and tokenProvider in the order the
         * factory takes them, each checked with checkNotNullFromComponent.
         */
        CountryPickerPresenter createPresenter() {
            return CountryPickerPresenterFactory.createPresenter(module, Preconditions.checkNotNullFromComponent(appComponent.userService()), Preconditions.checkNotNullFromComponent(appComponent.uiScheduler()), Preconditions.checkNotNullFromComponent(appComponent.errorHandler()), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()));
        }
    }
}
