/*
 * Injects a WeatherPermissionWallpaperActivity from an AppComponent and a
 * WallpaperDetailsPresenterFactory. Unlike the other wallpaper components, build() creates no
 * default factory, so both details() and appComponent() must be called first. Each injection sets
 * eight base fields and then a WallpaperPresenterBase. That presenter is built through
 * WallpaperDetailsModule.provideService from the factory and three AppComponent values, with no
 * caching between injections.
 */
package app.wallpaper4;

import au.com.valrevan.banking.wallpaper.view.activity.WeatherPermissionWallpaperActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;
import app.wallpaper.injection.WeatherPermissionWallpaperInjector;
import app.wallpaper5.WallpaperPresenterBase;

import dagger.internal.Preconditions;

public final class WeatherPermissionComponent {
  public static final WeatherPermissionComponent.Builder builder() {
    return new Builder();
  }

  private static final class WeatherPermissionComponentImpl implements WeatherPermissionWallpaperActivityInjector {
    private final WeatherPermissionComponent.WeatherPermissionComponentImpl self;

    private final AppComponent appComponent;

    private final WallpaperDetailsPresenterFactory details;

    WeatherPermissionComponentImpl(final WallpaperDetailsPresenterFactory details,
        final AppComponent appComponent) {
      this.self = this;
      this.appComponent = appComponent;
      this.details = details;
    }

    /**
     * Each value is fetched anew and null-checked. A null throws NullPointerException and leaves
     * the fields already written in place.
     */
    private final WeatherPermissionWallpaperActivity injectMembers(
        final WeatherPermissionWallpaperActivity instance) {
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
      WeatherPermissionWallpaperInjector.injectPresenter(instance, provideWeatherService());
      return instance;
    }

    @Override
    public void inject(final WeatherPermissionWallpaperActivity target) {
      injectMembers(target);
    }

    /**
     * Only scheduler, analytics and the wallpaper repository are read here. A new presenter is
     * produced on each call.
     */
    final WallpaperPresenterBase provideWeatherService() {
      return WallpaperDetailsModule.provideService(details,
          Preconditions.checkNotNullFromComponent(appComponent.scheduler()),
          Preconditions.checkNotNullFromComponent(appComponent.analytics()),
          Preconditions.checkNotNullFromComponent(appComponent.wallpaperRepository()));
    }
  }

  public static final class Builder {
    private WallpaperDetailsPresenterFactory details;

    private AppComponent appComponent;

    private Builder() {
    }

    public final WeatherPermissionComponent.Builder appComponent(final AppComponent p0) {
      this.appComponent = Preconditions.checkNotNull(p0);
      return this;
    }

    /**
     * Both inputs are required, and each missing one throws IllegalStateException.
     */
    public final WeatherPermissionWallpaperActivityInjector build() {
      // Checked first, so a builder missing both inputs reports the factory rather than the
      // AppComponent.
      Preconditions.checkBuilderRequirement(details, WallpaperDetailsPresenterFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WeatherPermissionComponent.WeatherPermissionComponentImpl(details, appComponent);
    }

    /**
     * Rejects null at once. This is the only way to supply the factory, since build() makes no
     * default.
     */
    public final WeatherPermissionComponent.Builder details(
        final WallpaperDetailsPresenterFactory p0) {
      this.details = Preconditions.checkNotNull(p0);
      return this;
    }
  }
}
