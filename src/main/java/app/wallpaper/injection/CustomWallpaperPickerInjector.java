/*
 * Sets the given CustomWallpaperPickerActivity's presenter field directly, replacing any earlier
 * value without a null check.
 */
package app.wallpaper.injection;

import au.com.valrevan.banking.wallpaper.view.activity.CustomWallpaperPickerActivity;

import app.wallpaper5.WallpaperPresenter;

public final class CustomWallpaperPickerInjector {
  public static void injectPresenter(CustomWallpaperPickerActivity target,
      WallpaperPresenter presenter) {
    target.presenter = presenter;
  }
}
