/*
 * Injects a WallpaperPickerActivity from an AppComponent and a MacUserWallpaperPresenterFactory,
 * which build() creates by default when none was supplied. Each injection fills eight base fields,
 * then a WallpaperGridPresenter built by MacUserWallpaperModule.provideService from six
 * AppComponent values, then the feature flags. Nothing is cached, so every injected activity gets
 * its own presenter, while the shared objects are whatever the AppComponent returns.
 */
package app.wallpaper4;

import au.com.valrevan.banking.wallpaper.view.activity.WallpaperPickerActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;
import app.wallpaper.injection.WallpaperPickerInjector;
import app.wallpaper5.WallpaperGridPresenter;

import dagger.internal.Preconditions;

public final class WallpaperPickerComponent {
  public static final WallpaperPickerComponent.Builder builder() {
    return new Builder();
  }

  private static final class WallpaperPickerComponentImpl implements WallpaperPickerActivityInjector {
    private final WallpaperPickerComponent.WallpaperPickerComponentImpl self;

    private final AppComponent appComponent;

    private final MacUserWallpaperPresenterFactory module;

    WallpaperPickerComponentImpl(final MacUserWallpaperPresenterFactory module,
        final AppComponent appComponent) {
      this.self = this;
      this.module = module;
      this.appComponent = appComponent;
    }

    /**
     * A null from the AppComponent throws NullPointerException at that step, leaving earlier
     * fields set.
     */
    private final WallpaperPickerActivity injectMembers(final WallpaperPickerActivity instance) {
      ActivityFieldInjector.injectRouter(instance,
          Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance,
          Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance,
          Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance,
          Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance,
          Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance,
          Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance,
          Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance,
          Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // The presenter is built before the feature flag manager is set. If building it throws, the
      // flag manager stays unset.
      WallpaperPickerInjector.injectPresenter(instance, provideWallpaperService());
      WallpaperPickerInjector.injectFeatureFlagManager(instance,
          Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    @Override
    public void inject(final WallpaperPickerActivity target) {
      injectMembers(target);
    }

    /**
     * The arguments match MacUserWallpaperModule.provideService's order, and each is null-checked
     * before the module runs. Every call creates a new presenter.
     */
    final WallpaperGridPresenter provideWallpaperService() {
      return MacUserWallpaperModule.provideService(module,
          Preconditions.checkNotNullFromComponent(appComponent.scheduler()),
          Preconditions.checkNotNullFromComponent(appComponent.analytics()),
          Preconditions.checkNotNullFromComponent(appComponent.wallpaperRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.featureFlags()),
          Preconditions.checkNotNullFromComponent(appComponent.macUserAccountEnvironment()),
          Preconditions.checkNotNullFromComponent(appComponent.userService()));
    }
  }

  public static final class Builder {
    private MacUserWallpaperPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public final WallpaperPickerComponent.Builder appComponent(final AppComponent p0) {
      this.appComponent = Preconditions.checkNotNull(p0);
      return this;
    }

    public final WallpaperPickerActivityInjector build() {
      // Makes module() optional; an earlier module() value is kept.
      if (module == null) {
        module = new MacUserWallpaperPresenterFactory();
      }
      // Throws IllegalStateException if appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WallpaperPickerComponent.WallpaperPickerComponentImpl(module, appComponent);
    }

    /**
     * Rejects null immediately.
     */
    public final WallpaperPickerComponent.Builder module(final MacUserWallpaperPresenterFactory p0) {
      this.module = Preconditions.checkNotNull(p0);
      return this;
    }
  }
}
