/*
 * Builds a NotificationSettingsPresenter by having the given AccountCategorySettingModule create
 * it from the notification service, error handler, scheduler and analytics, then passes the result
 * through DependencyChecks.checkNotNullProvision.
 */
package app.settings.di;

import analytics2.Analytics;
import fu.u_2;
import cards.mapper.DependencyChecks;
import cards.mapper.ModuleFactory;
import app.errors2.DefaultErrorHandler;
import app.notification.service.NotificationService2;
import app.notification.settings.NotificationSettingsPresenter;

public final class AccountCategoryFactory implements ModuleFactory<NotificationSettingsPresenter> {
  public static NotificationSettingsPresenter provide(AccountCategorySettingModule instance,
      NotificationService2 notificationService, DefaultErrorHandler errorHandler,
      u_2 scheduler, Analytics analytics) {
    // Only the scheduler is wrapped, through u_2.of, before it reaches createPresenter; the other
    // arguments pass unchanged.
    return DependencyChecks.checkNotNullProvision(instance.createPresenter(notificationService, errorHandler, u_2.of(scheduler), analytics));
  }
}
