package au.com.valrevan.banking.login.view.activity

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.login.fragment.OnBoardingEditProfileFragment
import au.com.valrevan.calterex.ui.screen.EditProfileUiState
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import editprofile.viewmodel.OnBoardingEditProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The end of the device set-up, opened with the intent that OnBoardingActivityV2 builds once the PIN is chosen:
 * a login with one profile goes straight to that profile's edit step, which shows the customer's name.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingForChannelActivityV2Test {

    @Test
    fun aSingleProfileOpensItsEditStep() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val repository = app.createAppComponent().macUserAccountRepository()
        // The store's in-memory account is a static that an earlier test's screen may have left.
        repository.clearCache()
        repository.addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen"))
        )
        app.resetAppComponent()

        val intent = OnBoardingForChannelActivityV2.createIntent(app, false, "135790", null)
        val activity = Robolectric.buildActivity(OnBoardingForChannelActivityV2::class.java, intent).setup().get()

        val step = activity.supportFragmentManager.fragments.last() as OnBoardingEditProfileFragment
        assertEquals("TAG_EDIT_PROFILE" + UserBusinessChannel.PB, step.tag)
        val viewModel = ViewModelProvider(step)[OnBoardingEditProfileViewModel::class.java]
        idleMainLooperUntil { viewModel.uiState is EditProfileUiState.Success }
        assertEquals("Alex Citizen", (viewModel.uiState as EditProfileUiState.Success).editProfileUiData.fullName)
    }
}
