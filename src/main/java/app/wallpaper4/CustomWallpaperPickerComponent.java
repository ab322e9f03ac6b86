/*
 * Injects a CustomWallpaperPickerActivity from an AppComponent and a WallpaperPresenterFactory;
 * build() creates a default factory when none was set. Each injection fills eight base fields,
 * then a wallpaper presenter taken straight from the AppComponent. It then sets a second presenter
 * built through WallpaperModule.provideService from five AppComponent values. No provider or cache
 * is kept, so each activity gets a new presenter from the factory.
 */
package app.wallpaper4;

import au.com.valrevan.banking.wallpaper.view.activity.CustomWallpaperPickerActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;
import app.wallpaper.injection.CustomWallpaperPickerInjector;
import app.wallpaper5.WallpaperPresenter;

import dagger.internal.Preconditions;

public final class CustomWallpaperPickerComponent {
  public static final CustomWallpaperPickerComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Holds only the module and the AppComponent. Every dependency is read at injection time.
   */
  private static final class CustomWallpaperPickerComponentImpl implements CustomWallpaperPickerActivityInjector {
    private final CustomWallpaperPickerComponent.CustomWallpaperPickerComponentImpl self;

    private final AppComponent appComponent;

    private final WallpaperPresenterFactory module;

    CustomWallpaperPickerComponentImpl(final WallpaperPresenterFactory module,
        final AppComponent appComponent) {
      this.self = this;
      this.appComponent = appComponent;
      this.module = module;
    }

    /**
     * Each checkNotNullFromComponent throws NullPointerException on a null. Injection stops there
     * and keeps the fields already set.
     */
    private final CustomWallpaperPickerActivity injectMembers(
        final CustomWallpaperPickerActivity instance) {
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
      // Sets the activity's wallpaper field from the AppComponent. This is separate from the
      // presenter that the next step builds through the module.
      app.wallpaper.WallpaperInjector.injectWallpaper(instance,
          Preconditions.checkNotNullFromComponent(appComponent.wallPaperPresenter()));
      CustomWallpaperPickerInjector.injectPresenter(instance, provideWallpaperService());
      return instance;
    }

    @Override
    public void inject(final CustomWallpaperPickerActivity target) {
      injectMembers(target);
    }

    /**
     * The two u_2 arguments are positional: scheduler() goes in as the first scheduler and
     * uiScheduler() as mainThreadScheduler. Swapping them would still compile. A new presenter is
     * built on every call.
     */
    final WallpaperPresenter provideWallpaperService() {
      return WallpaperModule.provideService(module,
          Preconditions.checkNotNullFromComponent(appComponent.scheduler()),
          Preconditions.checkNotNullFromComponent(appComponent.analytics()),
          Preconditions.checkNotNullFromComponent(appComponent.wallpaperRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.featureFlags()),
          Preconditions.checkNotNullFromComponent(appComponent.uiScheduler()));
    }
  }

  public static final class Builder {
    private WallpaperPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public final CustomWallpaperPickerComponent.Builder appComponent(final AppComponent p0) {
      this.appComponent = Preconditions.checkNotNull(p0);
      return this;
    }

    public final CustomWallpaperPickerActivityInjector build() {
      // Lets callers skip module(). A module set earlier through module() is kept.
      if (module == null) {
        module = new WallpaperPresenterFactory();
      }
      // Throws IllegalStateException if appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CustomWallpaperPickerComponent.CustomWallpaperPickerComponentImpl(module,
          appComponent);
    }

    /**
     * Rejects null at once, so build() sees either a real module or none.
     */
    public final CustomWallpaperPickerComponent.Builder module(final WallpaperPresenterFactory p0) {
      this.module = Preconditions.checkNotNull(p0);
      return this;
    }
  }
}
