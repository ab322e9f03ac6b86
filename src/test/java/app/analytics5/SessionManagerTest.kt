/*
 * Checks how SessionManager starts and stops the MeltaTec SDK client by reading the client's
 * static state and customer fields directly. With configure's second argument true, start leaves
 * the SDK alone and creates no session ID. With it false, start creates a suffixed ID and hands it
 * to the client. The @Before method resets the client's state by reflection, because that state
 * outlives each test.
 */
package app.analytics5

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.meltatec.client.android.sdk.MeltaTecClient
import com.meltatec.client.android.sdk.contract.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    /** The SDK client is one object for the whole run: a test that started the app before leaves it started. */
    @Before
    fun sdkStopped() {
        // The field is private, so isAccessible is needed, and null is passed as the receiver
        // because the field belongs to the class, not an instance.
        MeltaTecClient::class.java.getDeclaredField("state").apply { isAccessible = true }.set(null, State.STOPPED)
    }

    @Test
    fun startWhileAuthIsSetLeavesTheSdkUntouched() {
        val manager = SessionManager()
        manager.configure(false, true, false, "-a1", false)

        manager.start("https://example.test", "customer", application, null)

        // No session ID was ever generated.
        assertThrows(UninitializedPropertyAccessException::class.java) { manager.getSessionId() }
    }

    @Test
    fun startGivesTheSdkASuffixedSessionIdAndOnlyTheSecondStopRotatesIt() {
        val manager = SessionManager()
        manager.configure(false, false, false, "-a1", false)

        manager.start("https://example.test", "customer", application, null)

        val first = manager.getSessionId()
        // 39 is the generated part plus the 3-character "-a1" suffix given to configure, so the
        // generated part is 36 characters long.
        assertEquals(39, first.length)
        assertTrue(first.endsWith("-a1"))
        assertEquals(State.STARTED, MeltaTecClient.state)
        assertEquals(first, MeltaTecClient.customerSessionID)
        assertEquals("EM", MeltaTecClient.customerBrand)

        // The first stop keeps the same ID. Only the second stop makes a new one and passes it to
        // the client.
        manager.stop()
        assertEquals(first, manager.getSessionId())

        manager.stop()
        val second = manager.getSessionId()
        assertNotEquals(first, second)
        assertEquals(second, MeltaTecClient.customerSessionID)
    }
}
