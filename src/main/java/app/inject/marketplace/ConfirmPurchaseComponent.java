/*
 * Assembles a ConfirmPurchaseInjector for ConfirmPurchaseActivity from an AppComponent and a
 * ConfirmPurchaseModule. Once the Builder holds both and build has passed them to a, each inject
 * call fills the activity's shared fields from the AppComponent and then sets a
 * BaseCategoryPresenter that ConfirmPurchaseFactory builds from the module, a token provider, two
 * schedulers and analytics.
 */
package app.inject.marketplace;

import static eu.e_2.a;
import static eu.e_2.b;
import static eu.e_2.d;

import app.di.AppComponent;

import au.com.valrevan.marketplace.catalogue.view.activity.ConfirmPurchaseActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import app.catalogue.injection.ConfirmPurchaseActivityInjector;

import app.giftcard.BaseCategoryPresenter;

public final class ConfirmPurchaseComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private ConfirmPurchaseModule dependencies;

    private Builder() {
    }

    /**
     * Stores the value after passing it through b and returns this; the last call wins.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = b(appComponent);
      return this;
    }

    public Builder setDependencies(ConfirmPurchaseModule dependencies) {
      this.dependencies = b(dependencies);
      return this;
    }

    /**
     * Each input is passed to a with its class, dependencies first, before the implementation is
     * constructed.
     */
    public ConfirmPurchaseInjector build() {
      a(dependencies, ConfirmPurchaseModule.class);
      a(appComponent, AppComponent.class);

      return new ConfirmPurchaseComponentImpl(dependencies, appComponent);
    }
  }

  private static final class ConfirmPurchaseComponentImpl
      implements ConfirmPurchaseInjector {
    private final AppComponent appComponent;
    private final ConfirmPurchaseModule dependencies;

    private final ConfirmPurchaseComponentImpl self = this;

    ConfirmPurchaseComponentImpl(ConfirmPurchaseModule dependencies, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.dependencies = dependencies;
    }

    @Override
    public void inject(ConfirmPurchaseActivity confirmPurchaseActivity) {
      injectActivity(confirmPurchaseActivity);
    }

    /**
     * Passes ioScheduler third and mainScheduler fourth, as ConfirmPurchaseFactory.create declares
     * them; both share one type, so a swapped order would still compile.
     */
    BaseCategoryPresenter createViewModel() {
      return ConfirmPurchaseFactory.create(
          dependencies, d(appComponent.marketplaceRepository()), d(appComponent.tokenProvider()), d(appComponent.ioScheduler()), d(appComponent.mainScheduler()), d(appComponent.analytics()));
    }

    /**
     * The presenter is set last, after the eight shared fields, and a new one is requested on each
     * inject call.
     */
    private ConfirmPurchaseActivity injectActivity(ConfirmPurchaseActivity instance) {
      ActivityFieldInjector.injectRouter(instance, d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, d(appComponent.imageLoader()));
      ConfirmPurchaseActivityInjector.injectViewModel(instance, createViewModel());
      return instance;
    }
  }
}
