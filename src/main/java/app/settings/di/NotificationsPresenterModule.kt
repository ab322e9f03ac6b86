/*
 * Holds no state: each createPresenter call wires the five given services into a new
 * SettingsPresenter, and being open lets a subclass return another.
 */
package app.settings.di

import accounts2.AccountApi
import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.notification.service.NotificationService2
import app.notification.settings.CategoryNotificationSettingsPresenter
import app.notification.settings.SettingsPresenter
import fu.u_2

/** Makes the push notification settings' presenter for PushNotificationsComponent (through PushNotificationsFactory). */
open class NotificationsPresenterModule {
    /**
     * Callers see the result only as CategoryNotificationSettingsPresenter, not as
     * SettingsPresenter.
     */
    open fun createPresenter(
        notificationService: NotificationService2,
        accountApi: AccountApi,
        errorHandler: DefaultErrorHandler,
        scheduler: u_2,
        analytics: Analytics
    ): CategoryNotificationSettingsPresenter = SettingsPresenter(notificationService, accountApi, errorHandler, scheduler, analytics)
}
