/*
 * Builds an AlertErrorInjector that fills the dependency fields of two alert error activities from
 * one AppComponent. Callers go through builder(), pass the AppComponent to module(), then call
 * build(), which hands the stored value and AppComponent.class to e_2.a before creating a
 * ComponentImpl. Each injection call reads every dependency from the AppComponent accessors at
 * that moment, passes it through e_2.d and hands it to static setters on ActivityFieldInjector or
 * UpdateAddressErrorInjector. The component keeps no copies between calls.
 */
package au.com.valrevan.alerts.view.activity;

import app.alerts.inject.AlertErrorInjector;
import app.alerts.inject.UpdateAddressErrorInjector;

import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;

import eu.e_2;

public final class AlertActivityComponent {
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public static final class ComponentBuilder {
        /**
         * Holds the AppComponent given to module(). It stays null until module() is called, and
         * build() passes it to e_2.a before using it.
         */
        private AppComponent module;

        private ComponentBuilder() {
        }

        /**
         * Returns this builder so module() and build() can be chained. A second call replaces the
         * value stored by the first.
         */
        public ComponentBuilder module(AppComponent module) {
            this.module = e_2.b(module);
            return this;
        }

        /**
         * Each call returns a new ComponentImpl bound to whatever AppComponent is stored at that
         * moment.
         */
        public AlertErrorInjector build() {
            e_2.a(this.module, AppComponent.class);
            return new ComponentImpl(this.module);
        }
    }

    /**
     * Implements both inject methods of AlertErrorInjector by delegating to the private
     * member-injection helpers below.
     */
    private static final class ComponentImpl implements AlertErrorInjector {
        private final AppComponent module;
        private final ComponentImpl self = this;

        /**
         * Sets the eight fields common to these activities through ActivityFieldInjector: router,
         * preferences, feature flags, navigator, analytics, settings, logger and image loader. It
         * returns the same instance it was given.
         */
        private CardActivationDispatchedErrorActivity injectCardActivationDispatchedErrorActivityMembers(CardActivationDispatchedErrorActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(this.module.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(this.module.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(this.module.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(this.module.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(this.module.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(this.module.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(this.module.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(this.module.imageLoader()));
            return instance;
        }

        /**
         * Sets the same eight ActivityFieldInjector fields as the card activation helper, then two
         * more through UpdateAddressErrorInjector. If the common set changes, both helpers have to
         * be edited together.
         */
        private UpdateAddressAlertErrorActivity injectUpdateAddressAlertErrorActivityMembers(UpdateAddressAlertErrorActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(this.module.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(this.module.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(this.module.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(this.module.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(this.module.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(this.module.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(this.module.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(this.module.imageLoader()));
            // The update-address specific setters run only after all the common fields are in
            // place.
            UpdateAddressErrorInjector.setErrorDependency(instance, e_2.d(this.module.intentNavigator()));
            UpdateAddressErrorInjector.setAddressDependency(instance, e_2.d(this.module.featureFlags()));
            return instance;
        }

        /**
         * Package-private, so outside this file only build() creates instances.
         */
        ComponentImpl(AppComponent module) {
            this.module = module;
        }

        @Override
        public void injectCardActivationDispatchedErrorActivity(CardActivationDispatchedErrorActivity activity) {
            injectCardActivationDispatchedErrorActivityMembers(activity);
        }

        @Override
        public void injectUpdateAddressAlertErrorActivity(UpdateAddressAlertErrorActivity activity) {
            injectUpdateAddressAlertErrorActivityMembers(activity);
        }
    }
}
