/*
 * Builds the dependency graph for PendingAccountDetailsActivity from an AppComponent and injects
 * it. The Builder takes the AppComponent, and build() returns a private implementation exposed
 * only as PendingAccountDetailsInjector. At construction the implementation wires five providers
 * over the component into a chain: presenter module, then view-model module, then assisted factory
 * delegate, and finally the saved-state factory provider. Each inject() call fills the activity's
 * base fields straight from the component, then sets its view model from the end of that chain.
 */
package app.di.pending;

import accounts2.AccountApi;

import app.di.AppComponent;
import app.di.AppComponentFactory;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.ResourceProvider;
import app.util3.SavedStateFactory;

import au.com.valrevan.banking.pending.view.activity.PendingAccountDetailsActivity;
import au.com.valrevan.dashboard.model.DashboardModel;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;
import eu.f_2;

import pending.viewmodel.PendingPresenterModule;
import pending.viewmodel.PendingViewModelModule;

import app.core.FeatureFlags;

public final class PendingAccountComponent {
  /**
   * This is the only way to get a Builder, because the Builder's constructor is private.
   */
  public static PendingAccountComponent.Builder builder() {
    return new PendingAccountComponent.Builder();
  }

  public static final class Builder {
    /**
     * Stays null until component() is called, and build() reads it as it is.
     */
    private AppComponent component;

    /**
     * Stores the value after passing it through e_2.b. A second call replaces the earlier
     * component.
     */
    public PendingAccountComponent.Builder component(AppComponent component) {
      this.component = e_2.b(component);
      return this;
    }

    /**
     * Expects component() to have been called first. The stored component is passed with
     * AppComponent.class to e_2.a before the implementation is constructed.
     */
    public PendingAccountDetailsInjector build() {
      e_2.a(component, AppComponent.class);
      return new PendingAccountComponent.PendingAccountComponentImpl(component);
    }

    private Builder() {
    }
  }

  private static final class PendingAccountComponentImpl implements PendingAccountDetailsInjector {
    private final PendingAccountComponent.PendingAccountComponentImpl self = this;

    private final AppComponent component;

    /**
     * The providers are typed by what they return, not by their names: this one yields AccountApi,
     * accountDetailsProvider yields FeatureFlags, accountRepositoryProvider yields
     * AppComponentFactory and presenterProvider yields ResourceProvider.
     */
    f_2<AccountApi> activityHelperProvider;

    f_2<DashboardModel> dashboardModelProvider;

    f_2<FeatureFlags> accountDetailsProvider;

    f_2<AppComponentFactory> accountRepositoryProvider;

    f_2<ResourceProvider> presenterProvider;

    PendingPresenterModule presenterModule;

    f_2<Object> viewProvider;

    AssistedViewModelFactoryDelegate<Object> viewFactory;

    f_2<SavedStateFactory.Factory<Object>> injectorProvider;

    /**
     * Keeps the component so injectActivity can read the base-activity dependencies straight from
     * it rather than through the providers.
     */
    PendingAccountComponentImpl(AppComponent component) {
      this.component = component;
      initialize(component);
    }

    /**
     * Order matters: each step reads a field assigned earlier, and a field read before its
     * assignment would still be null. The five providers only store the component here, so no
     * dependency is fetched until some get() is called.
     */
    private void initialize(final AppComponent component) {
      this.activityHelperProvider = new PendingAccountComponent.PendingAccountComponentImpl.HelperProvider(component);
      this.dashboardModelProvider = new PendingAccountComponent.PendingAccountComponentImpl.DashboardModelProvider(component);
      this.accountDetailsProvider = new PendingAccountComponent.PendingAccountComponentImpl.AccountDetailsProvider(component);
      this.accountRepositoryProvider = new PendingAccountComponent.PendingAccountComponentImpl.AccountRepositoryProvider(component);
      this.presenterProvider = new PendingAccountComponent.PendingAccountComponentImpl.PresenterProvider(component);
      this.presenterModule = PendingPresenterModule.create(activityHelperProvider, dashboardModelProvider, accountDetailsProvider, accountRepositoryProvider, presenterProvider);
      this.viewProvider = PendingViewModelModule.create(presenterModule);
      this.viewFactory = AssistedViewModelFactoryDelegate.create(viewProvider);
      this.injectorProvider = AssistedViewModelFactoryImpl.create(viewFactory);
    }

    /**
     * Sets the eight base fields first, each from a component accessor, then the view model.
     * Accessor and setter names differ in places: injectFeatureFlags receives analytics() and
     * injectAnalytics receives analyticsTracker().
     */
    private PendingAccountDetailsActivity injectActivity(PendingAccountDetailsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(component.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(component.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(component.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(component.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(component.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(component.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(component.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(component.imageLoader()));
      // Calls get() on every injection rather than holding a value in this component.
      app.inject.pending.PendingAccountDetailsInjector.injectViewModel(instance, injectorProvider.get());
      return instance;
    }

    /**
     * The instance that injectActivity returns is dropped, because it is the same object the
     * caller passed in.
     */
    @Override
    public void inject(PendingAccountDetailsActivity pendingAccountDetailsActivity) {
      injectActivity(pendingAccountDetailsActivity);
    }

    /**
     * Asks the component for its AccountApi on every get() and keeps no copy. The other four
     * providers follow the same pattern with a different accessor.
     */
    private static final class HelperProvider implements f_2<AccountApi> {
      private final AppComponent component;

      HelperProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AccountApi get() {
        return e_2.d(component.accountApi());
      }
    }

    private static final class DashboardModelProvider implements f_2<DashboardModel> {
      private final AppComponent component;

      DashboardModelProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public DashboardModel get() {
        return e_2.d(component.dashboardModel());
      }
    }

    private static final class AccountDetailsProvider implements f_2<FeatureFlags> {
      private final AppComponent component;

      AccountDetailsProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public FeatureFlags get() {
        return e_2.d(component.featureFlags());
      }
    }

    private static final class AccountRepositoryProvider implements f_2<AppComponentFactory> {
      private final AppComponent component;

      AccountRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AppComponentFactory get() {
        return e_2.d(component.appComponentFactory());
      }
    }

    private static final class PresenterProvider implements f_2<ResourceProvider> {
      private final AppComponent component;

      PresenterProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ResourceProvider get() {
        return e_2.d(component.resourceProvider());
      }
    }
  }
}
