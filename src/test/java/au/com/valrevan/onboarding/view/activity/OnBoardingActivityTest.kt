package au.com.valrevan.onboarding.view.activity

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.pin.PinEntryFragment
import au.com.valrevan.MBankingApplication
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.visibleTexts
import java.security.Security
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The PIN set-up that the MAC login opens once the customer has logged in with the customer number and password
 * (OnBoardingActivity.createIntent). The device has registered its PIN key ([AppStartTest.DeviceKeyStore]).
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    @After
    fun removeDeviceKeyStore() {
        Security.removeProvider("AndroidKeyStore")
        AppStartTest.DeviceKeyStore.keys.clear()
    }

    @Test
    fun thePinConfirmedLogsInWithItAndAMismatchAsksAgain() {
        Security.addProvider(AppStartTest.DeviceKeyStore())
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen")),
        )
        app.resetAppComponent()
        app.createAppComponent().oAuthKeyStore().getOrCreateKeyPair(OAuthKeyStore.KeyType.PIN)

        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java, OnBoardingActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT")?.isResumed == true }
        fun type(pin: String) {
            val pad = activity.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as PinEntryFragment
            pin.forEach { pad.onKey(it.toString()) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        // A confirmation that differs from the PIN chosen is refused, and the PIN is chosen again.
        type("2468")
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("Enter your PIN again to confirm it"))
        type("2460")
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("The PINs you entered do not match. Please try again."))
        assertFalse(app.createAppComponent().sessionManager().isLoggedIn())

        // The PIN chosen and confirmed logs the customer in with the device's PIN key.
        type("2468")
        type("2468")
        idleMainLooperUntil(20_000) { app.createAppComponent().sessionManager().isLoggedIn() }
        assertTrue(app.createAppComponent().sessionManager().isLoggedIn())
    }
}
