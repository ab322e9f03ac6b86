/*
 * Passes a scheduler, analytics, a wallpaper repository, feature flags, an
 * MBankingMacUserAccountEnvironment and a UserService2 to the given factory's createPresenter, in
 * that order. It returns the resulting WallpaperGridPresenter. A null result throws
 * NullPointerException instead of being returned.
 */
package app.wallpaper4;

import analytics2.Analytics;

import app.auth.UserService2;
import app.core.FeatureFlags;
import app.wallpaper5.WallpaperGridPresenter;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.Factory;
import dagger.internal.Preconditions;

import fu.u_2;

import wallpaper.WallpaperRepository;

public final class MacUserWallpaperModule implements Factory<WallpaperGridPresenter> {
  public static final WallpaperGridPresenter provideService(
      final MacUserWallpaperPresenterFactory presenterFactory, final u_2 scheduler,
      final Analytics analytics, final WallpaperRepository repository,
      final FeatureFlags featureFlags, final MBankingMacUserAccountEnvironment environment,
      final UserService2 userService) {
    return Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(scheduler,
        analytics, repository, featureFlags, environment, userService));
  }
}
