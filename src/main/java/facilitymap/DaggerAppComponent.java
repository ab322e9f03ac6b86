/*
 * Builds an injector for the facility map's JointHolderErrorActivity from one AppComponent. The
 * Builder stores the component through appComponent(...), and build() passes it to e_2.a with
 * AppComponent.class before wrapping it. inject(...) then sets the eight base activity fields.
 * appComponent(...) has to be called before build().
 */
package facilitymap;

import app.di.AppComponent;

import au.com.valrevan.facilitymap.view.activity.JointHolderErrorActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

/**
 * Injects the joint holder error screen of the facility map from one AppComponent; the screen
 * takes only the base activity fields.
 */
public final class DaggerAppComponent {

    private final AppComponent appComponent;

    private DaggerAppComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Calling this again replaces the stored component, so the last call before build() wins.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * Each call returns a new injector over the component that was last set.
         */
        public DaggerAppComponent build() {
            e_2.a(appComponent, AppComponent.class);
            return new DaggerAppComponent(appComponent);
        }
    }

    /**
     * The AppComponent accessors run again on every inject call, so each activity receives the
     * values they return at that moment. Fields are set in the order written.
     */
    public void inject(JointHolderErrorActivity instance) {
        ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
        ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
        ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
        ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
        ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.tracker()));
        ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
        ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
        ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
    }
}
