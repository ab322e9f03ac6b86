/*
 * Checks that DeviceInfo gives the same HMAC target and database suffix after its shared instance
 * is cleared and rebuilt from the same context. It also checks that the two values differ from
 * each other.
 */
package app.device

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceInfoTest {

    @Test
    fun databaseKeyValuesOutliveTheSharedInstance() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val first = DeviceInfo.holder.getOrCreate(context)
        val target = first.hmacTarget()
        val suffix = first.databaseSuffix()

        // A new process builds a new instance; the database must still open with the same key.
        DeviceInfo.holder.clearInstance()
        // Rebuilt from the same context, so equal values cannot come from fields of the discarded
        // instance.
        val second = DeviceInfo.holder.getOrCreate(context)

        assertEquals(target, second.hmacTarget())
        assertEquals(suffix, second.databaseSuffix())
        // The two values must differ, so one cannot stand in for the other.
        assertNotEquals(target, suffix)
    }
}
