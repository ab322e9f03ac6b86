/*
 * Runs the profile-management screen. onCreate reads the remove-profile flag, the removed-profile
 * key and the business channel from the launching intent, injects dependencies through
 * ProfileComponent, and only then calls super.onCreate and sets the Compose nav host. The view
 * model is built by the injected factory with the flag in its bundle; it supplies screen and
 * loading state and reloads profiles on every onResume. Nav host callbacks go to the view model or
 * start other activities, and most log an analytics label. When the switch animation ends, the
 * pending session status decides whether the dashboard offers biometric login.
 */
package au.com.valrevan.calterex.activity

import analytics2.trackScreenOnly as trackScreenView
import analytics2.trackScreenWithLabel
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import animations.R as AnimR
import app.intents2.IntentNavigator
import app.calterex.profiles.ManageProfilesNavHost
import app.menu2.ChannelItemUiState
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import profiles2.ManageProfilesViewModel
import app.profile.di.ProfileComponent

class ManageProfilesActivity : BaseActivity() {

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * Read once, on first use. It is false when the extra is absent. It sets the enter and close
     * animations, the analytics screen, the close behaviour and the view-model bundle.
     */
    private val removeProfileFlow by lazy {
        intent.getBooleanExtra(
            "REMOVE_PROFILE",
            false,
        )
    }

    /**
     * The factory producer runs on first access to viewModel, inside setContent. viewModelFactory
     * is lateinit, so it must already be injected by then, or the access throws.
     */
    private val viewModel: ManageProfilesViewModel by viewModels(
        factoryProducer = {
            viewModelFactory.create(
                this,
                bundleOf(
                    "is_remove_profile_flow" to removeProfileFlow,
                ),
            )
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing 0 and 0 turns off the enter animation for the normal flow only. The
        // remove-profile flow keeps the default transition.
        if (!removeProfileFlow) {
            overridePendingTransition(0, 0)
        }

        // The key may be null when the extra is missing. It is passed on unchanged as macId.
        intent.getStringExtra("REMOVED_PROFILE_KEY").apply {
            // Injection comes before super.onCreate and setContent, so the lateinit fields are set
            // before the view model factory is read.
            injectComponent(
                macId = this,
                // The typed getter is only available from Android 13
                userBusinessChannel = if (isAtLeastAndroid13()) {
                    intent.getSerializableExtra("ARG_BUSINESS_CHANNEL", UserBusinessChannel::class.java)
                } else {
                    // as? gives null when the extra is missing or holds another type.
                    intent.getSerializableExtra("ARG_BUSINESS_CHANNEL") as? UserBusinessChannel
                },
            )
        }

        super.onCreate(savedInstanceState)

        setContent {
            Scaffold {
                ManageProfilesNavHost(
                    onClickBack = ::onCloseClick,
                    onClickProfile = ::onChannelSelected,
                    onClickBottomButton = ::onAddClick,
                    onSwitchAnimationDone = ::observeSessionStatus,
                    onCircleMaskAnimationDone = viewModel::disableCircleMaskAnimation,
                    onProfileSettingsClicked = ::onProfileSettingsClick,
                    manageProfilesViewModel = viewModel,
                    manageProfilesScreenState = viewModel.getScreenState(),
                    loadingProfileState = viewModel.getLoadingProfileState(),
                )
            }
        }

        when {
            // The analytics screen and MeltaTec sub-session follow the same flag that picks the
            // enter transition.
            removeProfileFlow -> {
                MeltaTecSdk.setContext(Screen.m_profile_removed)
                analytics.trackScreenView(ScreenName.PROFILE_REMOVED.label)
            }
            else -> {
                MeltaTecSdk.setContext(Screen.m_profiles)
                analytics.trackScreenView(ScreenName.PROFILES.label)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume and on each return from the add or settings screens, so the
        // list shows profiles added meanwhile.
        refreshProfiles()
    }

    private fun refreshProfiles() {
        viewModel.reloadProfiles()
    }

    private fun onProfileSettingsClick() {
        openProfileSetup()

        analytics.trackScreenWithLabel("Profile settings", ScreenName.PROFILES.label)
    }

    private fun onCloseClick() {
        // In the remove-profile flow closeScreen does nothing, but the Close label is still
        // tracked.
        closeScreen(removeProfileFlow)
        analytics.trackScreenWithLabel("Close", ScreenName.PROFILES.label)
    }

    private fun onChannelSelected(mac: String, channel: ChannelItemUiState) {
        viewModel.onClickProfile(mac, channel)
    }

    private fun onAddClick() {
        // If the view model reports profiles not yet added, the existing-profile picker opens.
        // Otherwise the login-add flow opens.
        if (viewModel.hasUnaddedProfiles()) {
            openAddExistingProfiles()
        } else {
            openAddNewProfile()
        }

        analytics.trackScreenWithLabel("Add", ScreenName.PROFILES.label)
    }

    private fun observeSessionStatus() {
        // When no event is pending, null is passed on and the dashboard still opens.
        viewModel.getProfilesEvent()?.take().let(::handleSessionStatus)
    }

    private fun handleSessionStatus(newSessionStatus: ManageProfilesViewModel.NewSessionStatus?) {
        // A logged-in switch opens the dashboard as it is. Otherwise the biometric login is
        // offered where the new session supports it; a null status offers none.
        val showBiometricLogin = newSessionStatus != null && !newSessionStatus.isLoggedIn &&
            newSessionStatus.supportBiometricLogin
        // The dashboard opens in every case, with a slide-in-from-left transition.
        getAppComponent(this).appNavigator().openDashboard(this, showBiometricLogin)
        overridePendingTransition(
            AnimR.anim.slide_in_left,
            AnimR.anim.slide_out_right,
        )
    }

    private fun openAddNewProfile() {
        val addNewProfileIntent = mBankingAppNavigator.openLoginAddMac()
        when {
            // A valid session uses startActivity. Otherwise the intent goes through
            // activityLauncher.launch.
            sessionManager.isSessionValid() -> {
                activityLauncher.startActivity(this, addNewProfileIntent)
            }
            else -> activityLauncher.launch(
                activity = this,
                intent = addNewProfileIntent,
            )
        }
    }

    private fun openAddExistingProfiles() {
        val addExistingProfileIntent = AddExistingProfilesSelectProfileActivity.createIntent(this)

        activityLauncher.startActivity(this, addExistingProfileIntent)
    }

    private fun closeScreen(isRemoveProfileFlow: Boolean) {
        if (!isRemoveProfileFlow) {
            // After finish, the exit_to_right animation plays and there is no enter animation.
            finish()
            overridePendingTransition(0, AnimR.anim.exit_to_right)
        }
    }

    private fun injectComponent(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?,
    ) {
        // macId and userBusinessChannel can each be null here and are passed to getAppComponent as
        // they are.
        ProfileComponent.builder()
            .setModule(
                getAppComponent(
                    this,
                    macId,
                    userBusinessChannel,
                ),
            ).build()
            .injectManageProfiles(this)
    }

    private fun openProfileSetup() {
        val intent = mBankingAppNavigator.openProfileSettings()
        activityLauncher.startActivity(this, intent)
    }
}
