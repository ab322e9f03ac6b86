/*
 * Callbacks from a category row: a rebuilt setting when alerts are toggled, or a request to change
 * the amount for a given account and category.
 */
package app.notification.settings2

import au.com.valrevan.repository.notification.model.CategoryNotificationSetting

interface CategoryNotificationListener {
    fun onCategoryChanged(categoryNotificationSetting: CategoryNotificationSetting)

    fun onAmountChanged(accountId: String, categoryId: String, amount: String)
}
