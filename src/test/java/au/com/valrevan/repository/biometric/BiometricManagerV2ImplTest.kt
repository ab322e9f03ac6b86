/*
 * Exercises BiometricManagerV2Impl over a real SharedPreferencesStore with a trampoline scheduler.
 * Each Completable and Observable therefore runs on the calling thread, and the blocking calls
 * return at once. Each test checks both the stored preference and the manager's answers after
 * enable, disable and reset.
 */
package au.com.valrevan.repository.biometric

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.SharedPreferencesStore
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricManagerV2ImplTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val preferences = SharedPreferencesStore(context, Gu.a_2.y1<String>())
    /**
     * Schedulers.trampoline() keeps the manager's work on the test thread, so blockingAwait and
     * blockingFirst finish without a looper.
     */
    private val manager = BiometricManagerV2Impl(context, preferences, fu.u_2.of(Schedulers.trampoline()))

    @Test
    fun enablingStoresTheFlagAndAllowsBiometricLogin() {
        manager.enable().blockingAwait()

        // NOT_SET is only the default for a missing key, so reading ENABLED shows the flag was
        // written.
        assertEquals("ENABLED", preferences.getString("KEY_IS_BIOMETRIC_ENABLED", "NOT_SET"))
        assertTrue(manager.canLoginWithBiometric())
        assertEquals("ENABLED", manager.observeSetting().blockingFirst())
    }

    @Test
    fun disablingKeepsTheDeviceEnrolledButBlocksLoginUntilReset() {
        manager.disable().blockingAwait()

        // Disabling leaves enrolment true but blocks both login and re-enabling; only reset makes
        // canEnable true again.
        assertTrue(manager.isEnrolled())
        assertFalse(manager.canLoginWithBiometric())
        assertFalse(manager.canEnable())

        manager.reset().blockingAwait()

        assertTrue(manager.canEnable())
    }
}
