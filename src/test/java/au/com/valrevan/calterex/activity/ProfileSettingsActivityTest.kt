package au.com.valrevan.calterex.activity

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.calterex.ui.screen.ProfileItem
import au.com.valrevan.calterex.ui.screen.ProfileScreenEvent
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import profiles2.ProfileSettingsViewModel

/**
 * The profile settings, opened with the intent that the dashboard's menu builds
 * (IntentNavigator.openProfileSettings), on the mock environment: the header names the user and
 * the personal items are listed; asking to update the password hands on the MAC to change it for.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun showsTheUserAndHandsOnThePasswordState() {
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, nickName = "Alex")),
        )
        app.resetAppComponent()
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val intent = app.createAppComponent().intentNavigator().openProfileSettings()
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[ProfileSettingsViewModel::class.java]
        idleMainLooperUntil { viewModel.settingsState.profileHeaderUiState != null }

        val state = viewModel.settingsState
        assertEquals("Alex", state.profileHeaderUiState?.profileName)
        assertEquals(
            listOf(ProfileItem.PERSONAL_INFORMATION, ProfileItem.APP_LOGIN_AND_PIN, ProfileItem.SECURITY, ProfileItem.NOTIFICATIONS, ProfileItem.CONNECTED_THIRD_PARTY_PROVIDERS),
            state.customisationItems.toList(),
        )

        viewModel.loadPasswordState()
        idleMainLooperUntil { viewModel.passwordState != null }
        val event = viewModel.passwordState as ProfileScreenEvent.LaunchChangePasswordEvent
        assertEquals("12345678", event.mac)
    }
}
