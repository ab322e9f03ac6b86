/*
 * Assembles an injector for MboAllAccountsActivity out of an AppComponent. A Builder takes the
 * component, and build returns an object whose inject call fills the activity's fields. At
 * construction, initialize feeds three f_2 sources over the component into
 * MboAllAccountsViewModelFactory, then wraps that in successive layers ending at callbackProvider.
 * inject later copies eight values from the component through ActivityFieldInjector, plus one
 * factory taken from callbackProvider.
 */
package mbo.inject;

import au.com.valrevan.mbo.accounts.view.activity.MboAllAccountsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;
import app.privetro.PriveTroRepository;
import app.util3.ResourceProvider;
import app.util3.SavedStateFactory;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import analytics2.Analytics;

import mbo.accounts.viewmodel.MboAllAccountsViewModelFactory;
import mbo.accounts.viewmodel.MboAllAccountsViewModelFactoryProvider;

import mbo.accounts.view.MboAllAccountsActivityInjector;

import eu.e_2;
import eu.f_2;

/* Wires MboAllAccountsActivity with dependencies taken from the app component. */
public final class MboAllAccountsComponent {

    /**
     * Collects the single input the component needs. Obtain an instance through builder().
     */
    public static final class Builder {
        private AppComponent dependencies;

        private Builder() {
        }

        /**
         * Keeps the value e_2.b returns for the component. A second call overwrites the first.
         */
        public Builder dependencies(AppComponent appComponent) {
            this.dependencies = e_2.b(appComponent);
            return this;
        }

        /**
         * Call this only after dependencies; otherwise the field is still null when it reaches
         * e_2.a. Each call constructs a separate impl with its own provider chain, so two builds
         * share only the component.
         */
        public MboAllAccountsListener build() {
            e_2.a(this.dependencies, AppComponent.class);
            return new MboAllAccountsComponentImpl(this.dependencies);
        }
    }

    /**
     * Holds a provider chain built once per instance. Its package-private fields are assigned only
     * in initialize.
     */
    private static final class MboAllAccountsComponentImpl implements MboAllAccountsListener {
        f_2<Object> presenterProvider;
        MboAllAccountsViewModelFactory presenterModule;
        f_2<Analytics> settingsProvider;
        f_2<PriveTroRepository> accountSummaryProvider;
        private final MboAllAccountsComponentImpl self;
        private final AppComponent dependencies;
        f_2<ResourceProvider> serviceProvider;
        AssistedViewModelFactoryDelegate<Object> presenterFactory;
        f_2<SavedStateFactory.Factory<Object>> callbackProvider;

        MboAllAccountsComponentImpl(AppComponent appComponent) {
            this.self = this;
            this.dependencies = appComponent;
            // Running initialize from the constructor ensures the chain exists before any inject
            // call reads callbackProvider.
            initialize(appComponent);
        }

        /**
         * The steps run in dependency order. A field read before it is assigned would still be
         * null and would be passed as null into the next create call.
         */
        private void initialize(AppComponent appComponent) {
            this.accountSummaryProvider = new AccountSummaryProvider(appComponent);
            this.settingsProvider = new SettingsProvider(appComponent);
            ServiceProvider createdServiceProvider = new ServiceProvider(appComponent);
            this.serviceProvider = createdServiceProvider;
            // The three sources are handed over as objects. The component is queried only inside
            // their get methods.
            this.presenterModule = MboAllAccountsViewModelFactory.create(this.accountSummaryProvider, this.settingsProvider, createdServiceProvider);
            f_2<Object> createdPresenterProvider = MboAllAccountsViewModelFactoryProvider.provide(this.presenterModule);
            this.presenterProvider = createdPresenterProvider;
            // Layers: the view model factory is wrapped by its provider, then by the delegate,
            // then by AssistedViewModelFactoryImpl. That last result is what inject gives the
            // activity.
            AssistedViewModelFactoryDelegate<Object> createdPresenterFactory = AssistedViewModelFactoryDelegate.create(createdPresenterProvider);
            this.presenterFactory = createdPresenterFactory;
            this.callbackProvider = AssistedViewModelFactoryImpl.create(createdPresenterFactory);
        }

        /**
         * Sets the eight base fields from the component first, then the screen's view model
         * factory, and returns the same activity object it was given.
         */
        private MboAllAccountsActivity injectMboAllAccountsActivity(MboAllAccountsActivity mboAllAccountsActivity) {
            ActivityFieldInjector.injectRouter(mboAllAccountsActivity, e_2.d(this.dependencies.router()));
            ActivityFieldInjector.injectPreferences(mboAllAccountsActivity, e_2.d(this.dependencies.preferences()));
            // The feature-flags slot is fed from the component's analytics() accessor, the same
            // one SettingsProvider reads.
            ActivityFieldInjector.injectFeatureFlags(mboAllAccountsActivity, e_2.d(this.dependencies.analytics()));
            ActivityFieldInjector.injectNavigator(mboAllAccountsActivity, e_2.d(this.dependencies.navigator()));
            ActivityFieldInjector.injectAnalytics(mboAllAccountsActivity, e_2.d(this.dependencies.analyticsTracker()));
            ActivityFieldInjector.injectSettings(mboAllAccountsActivity, e_2.d(this.dependencies.settings()));
            ActivityFieldInjector.injectLogger(mboAllAccountsActivity, e_2.d(this.dependencies.logger()));
            ActivityFieldInjector.injectImageLoader(mboAllAccountsActivity, e_2.d(this.dependencies.imageLoader()));
            // Asks callbackProvider for a factory on every inject call. Whether the same object
            // comes back each time is up to AssistedViewModelFactoryImpl.
            MboAllAccountsActivityInjector.injectViewModelFactory(mboAllAccountsActivity, this.callbackProvider.get());
            return mboAllAccountsActivity;
        }

        @Override // mbo.inject.MboAllAccountsListener
        public void inject(MboAllAccountsActivity mboAllAccountsActivity) {
            injectMboAllAccountsActivity(mboAllAccountsActivity);
        }

        /**
         * Each nested source keeps only the component and calls one accessor on every get, holding
         * no result of its own.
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

        /**
         * Supplies the component's Analytics and is stored in the field settingsProvider.
         */
        private static final class SettingsProvider implements f_2<Analytics> {
            private final AppComponent dependencies;

            SettingsProvider(AppComponent appComponent) {
                this.dependencies = appComponent;
            }

            @Override // eu.f_2
            public Analytics get() {
                return e_2.d(this.dependencies.analytics());
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
