/*
 * Creates a CategoryNotificationSettingsPresenter through the module's createPresenter, using the
 * notification service, account API, error handler, scheduler and analytics, and passes the result
 * through checkNotNullProvision.
 */
package app.settings.di;

import accounts2.AccountApi;
import analytics2.Analytics;
import fu.u_2;
import cards.mapper.DependencyChecks;
import cards.mapper.ModuleFactory;
import app.errors2.DefaultErrorHandler;
import app.notification.service.NotificationService2;
import app.notification.settings.CategoryNotificationSettingsPresenter;

public final class PushNotificationsFactory implements ModuleFactory<CategoryNotificationSettingsPresenter> {
  public static CategoryNotificationSettingsPresenter provide(
      NotificationsPresenterModule instance, NotificationService2 notificationService,
      AccountApi accountApi, DefaultErrorHandler errorHandler, u_2 scheduler,
      Analytics analytics) {
    // The scheduler is handed over unwrapped, whereas AccountCategoryFactory applies u_2.of first.
    return DependencyChecks.checkNotNullProvision(instance.createPresenter(notificationService, accountApi, errorHandler, scheduler, analytics));
  }
}
