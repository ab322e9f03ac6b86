package app.settings.di

import au.com.valrevan.banking.settings.view.activity.PushNotificationAccountCategorySettingActivity

/**
 * The injector that [PushNotificationAccountCategoryComponent] builds: it fills the minimum amount
 * screen's fields.
 */
interface PushNotificationAccountCategorySettingInjector {
    fun inject(activity: PushNotificationAccountCategorySettingActivity)
}
