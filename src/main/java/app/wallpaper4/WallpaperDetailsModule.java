/*
 * Asks the given WallpaperDetailsPresenterFactory for a presenter built from a scheduler,
 * analytics and a wallpaper repository. It throws NullPointerException if the factory returns
 * null.
 */
package app.wallpaper4;

import analytics2.Analytics;

import app.wallpaper5.WallpaperPresenterBase;

import eu.Factory;
import dagger.internal.Preconditions;

import fu.u_2;

import wallpaper.WallpaperRepository;

public final class WallpaperDetailsModule implements Factory<WallpaperPresenterBase> {
  public static final WallpaperPresenterBase provideService(
      final WallpaperDetailsPresenterFactory detailsPresenterFactory, final u_2 scheduler,
      final Analytics analytics, final WallpaperRepository repository) {
    return Preconditions.checkNotNullFromProvides(detailsPresenterFactory.createPresenter(
        scheduler, analytics, repository));
  }
}
