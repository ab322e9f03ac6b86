package au.com.valrevan.authentication.view.activity

import androidx.test.core.app.ApplicationProvider
import app.mfa.phone.PasswordFragment
import au.com.valrevan.repository.user.model.PasswordState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import password.ChangePasswordPresenter
import au.com.valrevan.idleMainLooperUntil

/**
 * The change password screen, opened as the security settings list opens it, refuses an empty or
 * too short new password: it sends nothing; a good one is sent and the answer changes it.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordRefusalTest {

    @Test
    fun emptyAndShortPasswordsAreRefused() {
        val intent = ValrevanChangePasswordActivity.createIntent(ApplicationProvider.getApplicationContext(), PasswordState("12345678", null))
        val activity = Robolectric.buildActivity(ValrevanChangePasswordActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentByTag("changePaswordFragment") as PasswordFragment

        for (password in listOf("", "abc")) {
            fragment.edt.setText(password)
            ShadowLooper.idleMainLooper()
            // The presenter has taken the typed password ...
            assertEquals(password, (fragment.presenter as ChangePasswordPresenter).password)
            fragment.onClickNext()
            ShadowLooper.idleMainLooper()
            // ... and refuses it: no request goes out, so no progress dialog shows.
            assertNull(ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun aGoodPasswordIsSent() {
        val intent = ValrevanChangePasswordActivity.createIntent(ApplicationProvider.getApplicationContext(), PasswordState("12345678", null))
        val activity = Robolectric.buildActivity(ValrevanChangePasswordActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentByTag("changePaswordFragment") as PasswordFragment

        fragment.edt.setText("Secure2024pass")
        ShadowLooper.idleMainLooper()
        fragment.onClickNext()

        // The presenter accepts it and sends the change request, behind the progress dialog ...
        val progress = ShadowDialog.getLatestDialog()
        assertNotNull(progress)
        // ... which the answer closes: the password is changed, and no error status shows.
        idleMainLooperUntil { !progress.isShowing }
        assertFalse(progress.isShowing)
        assertNull(activity.supportFragmentManager.findFragmentByTag("status_fragment"))
    }
}
