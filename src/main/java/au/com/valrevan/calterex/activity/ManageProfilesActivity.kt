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
     * Lazy, so the extra is read once, on first use. A missing extra counts as false, the normal
     * profiles screen.
     */
    private val removeProfileFlow by lazy {
        intent.getBooleanExtra(
            "REMOVE_PROFILE",
            false,
        )
    }

    /**
     * viewModels is lazy: the factory runs on first access, in setContent, so viewModelFactory
     * must already be injected by then.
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
        // Outside the remove-profile flow the default enter/exit animation is suppressed; the
        // remove flow keeps it.
        if (!removeProfileFlow) {
            overridePendingTransition(0, 0)
        }

        // Injection runs before super.onCreate so the lateinit fields exist before anything reads
        // them. The removed profile key may be null and is passed on as such.
        intent.getStringExtra("REMOVED_PROFILE_KEY").apply {
            injectComponent(
                macId = this,
                // The typed getter is only available from Android 13
                userBusinessChannel = if (isAtLeastAndroid13()) {
                    intent.getSerializableExtra("ARG_BUSINESS_CHANNEL", UserBusinessChannel::class.java)
                } else {
                    intent.getSerializableExtra("ARG_BUSINESS_CHANNEL") as? UserBusinessChannel
                },
            )
        }

        super.onCreate(savedInstanceState)

        setContent {
            Scaffold {
                ManageProfilesNavHost(
                    onCloseClick = ::onCloseClick,
                    onChannelSelected = ::onChannelSelected,
                    onAddClick = ::onAddClick,
                    observeSessionStatus = ::observeSessionStatus,
                    onBackClick = ::refreshProfiles,
                    onProfileSettingsClick = ::onProfileSettingsClick,
                    viewModel = viewModel,
                    uiState = viewModel.screenState,
                    loadingProfile = viewModel.loadingProfileUiState,
                )
            }
        }

        when {
            // The analytics screen and MeltaTec sub-session follow the same flag that picks the
            // enter transition.
            removeProfileFlow -> {
                MeltaTecSdk.startNewSubSession(Screen.m_profile_removed)
                analytics.trackScreenView(ScreenName.PROFILE_REMOVED.value)
            }
            else -> {
                MeltaTecSdk.startNewSubSession(Screen.m_profiles)
                analytics.trackScreenView(ScreenName.PROFILES.value)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the add or settings screens reloads the list.
        viewModel.refreshData()
    }

    private fun refreshProfiles() {
        viewModel.refreshProfiles()
    }

    private fun onProfileSettingsClick() {
        openProfileSetup()

        analytics.trackScreenWithLabel("Profile settings", ScreenName.PROFILES.value)
    }

    private fun onCloseClick() {
        closeScreen(removeProfileFlow)
        analytics.trackScreenWithLabel("Close", ScreenName.PROFILES.value)
    }

    private fun onChannelSelected(mac: String, channel: ChannelItemUiState) {
        viewModel.performProfileSwitch(mac, channel)
    }

    private fun onAddClick() {
        if (viewModel.shouldShowAddExistingProfile()) {
            openAddExistingProfiles()
        } else {
            openAddNewProfile()
        }

        analytics.trackScreenWithLabel("Add", ScreenName.PROFILES.value)
    }

    private fun observeSessionStatus() {
        // Plain let, not ?.let: a null status still reaches handleSessionStatus and opens home
        // without clearing the top.
        viewModel.getSessionStatusUpdate()?.asSessionStatus().let(::handleSessionStatus)
    }

    private fun handleSessionStatus(newSessionStatus: ManageProfilesViewModel.NewSessionStatus?) {
        // A removed profile always opens home with clearTop false. Otherwise the status decides,
        // defaulting to false when null.
        if (newSessionStatus != null && newSessionStatus.isProfileRemoved) {
            getAppComponent(this).homeNavigator().openHome(this, false)
        } else {
            val clearTop = newSessionStatus?.shouldClearTop ?: false
            getAppComponent(this).homeNavigator().openHome(this, clearTop)
        }
        overridePendingTransition(
            AnimR.anim.anim_slide_in_left,
            AnimR.anim.anim_slide_out_right,
        )
    }

    private fun openAddNewProfile() {
        val addNewProfileIntent = mBankingAppNavigator.newProfileIntent()
        when {
            // With an active session the add screen starts directly; without one it goes through
            // launchActivity.
            sessionManager.hasActiveSession() -> {
                activityLauncher.startActivity(this, addNewProfileIntent)
            }
            else -> activityLauncher.launchActivity(
                activity = this,
                targetIntent = addNewProfileIntent,
            )
        }
    }

    private fun openAddExistingProfiles() {
        val addExistingProfileIntent = AddExistingProfilesSelectProfileActivity.createIntent(this)

        activityLauncher.startActivity(this, addExistingProfileIntent)
    }

    private fun closeScreen(isRemoveProfileFlow: Boolean) {
        // In the remove-profile flow Close does not finish the screen, but the Close event is
        // still tracked.
        if (!isRemoveProfileFlow) {
            finish()
            overridePendingTransition(0, AnimR.anim.exit_to_right)
        }
    }

    private fun injectComponent(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?,
    ) {
        ProfileComponent.builder()
            .appComponent(
                getAppComponent(
                    this,
                    macId,
                    userBusinessChannel,
                ),
            ).build()
            .inject(this)
    }

    private fun openProfileSetup() {
        val intent = mBankingAppNavigator.profileSettingsIntent()
        activityLauncher.startActivity(this, intent)
    }
}
