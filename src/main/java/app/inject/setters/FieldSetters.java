package app.inject.setters;

import analytics2.Analytics;

import app.flows.PaymentDeclinedViewModel;
import app.util3.ViewModelFactory;
import wallpaper.WallpaperRepository;

/**
 * Static setters that write straight into fields of a PaymentDeclinedFragment. None of them checks its
 * argument, so a null is stored as given.
 */
public final class FieldSetters {
  public static void setAnalytics(PaymentDeclinedFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void setViewModelFactory(PaymentDeclinedFragment instance,
      ViewModelFactory<PaymentDeclinedViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setWallpaperRepository(PaymentDeclinedFragment instance,
      WallpaperRepository wallpaperRepository) {
    instance.wallpaperRepository = wallpaperRepository;
  }
}
