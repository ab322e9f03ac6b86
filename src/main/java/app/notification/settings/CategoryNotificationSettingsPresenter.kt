/*
 * Declares the actions a category notification settings presenter for a SavingsEntryView must
 * offer: account toggles, per-category minimum amounts and settings, and a switch for all
 * notifications.
 */
package app.notification.settings

import app.savings.view.SavingsEntryView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.notification.model.CategoryNotificationSetting

abstract class CategoryNotificationSettingsPresenter : Presenter<SavingsEntryView>() {

    abstract fun setAccountEnabled(accountId: String, isChecked: Boolean)

    abstract fun updateMinAmount(updateMinAmountRequest: UpdateMinAmountRequest)

    abstract fun setCategorySetting(categoryNotificationSetting: CategoryNotificationSetting)

    abstract fun setCategoryMinAmount(accountId: String, categoryId: String, amount: String)

    abstract fun setAllNotifications(isChecked: Boolean)
}
