/*
 * Checks under Robolectric that AppVersionTracker reads the installed package's version code and
 * name through the given context. appVersion is nullable, so the test asserts that it is present
 * with !!.
 */
package app.version

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.BuildInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppVersionTrackerTest {
    @Test
    fun readsTheInstalledPackagesVersion() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val version = AppVersionTracker(context, BuildInfo()).appVersion

        assertEquals(1L, version!!.versionCode)
        assertEquals("1.0", version.versionName)
    }
}
