/*
 * Writes dependencies straight into a WallpaperPickerActivity's fields, one static method per
 * field, so each can be set separately.
 */
package app.wallpaper.injection;

import au.com.valrevan.banking.wallpaper.view.activity.WallpaperPickerActivity;

import app.wallpaper5.WallpaperGridPresenter;

import app.core.FeatureFlags;

public final class WallpaperPickerInjector {
  /**
   * Stores the FeatureFlags argument as given; a null argument is stored too.
   */
  public static void injectFeatureFlagManager(WallpaperPickerActivity target, FeatureFlags featureFlagManager) {
    target.featureFlagManager = featureFlagManager;
  }

  public static void injectPresenter(WallpaperPickerActivity target,
      WallpaperGridPresenter presenter) {
    target.presenter = presenter;
  }
}
