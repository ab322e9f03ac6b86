package au.com.valrevan.banking.settings.view.activity

import android.Manifest
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The location services settings, opened as the security settings list opens them
 * (IntentNavigator.openLocationServicesSettings), say which features use the location; turning the
 * switch on asks the system for the location permissions, and once they are all granted (background
 * location too, which the screen checks for from Android 10) the switch stays on.
 */
@RunWith(RobolectricTestRunner::class)
class LocationServicesSettingsActivityTest {

    @Test
    fun turningLocationOnAsksForThePermissionAndKeepsTheSwitchOnOnceGranted() {
        val activity = Robolectric.buildActivity(LocationServicesSettingsActivity::class.java, IntentNavigator().openLocationServicesSettings()).setup().get()
        val switch = activity.findViewById<SwitchMaterial>(R.id.location_services_switch)
        val status = activity.findViewById<TextView>(R.id.location_services_status)
        idleMainLooperUntil { status.text.isNotEmpty() }
        assertFalse(switch.isChecked)

        switch.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        idleMainLooperUntil { switch.isChecked }
        assertTrue(switch.isChecked)
    }
}
