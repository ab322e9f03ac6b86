/*
 * Seeds two customer numbers into the MAC account repository before each test, then drives each
 * error screen through its Compose text. Each test taps the screen's button and reads the next
 * started intent from the activity's shadow. It checks the intent's target class and extras and
 * what the repository holds afterwards, so it covers both where each screen goes and what it
 * removes.
 */
package au.com.valrevan.banking.login.view.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screens that the PIN login opens when the device's login can't go on (IntentNavigator's intents): the app reset
 * after the signing keys are lost, and the deregistered profile. Two customer numbers are on the device, the first the
 * default.
 */
@RunWith(RobolectricTestRunner::class)
class LoginErrorScreensTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
    /**
     * A getter, so each use asks the application for its component again, including after
     * resetAppComponent.
     */
    private val repository get() = app.createAppComponent().macUserAccountRepository()

    @Before
    fun twoMacs() {
        // The first account is the default; the deregistered screen below removes this one.
        repository.addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.PB, nickName = "Alex")),
        )
        repository.addMacUserAccount(
            mac = "87654321", alias = null, isDefaultMacUserAccount = false, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.PB, nickName = "Sam")),
        )
        // Runs after both adds, so the component is reset with the two accounts already stored.
        app.resetAppComponent()
    }

    @Test
    fun appResetForgetsTheCustomerNumbersAndOpensTheLogin() {
        val activity = Robolectric.buildActivity(AppResetKeySigningErrorActivity::class.java, IntentNavigator().openAppResetKeySigningError()).setup().get()
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("The app needs to be reset"))

        clickComposeText(activity, "Reset app")

        var login: Intent? = null
        // nextStartedActivity removes what it returns, so the loop holds the first intent the
        // reset starts.
        idleMainLooperUntil { login = shadowOf(activity).nextStartedActivity; login != null }
        assertEquals("au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity", login?.component?.className)
        assertEquals("login", login?.getStringExtra("EXTRA_SOURCE"))
        // The reset leaves no customer numbers on the device.
        assertEquals(emptyList<String>(), repository.getAllMBankingMacUserAccounts().map { it.mac })
    }

    @Test
    fun deregisteredProfileRemovesTheProfileAndOpensTheRemainingProfiles() {
        val activity = Robolectric.buildActivity(DeregisteredProfileErrorActivity::class.java, IntentNavigator().openDeregisteredProfileError()).setup().get()

        clickComposeText(activity, "Remove profile")

        var next: Intent? = null
        idleMainLooperUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals("au.com.valrevan.calterex.activity.ManageProfilesActivity", next?.component?.className)
        assertEquals(true, next?.getBooleanExtra("REMOVE_PROFILE", false))
        // The removed key is the default account's number, 12345678.
        assertEquals("12345678", next?.getStringExtra("REMOVED_PROFILE_KEY"))
        // Only the second, non-default account remains.
        assertEquals(listOf("87654321"), repository.getAllMBankingMacUserAccounts().map { it.mac })

        clickComposeText(activity, "Close")
        // Close finishes the screen without any further intent being checked.
        idleMainLooperUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
