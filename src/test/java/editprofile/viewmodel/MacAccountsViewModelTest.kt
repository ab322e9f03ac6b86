/*
 * Robolectric test that stores one default MAC account with a single personal-banking profile
 * through the real repository, then calls onClickReset on MacAccountsViewModel. The test expects
 * the status to become Finished. It also expects a second component, built separately, to find no
 * accounts, which shows that the reset cleared storage that outlives a single component instance.
 */
package editprofile.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app-reset screen's "Reset app": the stored profiles are dropped and the screen goes on to login. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class MacAccountsViewModelTest {

    @Test
    fun resetDropsTheStoredProfilesAndFinishes() {
        // The cast relies on Robolectric using the manifest's application class, since @Config
        // names no application.
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        // The account is marked as default and has one channel profile, so the reset has something
        // to clear.
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen"))
        )
        val viewModel = MacAccountsViewModel(app)

        // The reset is expected to finish before this call returns, since both assertions follow
        // at once.
        viewModel.onClickReset()

        assertEquals(MacAccountsViewModel.Status.Finished, viewModel.getStatus())
        // A new component is built here, so the check reads storage and not state held by the
        // first component.
        assertTrue(app.createAppComponent().macUserAccountRepository().getAllMBankingMacUserAccounts().isEmpty())
    }
}
