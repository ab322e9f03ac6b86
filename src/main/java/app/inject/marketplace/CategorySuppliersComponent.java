/*
 * Creates a CategorySuppliersInjector that injects a CategorySuppliersActivity using an
 * AppComponent and a CategoryModule. The Builder records both, build passes each to a with its
 * class and wraps them in the private implementation, and inject later reads the AppComponent to
 * fill the activity's shared fields and to supply the five services its CataloguePresenterBase is
 * built from.
 */
package app.inject.marketplace;

import static eu.e_2.a;
import static eu.e_2.b;
import static eu.e_2.d;

import app.di.AppComponent;

import au.com.valrevan.marketplace.catalogue.view.activity.CategorySuppliersActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import app.catalogue.injection.CategorySuppliersActivityInjector;

import app.giftcard.CataloguePresenterBase;

public final class CategorySuppliersComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private CategoryModule dependencies;

    private Builder() {
    }

    /**
     * Runs the value through b before storing it; repeated calls keep only the last value.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = b(appComponent);
      return this;
    }

    public Builder setDependencies(CategoryModule dependencies) {
      this.dependencies = b(dependencies);
      return this;
    }

    /**
     * Unlike SearchSupplierComponent, no default module is made here: dependencies is handed to a
     * just as appComponent is.
     */
    public CategorySuppliersInjector build() {
      a(dependencies, CategoryModule.class);
      a(appComponent, AppComponent.class);

      return new CategorySuppliersComponentImpl(dependencies, appComponent);
    }
  }

  private static final class CategorySuppliersComponentImpl
      implements CategorySuppliersInjector {
    private final AppComponent appComponent;
    private final CategoryModule dependencies;

    private final CategorySuppliersComponentImpl self = this;

    CategorySuppliersComponentImpl(CategoryModule dependencies, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.dependencies = dependencies;
    }

    @Override
    public void inject(CategorySuppliersActivity categorySuppliersActivity) {
      injectActivity(categorySuppliersActivity);
    }

    /**
     * A presenter is requested on every call, built from the module plus the marketplace
     * repository, app schedulers, analytics, key-value store and RenderScript, each read through
     * d.
     */
    CataloguePresenterBase createViewModel() {
      return CategorySuppliersFactory.create(
        dependencies, d(appComponent.marketplaceRepository()), d(appComponent.appSchedulers()), d(appComponent.analytics()), d(appComponent.keyValueStore2()), d(appComponent.renderScript()));
    }

    /**
     * Sets the presenter only after the eight shared fields, then returns the argument so callers
     * can chain on it.
     */
    private CategorySuppliersActivity injectActivity(CategorySuppliersActivity instance) {
      ActivityFieldInjector.injectRouter(instance, d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, d(appComponent.imageLoader()));
      CategorySuppliersActivityInjector.injectViewModel(instance, createViewModel());
      return instance;
    }
  }
}
