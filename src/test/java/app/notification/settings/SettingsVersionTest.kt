/*
 * Covers two things: how SettingsVersion.fromFeatureFlags picks a version from the enabled flags,
 * and which activity each version's navigate starts. The flags come from an in-test FeatureFlags,
 * and navigation runs from a real SettingsActivity whose started intents Robolectric records.
 */
package app.notification.settings

import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import au.com.valrevan.banking.settings.view.activity.NotificationSettingsActivity
import au.com.valrevan.banking.settings.view.activity.PushNotificationsSettingsActivity
import au.com.valrevan.banking.settings.view.activity.SettingsActivity
import au.com.valrevan.launch.AppStartTest
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feature flags choose the notification settings' version, and each version opens its own screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SettingsVersionTest {

    /**
     * A flag is on only if its flagName matches the queried name, so exactly the flags passed in
     * are enabled. observeFeatureFlags emits a single true, and refresh does nothing.
     */
    private fun flags(vararg on: FeatureFlag) = object : FeatureFlags {
        override fun observeFeatureFlags(): Observable<Boolean> = Observable.just(true)
        override fun isFeatureEnabled(featureName: String) = on.any { it.flagName == featureName }
        override fun refresh() {}
    }

    @Test
    fun version21WinsOver20AndNoFlagIsLegacy() {
        // With both flags on the result is V2_1, so the 2.1 flag takes precedence over 2.0.
        assertEquals(SettingsVersion.V2_1, SettingsVersion.fromFeatureFlags(flags(FeatureFlag.NOTIFICATIONS_V2_0, FeatureFlag.NOTIFICATION_V2_1_MANDATORY_AND_GENERAL)))
        assertEquals(SettingsVersion.V2_0, SettingsVersion.fromFeatureFlags(flags(FeatureFlag.NOTIFICATIONS_V2_0)))
        // With no flags on, the result falls back to LEGACY.
        assertEquals(SettingsVersion.LEGACY, SettingsVersion.fromFeatureFlags(flags()))
    }

    @Test
    fun legacyOpensThePushSettingsAnd20TheNotificationSettings() {
        // setup() drives the activity to resumed, so its activityLauncher can start screens.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        SettingsVersion.LEGACY.navigate(settings, settings.activityLauncher)
        // nextStartedActivity removes the oldest recorded start, so the check after the V2_0 call
        // sees only that call's intent.
        assertEquals(PushNotificationsSettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        SettingsVersion.V2_0.navigate(settings, settings.activityLauncher)
        assertEquals(NotificationSettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }
}
