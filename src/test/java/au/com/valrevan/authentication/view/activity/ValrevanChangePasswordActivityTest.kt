/*
 * Checks both change password activities: each is built with the same PasswordState, the main
 * looper is idled once, and the fragment under the shared tag must be that activity's own
 * PasswordFragment subclass with a ChangePasswordPresenter as its presenter. The first is opened
 * through createIntent, the second through an intent put together in the test.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.mfa.phone.PasswordFragment
import au.com.valrevan.repository.user.model.PasswordState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import password.ChangePasswordPresenter

/** The change password screens build their component from the PasswordState they are opened with and inject their fragment's presenter. */
@RunWith(RobolectricTestRunner::class)
class ValrevanChangePasswordActivityTest {

    /**
     * One state is shared by both tests; its second field is null.
     */
    private val state = PasswordState("12345678", null)

    @Test
    fun settingsOpensChangePasswordWithItsFragmentInjected() {
        val intent = ValrevanChangePasswordActivity.createIntent(ApplicationProvider.getApplicationContext(), state)
        val activity = Robolectric.buildActivity(ValrevanChangePasswordActivity::class.java, intent).setup().get()
        // Runs queued work from setup so the fragment is in place before it is looked up.
        ShadowLooper.idleMainLooper()

        // The cast fails the test if the tagged fragment is missing or is not a PasswordFragment.
        val fragment = activity.supportFragmentManager.findFragmentByTag("changePaswordFragment") as PasswordFragment
        assertTrue(fragment is ValrevanChangePasswordFragment)
        assertTrue(fragment.presenter is ChangePasswordPresenter)
    }

    @Test
    fun profileOpensChangePasswordV2WithItsFragmentInjected() {
        // As IntentNavigator.openChangePassword builds it: the state under "password_state".
        val intent = Intent(ApplicationProvider.getApplicationContext(), ValrevanChangePasswordActivityV2::class.java)
            .putExtra("password_state", state)
        // Built from the hand-made intent, so the activity reads its state only from that extra.
        val activity = Robolectric.buildActivity(ValrevanChangePasswordActivityV2::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val fragment = activity.supportFragmentManager.findFragmentByTag("changePaswordFragment") as PasswordFragment
        // The V2 activity must host its own fragment subclass, not the first screen's.
        assertTrue(fragment is ValrevanChangePasswordFragmentV2)
        assertTrue(fragment.presenter is ChangePasswordPresenter)
    }
}
