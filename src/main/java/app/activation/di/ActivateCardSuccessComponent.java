/*
 * Builds an injector for ActivateCardSuccessActivity from one AppComponent. builder() returns a
 * Builder, appComponent(...) stores the dependency, and build() returns an implementation. On each
 * inject call, that implementation reads eight objects from the AppComponent and hands them to
 * ActivityFieldInjector to set on the activity. The implementation keeps only the AppComponent, so
 * no injected object is held between calls.
 */
package app.activation.di;

import au.com.valrevan.cards.activation.v2.ActivateCardSuccessActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import app.di.AppComponent;
import injection.Preconditions;

public final class ActivateCardSuccessComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // The argument goes through checkNotNull before it is stored. Returning this lets the
            // call be chained straight into build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ActivateCardSuccessInjector build() {
            // AppComponent is the only input named as a builder requirement. Each build() call
            // creates a separate implementation, and all of them share the same AppComponent.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ActivateCardSuccessComponentImpl(appComponent);
        }
    }

    /**
     * Holds only the AppComponent, so every dependency is looked up from it at the moment of
     * injection rather than when the component is built.
     */
    private static final class ActivateCardSuccessComponentImpl implements ActivateCardSuccessInjector {
        private final ActivateCardSuccessComponentImpl componentImpl = this;

        private final AppComponent appComponent;

        ActivateCardSuccessComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Sets the activity's eight base fields in a fixed order. Each value is pulled fresh from
         * the AppComponent and passed through checkNotNullFromComponent, and the method returns
         * the same instance it received.
         */
        private ActivateCardSuccessActivity injectActivity(ActivateCardSuccessActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReporter()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            return instance;
        }

        @Override
        public void inject(ActivateCardSuccessActivity activity) {
            // The return value of injectActivity is dropped because the activity is changed in
            // place.
            injectActivity(activity);
        }
    }
}
