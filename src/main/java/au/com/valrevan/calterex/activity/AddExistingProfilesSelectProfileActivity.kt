/*
 * Drives the add-existing-profile flow: the view model emits navigation events, and this activity
 * turns each one into a fragment swap in one container, a progress bar, or the launch of a PIN or
 * locked-login screen. Events are collected only while the activity is resumed, and the view
 * model's event is cleared after each one. Results from launched screens go back to the view model
 * (finish or cancel after the PIN, reset to profiles after a locked login), which then emits the
 * next event. Each fragment screen has a back-stack tag, so showing it again pops back to it
 * rather than adding a copy.
 */
package au.com.valrevan.calterex.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.biometric2.ViewModelFactory
import app.profile.di.ProfileComponent
import app.resources5.R as AnimR
import app.util3.getAppComponent
import app.util3.setVisibleAnimated
import au.com.valrevan.authentication.view.activity.LoginHardLockedActivity
import au.com.valrevan.authentication.view.activity.LoginSoftLockedActivity
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import designsystem.R as DesignR
import kotlinx.coroutines.launch
import calterex.R
import profiles.ProfilesToAddFragment
import profiles.ProfilesToAddFragment.ProfilesToAddListener
import profiles2.AddExistingProfilesSelectProfileViewModel
import profiles2.AddExistingProfilesSelectProfileViewModel.NavEvent
import viewbinding2.ProgressLayoutWithBarBinding
import javax.inject.Inject
import app.login.fragment.LoadingProfileFragment
import app.resources3.LoadingProfileUiState
import app.menu2.ChannelItemUiState

/**
 * Implements ProfilesToAddListener so the profile list fragment can pass a chosen profile channel
 * straight to the view model.
 */
class AddExistingProfilesSelectProfileActivity : BaseActivity(), ProfilesToAddListener {

    /**
     * Set by injectDependencies at the start of onCreate; it must be set before viewModel is first
     * read, because the lazy delegate reads this factory then.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AddExistingProfilesSelectProfileViewModel>

    private lateinit var binding: ProgressLayoutWithBarBinding

    /**
     * Created lazily on first access, which is viewModel.watchState() in onCreate, after injection
     * has run.
     */
    private val viewModel by viewModels<AddExistingProfilesSelectProfileViewModel> { viewModelFactory }

    /**
     * Registered in a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; it is passed to showLoginPin for the PIN screen.
     */
    private val profileResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleActivityResult(it)
    }

    /**
     * The result code is ignored: whatever the soft- or hard-locked screen returns, the view model
     * goes back to the profile list.
     */
    private val loginLockedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.resetToProfiles()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so injected fields are ready before any base-class setup that
        // may use them.
        injectDependencies()
        setNavIconEnabled(true)

        super.onCreate(savedInstanceState)
        window?.setStatusBarColor(ContextCompat.getColor(this, DesignR.color.background))
        binding = ProgressLayoutWithBarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts the view model's state watching before the two collectors below begin reading its
        // flows.
        viewModel.watchState()

        lifecycleScope.launch {
            // flowWithLifecycle with RESUMED stops collecting when the activity pauses and resumes
            // it afterwards, so fragment transactions and launches only run while resumed.
            viewModel.navEventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { event ->
                    when (event) {
                        is NavEvent.PinScreen ->
                            launchAddProfileLogin(
                                macId = event.macId,
                                userBusinessChannel = event.businessChannel,
                                shouldShowBiometricLogin = event.shouldShowBiometricLogin
                            )
                        NavEvent.ProfileList -> showInactiveProfilesList()
                        is NavEvent.LoadingProfile -> showLoadingProfileState(event.loadingProfileUiState)
                        NavEvent.SoftLocked -> launchSoftLockedLogin()
                        NavEvent.HardLocked -> launchHardLockedLogin()
                        NavEvent.LoadingProfileForCurrentMac -> showProgress()
                        NavEvent.Finish -> {
                            // Starts AddExistingProfilesActivity; this activity is not finished
                            // here.
                            getAppComponent().activityLauncher().startActivity(
                                this@AddExistingProfilesSelectProfileActivity,
                                AddExistingProfilesActivity.createIntent(this@AddExistingProfilesSelectProfileActivity)
                            )
                            // Zero animation ids turn off the window transition for this switch.
                            overridePendingTransition(0, 0)
                        }
                        // No pending event
                        null -> Unit
                    }
                    // Runs after every event, including null, so the view model's pending event is
                    // emptied once it has been handled.
                    viewModel.clearNavEvent()
                }
        }

        lifecycleScope.launch {
            // A true value shows the error toast and pops the top screen. hideLoading is then
            // called on every emission, true or false.
            viewModel.isLoadingFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { value ->
                    if (value) {
                        showErrorDialog()
                    }
                    viewModel.hideLoading()
                }
        }
    }

    private fun launchHardLockedLogin() {
        // Stops the spinner before the locked screen covers this one; loginLockedLauncher receives
        // its result.
        hideProgress()

        activityLauncher.launchActivityWithResult(
            this,
            LoginHardLockedActivity.createIntent(this),
            loginLockedLauncher
        )
    }

    private fun launchSoftLockedLogin() {
        hideProgress()

        activityLauncher.launchActivityWithResult(
            this,
            LoginSoftLockedActivity.createIntent(this),
            loginLockedLauncher
        )
    }

    private fun hideProgress() {
        binding.progressBar.setVisibleAnimated(false)
    }

    private fun showProgress() {
        // An empty Fragment is pushed under this tag so the container is blank while the bar
        // spins. If it is already in the stack, popBackStack with flag 0 removes only the entries
        // above it and keeps it.
        if (supportFragmentManager.findFragmentByTag("TAG_SHOW_PROGRESS") == null) {
            supportFragmentManager.beginTransaction()
                .addToBackStack("TAG_SHOW_PROGRESS")
                .applyAnimations()
                .replace(R.id.fragment_container, Fragment(), "TAG_SHOW_PROGRESS")
                .commit()
        } else {
            supportFragmentManager.popBackStack("TAG_SHOW_PROGRESS", 0)
        }
        binding.progressBar.setVisibleAnimated(true)
    }

    private fun showLoadingProfileState(loadingProfileUiState: LoadingProfileUiState) {
        hideProgress()

        // The profile name is part of the tag, so each profile gets its own back-stack entry; for
        // example, the name Work gives TAG_SHOW_LOADING_PROFILEWork.
        val tag = "TAG_SHOW_LOADING_PROFILE${loadingProfileUiState.profileName}"
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = LoadingProfileFragment.newInstance(loadingProfileUiState)

            supportFragmentManager.beginTransaction()
                .addToBackStack(tag)
                .applyAnimations()
                .replace(R.id.fragment_container, fragment, tag)
                .apply {
                    // The enter transition is set on the fragment before commit, so the slide-in
                    // from the end edge (500 ms, decelerating) is in place when the fragment is
                    // added.
                    fragment.enterTransition = Slide(Gravity.END).setDuration(500).setInterpolator(
                        DecelerateInterpolator())
                }
                .commit()
        } else {
            supportFragmentManager.popBackStack(tag, 0)
        }
    }

    /**
     * Same lookup-or-pop pattern as the other screens, under the fixed inactive-profiles tag.
     */
    private fun showInactiveProfilesList() {
        hideProgress()

        if (supportFragmentManager.findFragmentByTag("TAG_SHOW_INACTIVE_PROFILES") == null) {
            val fragment = ProfilesToAddFragment.create()

            supportFragmentManager.beginTransaction()
                .addToBackStack("TAG_SHOW_INACTIVE_PROFILES")
                .applyAnimations()
                .replace(R.id.fragment_container, fragment, "TAG_SHOW_INACTIVE_PROFILES")
                .apply {
                    fragment.enterTransition = Slide(Gravity.END).setDuration(500).setInterpolator(
                        DecelerateInterpolator())
                }
                .commit()
        } else {
            supportFragmentManager.popBackStack("TAG_SHOW_INACTIVE_PROFILES", 0)
        }
    }

    private fun showErrorDialog() {
        // Pops the top back-stack entry, such as a progress or loading screen, before the error
        // toast is shown.
        supportFragmentManager.popBackStack()
        ToastHelper.showTypedToast(
            this,
            getString(R.string.error_message),
            ToastHelper.ToastType.ERROR
        )
    }

    override fun onProfileChannelSelected(
        macId: String,
        channelItemUiState: ChannelItemUiState
    ) {
        // The chosen macId and channel go to the view model, which decides which navigation event
        // comes next.
        viewModel.onClickProfile(macId, channelItemUiState)
    }

    // Back only closes the screen while the profile list is on top
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // super is not called, so back does nothing unless the last fragment in the manager is the
        // profile list; in that case the activity finishes.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment is ProfilesToAddFragment) {
            finish()
        }
    }

    private fun launchAddProfileLogin(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?,
        shouldShowBiometricLogin: Boolean
    ) {
        hideProgress()
        // Display options for the login PIN screen; the biometric flag is passed both in this
        // bundle and as a named argument.
        val bundle = Bundle().apply {
            putString("display_title", getString(R.string.add_profile_title))
            putBoolean("is_to_add_profile", true)
            putBoolean("display_login_with_mac", true)
            putBoolean("show_animation", true)
            putBoolean("show logo", false)
            putBoolean("show disclaimer", false)
            putBoolean("should_show_biometric_login", shouldShowBiometricLogin)
            putInt("view_background", DesignR.color.background)
        }

        activityLauncher.showLoginPin(
            this,
            macId,
            userBusinessChannel,
            bundle,
            null,
            true,
            shouldShowBiometricLogin = shouldShowBiometricLogin,
            activityResultLauncher = profileResultLauncher
        )

    }

    private fun handleActivityResult(result: ActivityResult) {
        // Only RESULT_OK finishes the flow; any other code, including a cancel, goes to onCancel.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.finish()
        } else {
            viewModel.onCancel()
        }
    }

    /**
     * The same enter and exit animations are used for pop transitions, so going back animates like
     * going forward.
     */
    private fun FragmentTransaction.applyAnimations(): FragmentTransaction {
        return setCustomAnimations(
            AnimR.anim.enter,
            AnimR.anim.exit,
            AnimR.anim.enter,
            AnimR.anim.exit
        )
    }

    private fun injectDependencies() {
        // Builds the profile component on the app component and injects this activity's fields.
        ProfileComponent.builder()
            .setModule(getAppComponent())
            .build()
            .injectAddExistingProfilesSelectProfile(this)
    }

    companion object {
        /**
         * The intent takes no extras; all start-up state comes from the view model.
         */
        fun createIntent(
            context: Context
        ): Intent {
            return Intent(context, AddExistingProfilesSelectProfileActivity::class.java)
        }
    }
}
