/*
 * Starts the settings screen from the intent the application's component navigator builds, waits
 * until its rows are drawn, and checks where the notifications row leads. Robolectric records a
 * started activity's intent instead of launching it, so the click is verified by reading that
 * recorded intent.
 */
package au.com.valrevan.banking.settings.view.activity

import android.view.View
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settingsres.SettingsIds

/**
 * The app settings, opened by the app navigator's settings intent (the menu's Settings), list their
 * rows, and the notifications row opens the notification settings that the feature flags choose (2.1).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SettingsActivityTest {

    @Test
    fun theNotificationsRowOpensTheNotificationSettings() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        // A fresh component built from the application supplies the navigator, so the test runs
        // through the same intent-building code instead of constructing the intent by hand.
        val intent = app.createAppComponent().intentNavigator().openSettings()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Rows show only after queued work on the main looper runs, so the test idles until
        // Notifications is visible before asserting on the whole list.
        idleMainLooperUntil { visibleTexts(settings).contains("Notifications") }
        assertTrue(visibleTexts(settings).toString(), visibleTexts(settings).containsAll(listOf("Notifications", "Change PIN")))

        // findViewById returns the first view carrying this id, so the click lands on the first
        // row that uses SettingsIds.descriptionId.
        settings.findViewById<View>(SettingsIds.descriptionId).performClick()
        // nextStartedActivity takes the oldest recorded intent; a null component makes the
        // equality fail rather than throw.
        assertEquals(NotificationV21SettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }
}
