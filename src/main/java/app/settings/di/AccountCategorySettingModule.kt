package app.settings.di

import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.notification.service.NotificationService2
import app.notification.settings.CategoryNotificationPresenter
import app.notification.settings.NotificationSettingsPresenter
import fu.Scheduler

/**
 * The account category notification setting screen's module. It holds the account and category
 * the screen was opened for (PushNotificationAccountCategorySettingActivity passes them from its
 * intent), and AccountCategoryFactory asks it for the screen's presenter.
 */
open class AccountCategorySettingModule(
    private val accountId: String,
    private val categoryId: String,
    private val accountName: String,
    private val amount: String
) {

    /**
     * Each call builds a new presenter for this module's account and category.
     */
    open fun createPresenter(
        notificationService: NotificationService2,
        errorHandler: DefaultErrorHandler,
        scheduler: Scheduler,
        analytics: Analytics
    ): NotificationSettingsPresenter = CategoryNotificationPresenter(
        accountId, categoryId, accountName, amount, notificationService, errorHandler, scheduler, analytics
    )
}
