/*
 * Forwards two schedulers, analytics, a wallpaper repository and feature flags to
 * WallpaperPresenterFactory.createPresenter, and refuses a null result with NullPointerException.
 * The two u_2 arguments are positional: scheduler comes first and mainThreadScheduler last.
 */
package app.wallpaper4;

import analytics2.Analytics;

import app.core.FeatureFlags;
import app.wallpaper5.WallpaperPresenter;

import eu.Factory;
import dagger.internal.Preconditions;

import fu.u_2;

import wallpaper.WallpaperRepository;

public final class WallpaperModule implements Factory<WallpaperPresenter> {
  public static final WallpaperPresenter provideService(
      final WallpaperPresenterFactory presenterFactory, final u_2 scheduler,
      final Analytics analytics, final WallpaperRepository repository,
      final FeatureFlags featureFlags, final u_2 mainThreadScheduler) {
    return Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(scheduler,
        analytics, repository, featureFlags, mainThreadScheduler));
  }
}
