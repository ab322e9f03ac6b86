/*
 * Assembles the dependencies for SmaActivity from an SmaPresenterFactory and an AppComponent that
 * a Builder collects. build hands both to e_2.a with their classes before it creates the private
 * component. inject sets the activity's shared base fields from AppComponent getters, then stores
 * an AssetHoldingPresenter, built through WealthPortfolioFactory, by way of
 * SmaActivityInjector.setSmaHelper.
 */
package app.wealth.inject;

import app.di.AppComponent;
import app.wealth.presenter.AssetHoldingPresenter;

import au.com.valrevan.banking.wealth.view.activity.SmaActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

public final class SmaComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter stores its argument after e_2.b and returns the builder, so calls chain in any
   * order and a repeat overwrites.
   */
  public static final class Builder {
    private SmaPresenterFactory wealthModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    public Builder wealthModule(SmaPresenterFactory wealthModule) {
      this.wealthModule = e_2.b(wealthModule);
      return this;
    }

    public SmaComponent2 build() {
      e_2.a(wealthModule, SmaPresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new SmaComponentImpl(wealthModule, appComponent);
    }
  }

  private static final class SmaComponentImpl implements SmaComponent2 {
    private final SmaComponentImpl componentImpl = this;

    private final AppComponent appComponent;

    private final SmaPresenterFactory wealthModule;

    /**
     * Both fields are final, so they are set once here and every presenter this component builds
     * uses these two values.
     */
    SmaComponentImpl(SmaPresenterFactory wealthModuleParam, AppComponent appComponentParam) {

      this.appComponent = appComponentParam;
      this.wealthModule = wealthModuleParam;


    }

    /**
     * Returns its argument; a new presenter is created on each call because nothing caches it.
     */
    private SmaActivity injectSmaActivity(SmaActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      app.wealth.injection.SmaActivityInjector.setSmaHelper(instance, assetHoldingPresenter());
      return instance;
    }

    @Override
    public void inject(SmaActivity smaActivity) {
      injectSmaActivity(smaActivity);
    }

    /**
     * Arguments map by position onto WealthPortfolioFactory.create; the two schedulers, passed
     * main then io here, share a type, so position alone decides the slot.
     */
    AssetHoldingPresenter assetHoldingPresenter() {
      return WealthPortfolioFactory.create(wealthModule, e_2.d(appComponent.wealthRepository()), e_2.d(appComponent.mainScheduler()), e_2.d(appComponent.ioScheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.defaultErrorHandler()));
    }
  }
}
