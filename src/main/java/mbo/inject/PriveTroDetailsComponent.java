/*
 * Assembles an injector for PriveTroDetailsActivity from an AppComponent. A Builder takes the
 * component, and build constructs an impl whose initialize runs one chain: a PriveTroRepository
 * source and a ResourceProvider source go through PriveTroDetailsViewModelFactory and three
 * wrapping layers into callbackProvider. inject copies eight values from the component into the
 * activity's base fields, then passes one factory from callbackProvider to
 * MboAccountDetailsActivityInjector.
 */
package mbo.inject;

import au.com.valrevan.mbo.accounts.view.activity.PriveTroDetailsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;
import app.privetro.PriveTroRepository;
import app.util3.ResourceProvider;
import app.util3.SavedStateFactory;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;

import mbo.accounts.viewmodel.PriveTroDetailsViewModelFactory;
import mbo.accounts.viewmodel.PriveTroDetailsViewModelFactoryProvider;

import mbo.accounts.view.MboAccountDetailsActivityInjector;

import eu.e_2;
import eu.f_2;

/* Wires PriveTroDetailsActivity with dependencies taken from the app component. */
public final class PriveTroDetailsComponent {

    /**
     * Collects the single input the component needs. Obtain an instance through builder().
     */
    public static final class Builder {
        private AppComponent dependencies;

        private Builder() {
        }

        /**
         * Keeps the value e_2.b returns for the component. A later call overwrites the earlier
         * one.
         */
        public Builder dependencies(AppComponent appComponent) {
            this.dependencies = e_2.b(appComponent);
            return this;
        }

        /**
         * Call this after dependencies; otherwise the field is still null when handed to e_2.a.
         * Every call builds a separate impl with its own chain, sharing only the component.
         */
        public PriveTroDetailsListener build() {
            e_2.a(this.dependencies, AppComponent.class);
            return new PriveTroDetailsComponentImpl(this.dependencies);
        }
    }

    /**
     * Holds the provider chain, built once per instance in initialize and read on each inject.
     */
    private static final class PriveTroDetailsComponentImpl implements PriveTroDetailsListener {
        f_2<Object> presenterProvider;
        PriveTroDetailsViewModelFactory presenterModule;
        f_2<PriveTroRepository> accountSummaryProvider;
        private final PriveTroDetailsComponentImpl self;
        private final AppComponent dependencies;
        f_2<ResourceProvider> serviceProvider;
        AssistedViewModelFactoryDelegate<Object> presenterFactory;
        f_2<SavedStateFactory.Factory<Object>> callbackProvider;

        PriveTroDetailsComponentImpl(AppComponent appComponent) {
            this.self = this;
            this.dependencies = appComponent;
            // Building the chain here ensures callbackProvider is set before any inject call reads
            // it.
            initialize(appComponent);
        }

        /**
         * The steps run in dependency order. Reading a field before it is assigned would pass null
         * into the next create call.
         */
        private void initialize(AppComponent appComponent) {
            this.accountSummaryProvider = new AccountSummaryProvider(appComponent);
            ServiceProvider createdServiceProvider = new ServiceProvider(appComponent);
            this.serviceProvider = createdServiceProvider;
            // The two sources are given as objects. The component is queried only inside their get
            // methods.
            this.presenterModule = PriveTroDetailsViewModelFactory.create(this.accountSummaryProvider, createdServiceProvider);
            f_2<Object> createdPresenterProvider = PriveTroDetailsViewModelFactoryProvider.provide(this.presenterModule);
            this.presenterProvider = createdPresenterProvider;
            AssistedViewModelFactoryDelegate<Object> createdPresenterFactory = AssistedViewModelFactoryDelegate.create(createdPresenterProvider);
            this.presenterFactory = createdPresenterFactory;
            // Layers: the factory is wrapped by its provider, then the delegate, then
            // AssistedViewModelFactoryImpl. inject reads this end for the activity's view model
            // factory.
            this.callbackProvider = AssistedViewModelFactoryImpl.create(createdPresenterFactory);
        }

        /**
         * Sets the eight base fields from the component first, then the view model factory, and
         * returns the same activity object.
         */
        private PriveTroDetailsActivity injectPriveTroDetailsActivity(PriveTroDetailsActivity priveTroDetailsActivity) {
            ActivityFieldInjector.injectRouter(priveTroDetailsActivity, e_2.d(this.dependencies.router()));
            ActivityFieldInjector.injectPreferences(priveTroDetailsActivity, e_2.d(this.dependencies.preferences()));
            // The base feature-flags slot is fed from the component's analytics() accessor.
            ActivityFieldInjector.injectFeatureFlags(priveTroDetailsActivity, e_2.d(this.dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(priveTroDetailsActivity, e_2.d(this.dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(priveTroDetailsActivity, e_2.d(this.dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(priveTroDetailsActivity, e_2.d(this.dependencies.settings()));
            ActivityFieldInjector.injectLogger(priveTroDetailsActivity, e_2.d(this.dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(priveTroDetailsActivity, e_2.d(this.dependencies.imageLoader()));
            // The factory is set through MboAccountDetailsActivityInjector. callbackProvider.get
            // runs again on every inject, and whether it returns the same object is up to
            // AssistedViewModelFactoryImpl.
            MboAccountDetailsActivityInjector.injectViewModelFactory(priveTroDetailsActivity, this.callbackProvider.get());
            return priveTroDetailsActivity;
        }

        @Override // mbo.inject.PriveTroDetailsListener
        public void inject(PriveTroDetailsActivity priveTroDetailsActivity) {
            injectPriveTroDetailsActivity(priveTroDetailsActivity);
        }

        /**
         * Each nested source keeps only the component and calls one accessor on every get, without
         * storing the result.
         */
        private static final class AccountSummaryProvider implements f_2<PriveTroRepository> {
            private final AppComponent dependencies;

            AccountSummaryProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public PriveTroRepository get() {
                return e_2.d(this.dependencies.priveTroRepository());
            }
        }

        /**
         * Supplies the component's ResourceProvider to PriveTroDetailsViewModelFactory through the
         * chain built in initialize.
         */
        private static final class ServiceProvider implements f_2<ResourceProvider> {
            private final AppComponent dependencies;

            ServiceProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public ResourceProvider get() {
                return e_2.d(this.dependencies.resourceProvider());
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
