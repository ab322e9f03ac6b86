/*
 * Creates a SettingsPresenter2 by passing nine services to the module's createPresenter:
 * notification service, account API, scheduler, analytics, user service, error handler, feature
 * flags, location consent store and wallpaper repository. The result then goes through
 * checkNotNullProvision.
 */
package app.settings.di;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import fu.u_2;
import cards.mapper.DependencyChecks;
import cards.mapper.ModuleFactory;
import app.errors2.DefaultErrorHandler;
import app.core.FeatureFlags;
import app.location.LocationConsentStore;
import app.notification.service.NotificationService2;
import app.notification.settings.SettingsPresenter2;
import wallpaper.WallpaperRepository;

public final class SettingsFactory implements ModuleFactory<SettingsPresenter2> {
  public static SettingsPresenter2 provide(NotificationSettingsPresenterModule instance,
      NotificationService2 notificationService, AccountApi accountApi, u_2 scheduler,
      Analytics analytics, UserService2 userService, DefaultErrorHandler errorHandler,
      FeatureFlags featureFlags, LocationConsentStore locationConsentStore,
      WallpaperRepository wallpaperRepository) {
    // The arguments reach createPresenter in the order received, with the scheduler passed
    // unwrapped.
    return DependencyChecks.checkNotNullProvision(instance.createPresenter(notificationService, accountApi, scheduler, analytics, userService, errorHandler, featureFlags, locationConsentStore, wallpaperRepository));
  }
}
