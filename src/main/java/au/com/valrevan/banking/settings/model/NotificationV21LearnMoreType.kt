/*
 * Defines the four notification learn-more entries as an enum. Each entry bundles resource ids for
 * an icon, an image, a header and short and long descriptions, plus optional analytics values and
 * a divider flag. NOTIFICATIONS, PUSH, EMAIL and SMS are declared in that order, which is also the
 * order of allCases. The entries differ mainly in which analytics values they set: PUSH and EMAIL
 * set both, NOTIFICATIONS sets only screenName, and SMS sets neither.
 */
package au.com.valrevan.banking.settings.model

import app.analytics4.ScreenName
import app.analytics5.Screen
import icons.IconResources
import settingsresources.SettingsDrawables
import settingsresources.SettingsStrings

/**
 * meltaTecContext and screenName default to null, and showDivider to true, unless an entry
 * overrides them.
 */
enum class NotificationV21LearnMoreType(
    val iconResId: Int,
    val imageResId: Int,
    val headerResId: Int,
    val shortDescId: Int,
    val longDescId: Int,
    val meltaTecContext: Screen? = null,
    val screenName: ScreenName? = null,
    val showDivider: Boolean = true
) {
    /**
     * Sets a screenName but leaves meltaTecContext null.
     */
    NOTIFICATIONS(
        iconResId = IconResources.notificationsIcon,
        imageResId = SettingsDrawables.notificationsLearnMoreImage,
        headerResId = SettingsStrings.notificationsLearnMoreHeader,
        shortDescId = SettingsStrings.notificationsLearnMoreShortDesc,
        longDescId = SettingsStrings.notificationsLearnMoreLongDesc,
        screenName = ScreenName.APP_SETTINGS_NOTIFICATIONS_BELL,
    ),
    /**
     * Sets both meltaTecContext and screenName and keeps the default divider.
     */
    PUSH(
        iconResId = IconResources.pushIcon,
        imageResId = SettingsDrawables.pushLearnMoreImage,
        headerResId = SettingsStrings.pushLearnMoreHeader,
        shortDescId = SettingsStrings.pushLearnMoreShortDesc,
        longDescId = SettingsStrings.pushLearnMoreLongDesc,
        meltaTecContext = Screen.m_notifications_device,
        screenName = ScreenName.APP_SETTINGS_NOTIFICATIONS_DEVICE,
    ),
    /**
     * Same shape as PUSH, with both analytics values pointing at the email screens.
     */
    EMAIL(
        iconResId = IconResources.emailIcon,
        imageResId = SettingsDrawables.emailLearnMoreImage,
        headerResId = SettingsStrings.emailLearnMoreHeader,
        shortDescId = SettingsStrings.emailLearnMoreShortDesc,
        longDescId = SettingsStrings.emailLearnMoreLongDesc,
        meltaTecContext = Screen.m_notifications_email,
        screenName = ScreenName.APP_SETTINGS_NOTIFICATIONS_EMAIL,
    ),
    /**
     * Sets neither meltaTecContext nor screenName, and turns the divider off.
     */
    SMS(
        iconResId = IconResources.smsIcon,
        imageResId = SettingsDrawables.smsLearnMoreImage,
        headerResId = SettingsStrings.smsLearnMoreHeader,
        shortDescId = SettingsStrings.smsLearnMoreShortDesc,
        longDescId = SettingsStrings.smsLearnMoreLongDesc,
        showDivider = false,
    );

    companion object {
        /**
         * Built once from values(), which returns a new array on each call, so every reader shares
         * this one mutable array. SMS is last in it and is the only entry with showDivider false.
         */
        val allCases = NotificationV21LearnMoreType.values()
    }
}
