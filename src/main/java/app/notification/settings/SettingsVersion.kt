/*
 * Chooses which notification settings screen to open. Each version carries a label resource and a
 * BaseActivity extension lambda that starts that version's settings activity through the given
 * ActivityLauncher. Callers get a version from fromFeatureFlags and then call navigate on an
 * activity. LEGACY uses its own label, while V2_0 and V2_1 share notificationsLabel. The launch
 * helpers sit in the companion so that the enum constants' lambdas can reach them as private
 * functions.
 */
package app.notification.settings

import activity.ActivityLauncher
import androidx.annotation.StringRes
import app.core.FeatureFlags
import app.ids.IdGroupD
import au.com.valrevan.banking.settings.view.activity.NotificationSettingsActivity
import au.com.valrevan.banking.settings.view.activity.NotificationV21SettingsActivity
import au.com.valrevan.banking.settings.view.activity.PushNotificationsSettingsActivity
import au.com.valrevan.view.BaseActivity
import app.dashboard.feature.isNotificationV21MandatoryAndGeneral
import app.dashboard.feature.isNotificationsV20

/**
 * Version of notifications feature.
 */
enum class SettingsVersion(
    @StringRes val textId: Int,
    val navigate: BaseActivity.(ActivityLauncher) -> Unit
) {
    /**
     * Legacy implementation.
     */
    LEGACY(
        IdGroupD.legacyNotificationsLabel,
        { activityLauncher ->
            launchPushSettings(this, activityLauncher)
        }
    ),

    /**
     * Version 2.0 implementation.
     */
    V2_0(
        IdGroupD.notificationsLabel,
        { activityLauncher ->
            launchNotificationSettings(this, activityLauncher)
        }
    ),

    /**
     * Version 2.1 implementation.
     */
    V2_1(
        IdGroupD.notificationsLabel,
        { activityLauncher ->
            launchNotificationV21Settings(this, activityLauncher)
        }
    );

    companion object {
        /**
         * Get the [SettingsVersion] from the [featureFlagManager].
         */
        fun fromFeatureFlags(
            featureFlagManager: FeatureFlags
        ): SettingsVersion = featureFlagManager.run {
            // Order matters: if both flags are on, V2_1 wins. If neither is on, LEGACY is used.
            when {
                isNotificationV21MandatoryAndGeneral() -> V2_1

                isNotificationsV20() -> V2_0

                else -> LEGACY
            }
        }

        /**
         * The activity serves both as the launch context and as the source for the target intent.
         */
        private fun launchPushSettings(context: BaseActivity, activityLauncher: ActivityLauncher) {
            activityLauncher.startActivity(
                context,
                PushNotificationsSettingsActivity.createIntent(context)
            )
        }

        private fun launchNotificationSettings(
            context: BaseActivity,
            activityLauncher: ActivityLauncher
        ) {
            activityLauncher.startActivity(
                context,
                NotificationSettingsActivity.createIntent(context)
            )
        }

        private fun launchNotificationV21Settings(
            context: BaseActivity,
            activityLauncher: ActivityLauncher
        ) {
            // The V2.1 activity builds its intent with newIntent, while the other two use
            // createIntent.
            activityLauncher.startActivity(
                context,
                NotificationV21SettingsActivity.newIntent(context)
            )
        }
    }
}
