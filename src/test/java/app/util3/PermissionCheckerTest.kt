/*
 * Checks under Robolectric how PermissionChecker reads location grants on the application.
 * getPermissionState gives NavTarget.Ready when coarse, fine and background location are all
 * granted, Failed when only the foreground pair is granted, and Empty when none is.
 * hasLocationPermission is true in the first case and false without the background grant.
 * Robolectric gives each test a new application, so grants made in one test do not carry into
 * another.
 */
package app.util3

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionCheckerTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun allLocationPermissionsGrantedIsReady() {
        // The shadow records these permissions as granted for checks made against this
        // application.
        shadowOf(application).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )

        assertEquals(NavTarget.Ready, PermissionChecker.getPermissionState(application))
        assertTrue(PermissionChecker.hasLocationPermission(application))
    }

    @Test
    fun foregroundWithoutBackgroundIsFailed() {
        shadowOf(application).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )

        assertEquals(NavTarget.Failed, PermissionChecker.getPermissionState(application))
        assertFalse(PermissionChecker.hasLocationPermission(application))
    }

    @Test
    fun noGrantIsEmpty() {
        assertEquals(NavTarget.Empty, PermissionChecker.getPermissionState(application))
    }
}
