package au.com.valrevan.calterex.activity

import android.content.Intent
import android.os.Looper
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.model.User
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.login.fragment.OnBoardingEditProfileFragment
import app.login.fragment.OnBoardingSelectMultiProfileFragment
import app.menu2.AccountQuickViewItemUiState
import android.widget.EditText
import android.widget.TextView
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.banking.login.view.activity.LoginAddMacActivityV2
import au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2
import au.com.valrevan.clickComposeText
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import com.valrevan.service.api.authentication.model.OAuthAddMacWrapperDto
import au.com.valrevan.calterex.ui.screen.EditProfileUiState
import au.com.valrevan.calterex.ui.screen.NameValidationError
import au.com.valrevan.calterex.ui.screen.ProfileItem
import au.com.valrevan.calterex.ui.screen.ProfileScreenEvent
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.PasswordState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profiles.ProfilesToAddFragment
import profiles2.AccountsQuickViewViewModel
import profiles2.AppLoginAndPinViewModel
import profiles2.EditProfileViewModel
import profiles2.ManageProfilesViewModel
import profiles2.ProfileSettingsViewModel
import profiles2.ProfilesToAddViewModel

/**
 * The profile screens and the login that adds a customer number, each opened with the intent that the app builds for it (the navigator's, as
 * the dashboard menu opens the profile settings, or the screen's createIntent as the screen before
 * it calls it), on the mock environment with a
 * logged-in session: two MACs on the device, the second with a business profile not yet added.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Before
    fun twoMacs() {
        val repository = app.createAppComponent().macUserAccountRepository()
        repository.addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.PB, nickName = "Alex")),
        )
        repository.addMacUserAccount(
            mac = "87654321", alias = null, isDefaultMacUserAccount = false, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(
                ChannelProfile(UserBusinessChannel.PB, nickName = "Sam"),
                ChannelProfile(UserBusinessChannel.BB, nickName = "Sam's business", isProfileAdded = false),
            ),
        )
        app.resetAppComponent()
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
    }

    @Test
    fun profileSettingsShowsTheUserAndHandsOnThePasswordState() {
        val activity = open(ProfileSettingsActivity::class.java, app.createAppComponent().intentNavigator().openProfileSettings())
        val viewModel = viewModel<ProfileSettingsViewModel>(activity)
        idleMainLooperUntil { viewModel.settingsState.profileHeaderUiState != null }

        val state = viewModel.settingsState
        assertEquals("Alex", state.profileHeaderUiState?.profileName)
        // The header draws its icon as the avatar (painterResource), so it is art, not a colour.
        assertEquals("drawable", app.resources.getResourceTypeName(state.profileHeaderUiState!!.profileIcon!!))
        assertEquals(
            listOf(ProfileItem.PERSONAL_INFORMATION, ProfileItem.APP_LOGIN_AND_PIN, ProfileItem.SECURITY, ProfileItem.NOTIFICATIONS, ProfileItem.CONNECTED_THIRD_PARTY_PROVIDERS),
            state.customisationItems.toList(),
        )

        // Update password: the screen hands the default MAC on to the change password screen.
        viewModel.loadPasswordState()
        // The screen takes the event and opens the change password screen with the password state.
        var handedOn: PasswordState? = null
        idleMainLooperUntil {
            handedOn = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstNotNullOfOrNull { it.extras?.get("password_state") as? PasswordState } ?: handedOn
            handedOn != null
        }
        assertEquals("12345678", handedOn?.mac)
    }

    @Test
    fun profileSettingsStaysOpenWhenTheUserCannotBeLoaded() {
        val offline = Proxy.newProxyInstance(UserService2::class.java.classLoader, arrayOf(UserService2::class.java)) { _, method, _ ->
            if (method.name == "getCurrentUser") Single.error<User>(IOException("offline")) else null
        } as UserService2
        val viewModel = ProfileSettingsViewModel(
            offline, app.createAppComponent().analytics(), MBankingMacUserAccountEnvironment("1", "12345678", null, true, "Mock", false),
            DefaultErrorHandler(app),
        )

        // The load and its second try both fail; the screen keeps its empty state.
        viewModel.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, viewModel.settingsState.profileHeaderUiState)
    }

    @Test
    fun manageProfilesListsTheAddedProfilesOfEachMac() {
        val activity = open(ManageProfilesActivity::class.java, app.createAppComponent().intentNavigator().openManageProfiles())
        val viewModel = viewModel<ManageProfilesViewModel>(activity)
        idleMainLooperUntil { viewModel.getScreenState().profileItemUiStateList.isNotEmpty() }

        val sections = viewModel.getScreenState().profileItemUiStateList
        assertEquals(listOf("12345678", "87654321"), sections.map { it.macId })
        assertEquals(listOf(listOf("Alex"), listOf("Sam")), sections.map { section -> section.channelItems.map { it.username } })
        // The business profile not yet added is why the bottom button offers the existing profiles.
        assertTrue(viewModel.hasUnaddedProfiles())
    }

    @Test
    fun addExistingProfilesOffersTheProfilesNotYetAdded() {
        val activity = open(AddExistingProfilesSelectProfileActivity::class.java, AddExistingProfilesSelectProfileActivity.createIntent(app))
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is ProfilesToAddFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfilesToAddFragment>().single()
        val viewModel = ViewModelProvider(fragment)[ProfilesToAddViewModel::class.java]
        idleMainLooperUntil { viewModel.getState().profileItemUiStateList.isNotEmpty() }

        val sections = viewModel.getState().profileItemUiStateList
        assertEquals(listOf("87654321"), sections.map { it.macId })
        assertEquals(listOf("Sam's business"), sections.single().channelItems.map { it.username })
    }

    @Test
    fun editProfileShowsTheUsersNameAndRefusesABlankOne() {
        val activity = open(EditProfileActivity::class.java, EditProfileActivity.createIntent(app))
        val viewModel = viewModel<EditProfileViewModel>(activity)
        idleMainLooperUntil { (viewModel.getUiState() as? EditProfileUiState.Success)?.editProfileUiData?.preferredName == "Alex" }

        val data = (viewModel.getUiState() as EditProfileUiState.Success).editProfileUiData
        assertEquals("Alex", data.preferredName)

        // A blank name is refused; a new one is taken.
        viewModel.onPreferredNameChanged(" ")
        assertEquals(NameValidationError.EMPTY_NAME_ERROR, (viewModel.getUiState() as EditProfileUiState.Success).editProfileUiData.preferredNameError)
        viewModel.onPreferredNameChanged("Lexi")
        assertEquals(null, (viewModel.getUiState() as EditProfileUiState.Success).editProfileUiData.preferredNameError)
    }

    @Test
    fun appLoginAndPinShowsTheLoginSettings() {
        val activity = open(AppLoginAndPinActivity::class.java, app.createAppComponent().intentNavigator().openAppLoginAndPin())
        val viewModel = viewModel<AppLoginAndPinViewModel>(activity)
        idleMainLooperUntil { viewModel.getScreenState() != null }

        // Quick profile switching is offered, the device holding two MACs.
        assertEquals(true, viewModel.getScreenState()?.showQuickProfileSwitching)
        assertEquals(true, viewModel.getScreenState()?.shouldShowBiometricSetting)
    }

    @Test
    fun accountsQuickViewListsTheAccounts() {
        app.createAppComponent().accountApi().listAccounts(true).blockingFirst()
        val activity = open(AccountsQuickViewActivity::class.java, AccountsQuickViewActivity.createIntent(app))
        val viewModel = viewModel<AccountsQuickViewViewModel>(activity)
        idleMainLooperUntil { viewModel.uiState.accountQuickViewItems.isNotEmpty() && !viewModel.uiState.showProgress }

        val rows = viewModel.uiState.accountQuickViewItems.filterIsInstance<AccountQuickViewItemUiState>()
        assertEquals(listOf("Everyday Access", "Online Saver", "Home Loan", "Home Loan Split"), rows.map { it.name })
    }

    @Test
    fun addExistingProfilesSuccessOffersToChooseTheProfile() {
        val activity = open(AddExistingProfilesSuccessActivity::class.java, AddExistingProfilesSuccessActivity.createIntent(app))
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is OnBoardingSelectMultiProfileFragment } }

        assertTrue(activity.supportFragmentManager.fragments.any { it is OnBoardingSelectMultiProfileFragment })
    }

    @Test
    fun addExistingProfilesLoadsTheUsersProfiles() {
        open(AddExistingProfilesActivity::class.java, AddExistingProfilesActivity.createIntent(app))
        val repository = app.createAppComponent().macUserAccountRepository()
        idleMainLooperUntil { repository.getDefaultMacUserAccount()?.pbProfile?.fullName != null }

        // The user's details, fetched for the default MAC's profile, are stored with it.
        assertEquals("Alex Citizen", repository.getDefaultMacUserAccount()?.pbProfile?.fullName)
    }

    @Test
    fun addExistingProfilesGoesOnToEditTheDefaultMacsProfile() {
        val activity = open(AddExistingProfilesActivity::class.java, AddExistingProfilesActivity.createIntent(app))
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is OnBoardingEditProfileFragment } }

        // Once the users are loaded, the default MAC's profile opens for editing.
        assertTrue(activity.supportFragmentManager.fragments.any { it is OnBoardingEditProfileFragment })
    }

    @Test
    fun addingACustomerNumberLogsInWithItAndGoesOnToTheDeviceSetUp() {
        holdMockCall("OAuthApi/addMac")
        // As the manage profiles screen's "add a new profile" opens it.
        val login = open(LoginAddMacActivityV2::class.java, app.createAppComponent().intentNavigator().openLoginAddMac())
        val mac = login.findViewById<EditText>(R.id.usernameField)
        login.findViewById<EditText>(R.id.passwordField).setText("Kestrel#42")

        // A customer number shorter than six characters is refused before any login.
        mac.setText("2468")
        clickComposeText(login, "Log in")
        assertEquals("Your customer number must be at least 6 characters", login.findViewById<TextView>(R.id.errorText).text.toString())

        mac.setText("24681357")
        clickComposeText(login, "Log in")
        val sent = heldMockCallArguments("OAuthApi/addMac").filterIsInstance<OAuthAddMacWrapperDto>().single().addMacRequestDto
        assertEquals("24681357" to "Kestrel#42", sent.username to sent.password)
        // With customer numbers already on the device, the login stays under the device set-up for the new one.
        var next: Intent? = null
        idleMainLooperUntil { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(OnBoardingActivityV2::class.java.name, next?.component?.className)
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** The screens' view models (and what they still collect) end with them, as when the user leaves. */
    @After
    fun closeScreens() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun <A : ComponentActivity> open(type: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    private inline fun <reified T : ViewModel> viewModel(activity: ComponentActivity): T =
        ViewModelProvider(activity)[T::class.java]
}
