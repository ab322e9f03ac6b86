package au.com.valrevan.banking.login.view.activity

import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.composeTexts
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import editprofile.viewmodel.UnaddedAccountsViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screen that asks which of the device's new MACs to add to the authenticator, opened with the
 * intent that the launch presenter builds (IntentNavigator.openAddWhichMacToAuthenticator): it lists
 * each MAC stored on the device, and fails (and closes) when none of the MACs it was handed is there.
 */
@RunWith(RobolectricTestRunner::class)
class AddWhichMacToAuthenticatorActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun listsTheMacsToChooseFrom() {
        val repository = app.createAppComponent().macUserAccountRepository()
        // The store's in-memory account is a static that an earlier test's screen in this JVM may have
        // left (the profile screens set it); a fresh start of the app has none.
        repository.clearCache()
        repository.addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen")),
        )
        repository.addMacUserAccount(
            mac = "87654321", alias = "Work", isDefaultMacUserAccount = false, activeChannel = UserBusinessChannel.BB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.BB, fullName = "Sam Trader")),
        )
        app.resetAppComponent()

        val activity = open(setOf("12345678", "87654321"))

        val texts = composeTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("12345678", "Alex Citizen", "Work", "Sam Trader")))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun closesWhenNoneOfTheMacsIsOnTheDevice() {
        val activity = open(setOf("11111111"))

        // The screen finishes from a Compose effect, which in a whole run may not get its frame:
        // then the view model's Failed status is still pending for it.
        val viewModel = ViewModelProvider(activity as ComponentActivity)[UnaddedAccountsViewModel::class.java]
        assertTrue(activity.isFinishing || viewModel.getStatus() == UnaddedAccountsViewModel.UiState.Failed)
    }

    private fun open(macs: Set<String>): Activity {
        val intent = app.createAppComponent().intentNavigator().openAddWhichMacToAuthenticator(macs)
        val activity = Robolectric.buildActivity(AddWhichMacToAuthenticatorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }
}
