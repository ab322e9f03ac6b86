/*
 * Builds a CatalogueInjector that fills a CatalogueActivity from an AppComponent and a
 * CardsModule. The Builder collects both, build passes them to a and returns the private
 * implementation, and each inject call sets the activity's shared fields, a newly requested
 * MarketplaceSearchPresenter and two more catalogue-specific fields. Its presenter draws on nine
 * app-wide objects, more than any other marketplace component here.
 */
package app.inject.marketplace;

import static eu.e_2.a;
import static eu.e_2.b;
import static eu.e_2.d;

import app.di.AppComponent;

import au.com.valrevan.marketplace.catalogue.view.activity.CatalogueActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import app.catalogue.injection.CatalogueActivityInjector;

import app.giftcard.MarketplaceSearchPresenter;

public final class CatalogueComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private CardsModule dependencies;

    private Builder() {
    }

    /**
     * Passes the argument through b, stores it over any earlier value and returns this for
     * chaining.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = b(appComponent);
      return this;
    }

    public Builder setDependencies(CardsModule dependencies) {
      this.dependencies = b(dependencies);
      return this;
    }

    /**
     * Neither input is read here; each is only passed to a with its class and kept for later
     * inject calls.
     */
    public CatalogueInjector build() {
      a(dependencies, CardsModule.class);
      a(appComponent, AppComponent.class);

      return new CatalogueComponentImpl(dependencies, appComponent);
    }
  }

  private static final class CatalogueComponentImpl
      implements CatalogueInjector {
    private final AppComponent appComponent;
    private final CardsModule dependencies;

    private final CatalogueComponentImpl self = this;

    CatalogueComponentImpl(CardsModule dependencies, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.dependencies = dependencies;
    }

    @Override
    public void inject(CatalogueActivity catalogueActivity) {
      injectActivity(catalogueActivity);
    }

    /**
     * Each call asks CatalogueFactory for a new presenter, passing the module followed by nine
     * values read from appComponent through d, in the order create declares them.
     */
    MarketplaceSearchPresenter createViewModel() {
      return CatalogueFactory.create(
          dependencies,  d(appComponent.marketplaceRepository()), d(appComponent.timeProvider()), d(appComponent.analytics()), d(appComponent.keyValueStore2()), d(appComponent.renderScript()), d(appComponent.appSchedulers()), d(appComponent.featureFlags()), d(appComponent.miawRepository()));
    }

    /**
     * The shared fields are set before the presenter and the two catalogue-only fields after it;
     * the method returns the instance it was given.
     */
    private CatalogueActivity injectActivity(CatalogueActivity instance) {
      ActivityFieldInjector.injectRouter(instance, d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, d(appComponent.imageLoader()));
      CatalogueActivityInjector.injectViewModel(instance, createViewModel());
      CatalogueActivityInjector.injectRepository(instance, d(appComponent.featureFlags()));
      CatalogueActivityInjector.injectNavigator(instance, d(appComponent.intentNavigator()));
      return instance;
    }
  }
}
