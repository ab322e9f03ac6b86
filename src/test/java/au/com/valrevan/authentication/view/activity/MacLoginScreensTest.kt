package au.com.valrevan.authentication.view.activity

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.errors5.ErrorCopy
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payloads.RecoveryFailedData
import resources.StringIds

/** The MAC login, the locked MAC screen and the recovery result open from the intents that the launch screen, the MAC login and the recovery steps build. */
@RunWith(RobolectricTestRunner::class)
class MacLoginScreensTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun loginOpensWithoutAPresetMac() {
        val intent = Intent(app, ValrevanLoginWithMacActivity::class.java)

        val activity = Robolectric.buildActivity(ValrevanLoginWithMacActivity::class.java, intent).setup().get()

        assertNotNull(activity.mLoginPresenter)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun recoveryFailureShowsItsErrorCopy() {
        val intent = ValrevanRecoverDetailsResultActivity.createRecoverFailedIntent(app, RecoveryFailedData(ErrorCopy.ACCOUNT_BLOCKED))

        val activity = Robolectric.buildActivity(ValrevanRecoverDetailsResultActivity::class.java, intent).setup().get()

        assertTrue(visibleTexts(activity).contains(ErrorCopy.ACCOUNT_BLOCKED.title))
    }

    @Test
    fun lockedMacThatCannotBeUnlockedShowsContactSupport() {
        val intent = ValrevanLockedMacActivity.createIntent(app, false, "12345678", false)

        val activity = Robolectric.buildActivity(ValrevanLockedMacActivity::class.java, intent).setup().get()

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(StringIds.contactSupportTitle), app.getString(StringIds.contactSupportMessage))))
    }
}
