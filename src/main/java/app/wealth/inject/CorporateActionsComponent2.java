/*
 * Assembles the dependencies for CorporateActionsActivity from an AssetAllocationPresenterFactory
 * and an AppComponent that a Builder gathers. build hands both to e_2.a with their classes, then
 * creates the private component. inject sets the activity's shared base fields from AppComponent
 * getters, then its presenter, an AssetListPresenter built through CorporateActionsFactory.
 */
package app.wealth.inject;

import app.di.AppComponent;
import app.wealth.injection.CorporateActionsInjector;
import app.wealth.presenter.AssetListPresenter;

import au.com.valrevan.banking.wealth.view.activity.CorporateActionsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

public final class CorporateActionsComponent2 {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters store their argument after e_2.b and return the same builder, so they chain in any
   * order; a second call replaces the first value.
   */
  public static final class Builder {
    private AssetAllocationPresenterFactory wealthModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    public Builder wealthModule(AssetAllocationPresenterFactory wealthModule) {
      this.wealthModule = e_2.b(wealthModule);
      return this;
    }

    public CorporateActionsComponent build() {
      e_2.a(wealthModule, AssetAllocationPresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new CorporateActionsComponentImpl(wealthModule, appComponent);
    }
  }

  private static final class CorporateActionsComponentImpl implements CorporateActionsComponent {
    private final CorporateActionsComponentImpl componentImpl = this;

    private final AppComponent appComponent;

    private final AssetAllocationPresenterFactory wealthModule;

    CorporateActionsComponentImpl(AssetAllocationPresenterFactory wealthModuleParam,
        AppComponent appComponentParam) {

      this.appComponent = appComponentParam;
      this.wealthModule = wealthModuleParam;


    }

    /**
     * No wallpaper provider is set here, only the eight base fields and then the presenter.
     */
    private CorporateActionsActivity injectCorporateActionsActivity(CorporateActionsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // The presenter is built last and afresh on each call, since assetListPresenter caches
      // nothing.
      CorporateActionsInjector.injectPresenter(instance, assetListPresenter());
      return instance;
    }

    @Override
    public void inject(CorporateActionsActivity corporateActionsActivity) {
      injectCorporateActionsActivity(corporateActionsActivity);
    }

    /**
     * Arguments follow the parameter order of CorporateActionsFactory.create: repository, io
     * scheduler, main scheduler, analytics, error handler. The two schedulers share a type, so
     * only position tells them apart.
     */
    AssetListPresenter assetListPresenter() {
      return CorporateActionsFactory.create(wealthModule, e_2.d(appComponent.wealthRepository()), e_2.d(appComponent.ioScheduler()), e_2.d(appComponent.mainScheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.defaultErrorHandler()));
    }
  }
}
