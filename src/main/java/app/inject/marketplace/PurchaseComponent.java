/*
 * Builds a PurchaseInjector that prepares a PurchaseActivity from an AppComponent and a
 * PurchaseModule. After both are set on the Builder and passed to a in build, each inject call
 * copies the shared app-wide objects into the activity and then sets a ProductEntryPresenter that
 * PurchaseFactory makes from the module and six values read from the AppComponent.
 */
package app.inject.marketplace;

import static eu.e_2.a;
import static eu.e_2.b;
import static eu.e_2.d;

import app.di.AppComponent;

import au.com.valrevan.marketplace.catalogue.view.activity.PurchaseActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import app.catalogue.injection.PurchaseActivityInjector;

import app.giftcard.ProductEntryPresenter;

public final class PurchaseComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private PurchaseModule dependencies;

    private Builder() {
    }

    /**
     * Passes the value through b, keeps it in place of any earlier one and returns this.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = b(appComponent);
      return this;
    }

    public Builder setDependencies(PurchaseModule dependencies) {
      this.dependencies = b(dependencies);
      return this;
    }

    /**
     * Dependencies and then appComponent are each handed to a with their class before the
     * implementation is built.
     */
    public PurchaseInjector build() {
      a(dependencies, PurchaseModule.class);
      a(appComponent, AppComponent.class);

      return new PurchaseComponentImpl(dependencies, appComponent);
    }
  }

  private static final class PurchaseComponentImpl
      implements PurchaseInjector {
    private final AppComponent appComponent;
    private final PurchaseModule dependencies;

    private final PurchaseComponentImpl self = this;

    PurchaseComponentImpl(PurchaseModule dependencies, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.dependencies = dependencies;
    }

    @Override
    public void inject(PurchaseActivity purchaseActivity) {
      injectActivity(purchaseActivity);
    }

    /**
     * Passes ioScheduler before mainScheduler, matching PurchaseFactory.create; both share one
     * type, so a swap would still compile, and a new presenter is requested per call.
     */
    ProductEntryPresenter createViewModel() {
      return PurchaseFactory.create(
          dependencies, d(appComponent.marketplaceRepository()), d(appComponent.ioScheduler()), d(appComponent.mainScheduler()), d(appComponent.analytics()), d(appComponent.keyValueStore2()), d(appComponent.featureFlags()));
    }

    /**
     * Sets the eight shared fields first and the presenter last, returning the same activity.
     */
    private PurchaseActivity injectActivity(PurchaseActivity instance) {
      ActivityFieldInjector.injectRouter(instance, d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, d(appComponent.imageLoader()));
      PurchaseActivityInjector.injectViewModel(instance, createViewModel());
      return instance;
    }
  }
}
