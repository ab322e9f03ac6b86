/*
 * Stores the given WallpaperPresenterBase in a WeatherPermissionWallpaperActivity's presenter
 * field, replacing any earlier value without checks.
 */
package app.wallpaper.injection;

import au.com.valrevan.banking.wallpaper.view.activity.WeatherPermissionWallpaperActivity;

import app.wallpaper5.WallpaperPresenterBase;

public final class WeatherPermissionWallpaperInjector {
  public static void injectPresenter(WeatherPermissionWallpaperActivity target,
      WallpaperPresenterBase presenter) {
    target.presenter = presenter;
  }
}
