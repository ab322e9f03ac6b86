/*
 * Assembles the dependencies for AssetDetailsActivity. A Builder collects an AssetPresenterFactory
 * and an AppComponent, and build passes each to e_2.a with its class before creating the private
 * component. inject fills the activity's shared base fields from AppComponent getters, then its
 * wallpaper provider, and last an OptionsPresenter built through AssetDetailsFactory.
 */
package app.wealth.inject;

import app.di.AppComponent;
import app.wallpaper.WallpaperActivityInjector;
import app.wealth.presenter.OptionsPresenter;

import au.com.valrevan.banking.wealth.view.activity.AssetDetailsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

public final class AssetDetailsComponent2 {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters may be called in any order and return the same builder for chaining; a repeated call
   * replaces the earlier value.
   */
  public static final class Builder {
    private AssetPresenterFactory wealthModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    public Builder wealthModule(AssetPresenterFactory wealthModule) {
      this.wealthModule = e_2.b(wealthModule);
      return this;
    }

    /**
     * Both stored values are handed to e_2.a, module first, before the component is constructed.
     */
    public AssetDetailsComponent build() {
      e_2.a(wealthModule, AssetPresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new AssetDetailsComponentImpl(wealthModule, appComponent);
    }
  }

  private static final class AssetDetailsComponentImpl implements AssetDetailsComponent {
    private final AssetDetailsComponentImpl componentImpl = this;

    private final AppComponent appComponent;

    private final AssetPresenterFactory wealthModule;

    AssetDetailsComponentImpl(AssetPresenterFactory wealthModuleParam,
        AppComponent appComponentParam) {

      this.appComponent = appComponentParam;
      this.wealthModule = wealthModuleParam;


    }

    /**
     * Returns the same instance it was given, and inject ignores that result; every AppComponent
     * value passes through e_2.d before it is stored.
     */
    private AssetDetailsActivity injectAssetDetailsActivity(AssetDetailsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      WallpaperActivityInjector.injectWallpaperProvider(instance, e_2.d(appComponent.wallPaperPresenter()));
      // A new OptionsPresenter is built on every injection, since optionsPresenter keeps no cached
      // copy.
      app.wealth.injection.AssetDetailsInjector.injectPresenter(instance, optionsPresenter());
      return instance;
    }

    @Override
    public void inject(AssetDetailsActivity assetDetailsActivity) {
      injectAssetDetailsActivity(assetDetailsActivity);
    }

    /**
     * The two scheduler arguments share one type, so only their position, main then io here,
     * decides which slot each fills in AssetDetailsFactory.create.
     */
    OptionsPresenter optionsPresenter() {
      return AssetDetailsFactory.create(wealthModule, e_2.d(appComponent.wealthRepository()), e_2.d(appComponent.accountApi()), e_2.d(appComponent.mainScheduler()), e_2.d(appComponent.ioScheduler()), e_2.d(appComponent.analytics()), e_2.d(appComponent.defaultErrorHandler()), e_2.d(appComponent.featureFlags()), e_2.d(appComponent.userService()));
    }
  }
}
