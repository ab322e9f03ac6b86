/*
 * Produces a SearchSupplierInjector that injects a SearchSupplierActivity using an AppComponent
 * and a MarketplaceModule. The Builder stores both, build fills in a default module if none was
 * set, and each inject call copies the shared app-wide objects into the activity before setting a
 * SupplierSearchPresenter made by SearchSupplierFactory from the module and five AppComponent
 * values.
 */
package app.inject.marketplace;

import static eu.e_2.a;
import static eu.e_2.b;
import static eu.e_2.d;

import app.di.AppComponent;

import au.com.valrevan.marketplace.catalogue.view.activity.SearchSupplierActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import app.catalogue.injection.SearchSupplierActivityInjector;

import app.giftcard.SupplierSearchPresenter;

public final class SearchSupplierComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private MarketplaceModule dependencies;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = b(appComponent);
      return this;
    }

    /**
     * Passes the value through b and stores it; setting it is optional, since build supplies a
     * module when this was never called.
     */
    public Builder setDependencies(MarketplaceModule dependencies) {
      this.dependencies = b(dependencies);
      return this;
    }

    /**
     * A missing module is replaced with a new MarketplaceModule, so only appComponent is passed to
     * a; a module set earlier is kept as is.
     */
    public SearchSupplierInjector build() {
      if (dependencies == null) {
        this.dependencies = new MarketplaceModule();
      }
      a(appComponent, AppComponent.class);

      return new SearchSupplierComponentImpl(dependencies, appComponent);
    }
  }

  private static final class SearchSupplierComponentImpl
      implements SearchSupplierInjector {
    private final AppComponent appComponent;
    private final MarketplaceModule dependencies;

    private final SearchSupplierComponentImpl self = this;

    SearchSupplierComponentImpl(MarketplaceModule dependencies, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.dependencies = dependencies;
    }

    @Override
    public void inject(SearchSupplierActivity searchSupplierActivity) {
      injectActivity(searchSupplierActivity);
    }

    /**
     * Reads the marketplace repository, app schedulers, analytics, key-value store and
     * RenderScript through d and asks the factory for a presenter on each call.
     */
    SupplierSearchPresenter createViewModel() {
      return SearchSupplierFactory.create(
          dependencies, d(appComponent.marketplaceRepository()), d(appComponent.appSchedulers()), d(appComponent.analytics()), d(appComponent.keyValueStore2()), d(appComponent.renderScript()));
    }

    /**
     * The presenter goes in after the eight shared fields; the method returns the instance it
     * received.
     */
    private SearchSupplierActivity injectActivity(SearchSupplierActivity instance) {
      ActivityFieldInjector.injectRouter(instance, d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, d(appComponent.imageLoader()));
      SearchSupplierActivityInjector.injectViewModel(instance, createViewModel());
      return instance;
    }
  }
}
