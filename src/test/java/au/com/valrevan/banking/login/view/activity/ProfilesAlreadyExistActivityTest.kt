package au.com.valrevan.banking.login.view.activity

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profiles-already-added screen, opened by the login screen for a customer number whose
 * profiles are all on this device: it injects itself through LoginComponent, lists the profiles,
 * and a back press hands RESULT_CANCELED to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesAlreadyExistActivityTest {

    @Test
    fun backFromTheAddedProfilesCancels() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(
                MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen"),
                MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.BB, fullName = "Alex Citizen"),
            )
        )
        app.resetAppComponent()

        val intent = ProfilesAlreadyExistActivity.createIntent(app, "12345678")
        val activity = Robolectric.buildActivity(ProfilesAlreadyExistActivity::class.java, intent).setup().get()

        activity.onBackPressed()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
