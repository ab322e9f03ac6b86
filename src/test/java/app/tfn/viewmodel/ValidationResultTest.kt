/*
 * Confirms that ValidationResult entries resolve through string resources in a plain Application
 * context. ERROR_NUMERICAL carries a resource id that gives the digits-only message, while VALID
 * carries a null id.
 */
package app.tfn.viewmodel

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidationResultTest {

    @Test
    fun errorMessagesResolveThroughTheResourceApk() {
        val context = ApplicationProvider.getApplicationContext<Context>()

        assertEquals(
            "A tax file number holds digits only.",
            context.getString(ValidationResult.ERROR_NUMERICAL.resId!!)
        )
        assertNull(ValidationResult.VALID.resId)
    }
}
