package au.com.valrevan.banking.settings.view.activity

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.idleMainLooperUntil
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The push notification settings (the notification settings that SettingsVersion.LEGACY opens) list
 * the push toggle first; once the push status is read the toggle is usable, and it is off, as the
 * mock registrations (ChannelApi/getRegisteredDevices) don't list this device.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsSettingsActivityTest {

    @Test
    fun showsThePushToggleOffOnceTheStatusIsRead() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(PushNotificationsSettingsActivity::class.java, PushNotificationsSettingsActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { activity.recyclerView.childCount > 0 && activity.progressBar.visibility != View.VISIBLE }

        val toggle = activity.recyclerView.getChildAt(0).findViewById<SwitchMaterial>(au.com.valrevan.R.id.toggle)
        idleMainLooperUntil { toggle.isEnabled }
        assertTrue(toggle.isEnabled)
        assertFalse(toggle.isChecked)
        assertEquals(View.GONE, activity.progressBar.visibility)
    }
}
