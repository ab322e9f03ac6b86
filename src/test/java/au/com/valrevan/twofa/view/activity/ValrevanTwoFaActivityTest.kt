/*
 * Builds the two-factor activity with only the user_two_fa_status extra, set to the unverified
 * state. One test checks that setup places the flow fragment in the shared fragment container. The
 * other checks that the toolbar's navigation button opens a dialog titled with the cancel-setup
 * string, rather than leaving the screen at once.
 */
package au.com.valrevan.twofa.view.activity

import android.app.Application
import android.content.Intent
import android.widget.ImageButton
import androidx.test.core.app.ApplicationProvider
import app.common.CommonViewIds
import app.twofa.TwoFaFlowFragment
import au.com.valrevan.R
import au.com.valrevan.visibleTexts
import com.valrevan.service.api.user.UserService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * No code of the app builds this screen's intent; it is opened with the one extra its base class
 * reads (a user's two-factor status that the login treats as active, unverified) and puts the
 * two-factor flow in its container.
 */
@RunWith(RobolectricTestRunner::class)
class ValrevanTwoFaActivityTest {

    @Test
    fun opensTheTwoFactorFlow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, ValrevanTwoFaActivity::class.java).putExtra("user_two_fa_status", UserService.USER_STATE_UNVERIFIED)

        val activity = Robolectric.buildActivity(ValrevanTwoFaActivity::class.java, intent).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(CommonViewIds.fragment_container) is TwoFaFlowFragment)
    }

    @Test
    fun theToolbarBackArrowAsksToCancelTheSetup() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, ValrevanTwoFaActivity::class.java).putExtra("user_two_fa_status", UserService.USER_STATE_UNVERIFIED)
        val activity = Robolectric.buildActivity(ValrevanTwoFaActivity::class.java, intent).setup().get()
        // getToolbar may return null; the test needs a toolbar because the back arrow is found
        // among its children.
        val toolbar = activity.getToolbar()!!

        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first().performClick()
        // Idling runs the posted work, so the dialog is showing before it is read.
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog?.isShowing == true)
        assertTrue(visibleTexts(dialog!!.window!!.decorView).contains(app.getString(R.string.cancel_setup_title)))
    }
}
