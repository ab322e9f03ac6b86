package au.com.valrevan.twofa.view.activity

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.common.CommonViewIds
import app.twofa.TwoFaFlowFragment
import com.valrevan.service.api.user.UserService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
}
