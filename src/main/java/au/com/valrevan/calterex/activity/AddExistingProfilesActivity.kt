/*
 * Hosts the flow for adding existing profiles as a single container that swaps fragments over a
 * progress bar layout. Navigation runs in a loop: the view model calls the NavigationListener
 * methods to show progress, the choose-profile fragment, the edit-profile fragment or the success
 * screen. The fragments report back through their listener callbacks, which forward to the view
 * model, so the view model decides every next screen. Each fragment swap is skipped when a
 * fragment with the same tag already exists, which stops repeated calls from stacking duplicates.
 */
package au.com.valrevan.calterex.activity

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.transition.Slide
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.view.BaseActivity
import viewbinding2.ProgressLayoutBinding
import app.biometric2.ViewModelFactory
import app.profile.di.ProfileComponent
import javax.inject.Inject
import authenticator.ui.ChannelProfile
import authenticator.ui.ProfileScreenState
import app.login.fragment.OnBoardingEditProfileFragment
import app.login.fragment.OnBoardingSelectMultiProfileFragment
import resources.R
import app.util3.getAppComponent
import app.util3.setVisible
import profiles2.AddExistingProfilesViewModel
import design.R as DesignR
import menu.R as MenuR

internal class AddExistingProfilesActivity : BaseActivity(), AddExistingProfilesViewModel.NavigationListener,
    OnBoardingEditProfileFragment.EditProfileListener, OnBoardingSelectMultiProfileFragment.SelectMultiProfileListener {
    companion object {
        fun createIntent(context: Context) = Intent(context, AddExistingProfilesActivity::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AddExistingProfilesViewModel>

    private val viewModel: AddExistingProfilesViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ProgressLayoutBinding

    private fun injectDependencies() {
        ProfileComponent.builder()
            .setModule(getAppComponent())
            .build()
            .injectAddExistingProfiles(this)
    }

    /**
     * The fade is set on the window before the launch so the scene-transition bundle uses it as
     * this activity's 500 ms exit.
     */
    override fun navigateToProfileAddSuccess() {
        window.exitTransition = Fade().setDuration(500L).setInterpolator(AccelerateInterpolator())
        activityLauncher.openActivity(
            this,
            AddExistingProfilesSuccessActivity.createIntent(this),
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initial injection and set UI accordingly
        injectDependencies()
        setNavIconEnabled(true)

        super.onCreate(savedInstanceState)
        window?.statusBarColor = ContextCompat.getColor(this, DesignR.color.status_bar)

        // inflate ui with view binding
        binding = ProgressLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // connect view model to activity
        viewModel.listener = this
        // listener is assigned first, so any navigation callback fired while the active channel
        // loads has a receiver.
        viewModel.loadActiveChannel()
    }

    /**
     * Lint is suppressed because super.onBackPressed is never called, so system back never pops
     * fragments or closes the activity.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // back button press only works for edit profile
        val backStack = supportFragmentManager.fragments
        // Back acts only when the top fragment is the edit screen and the view model's
        // defaultAccount is false, and then it returns to the choose screen. An empty fragment
        // list gives null and does nothing.
        if (backStack.lastOrNull() is OnBoardingEditProfileFragment && !viewModel.defaultAccount) {
            onEditFinished()
        }
    }

    /**
     * The chosen profile is not passed on, so the view model picks which profile to edit.
     */
    override fun onProfileChosen(channelProfile: ChannelProfile) {
        viewModel.showEditProfileScreen()
    }

    override fun showProgress() {
        // An empty Fragment replaces the container so earlier screens are cleared while loading.
        // It is not put on the back stack. The progress bar is shown even when the placeholder
        // already exists.
        if (supportFragmentManager.findFragmentByTag("TAG_SHOW_PROGRESS") == null) {
            supportFragmentManager
                .beginTransaction()
                .applySlideAnimations()
                .replace(MenuR.id.container, Fragment(), "TAG_SHOW_PROGRESS")
                .commit()
        }
        binding.progressBar.setVisible(true)
    }

    /**
     * The same enter and exit animations are used for both pushing and popping.
     */
    private fun FragmentTransaction.applySlideAnimations() = setCustomAnimations(
        R.anim.transition_enter,
        R.anim.transition_exit,
        R.anim.transition_enter,
        R.anim.transition_exit,
    )

    override fun navigateToEditProfile(profile: UserBusinessChannel, showBackNav: Boolean) {
        // The tag holds the profile's string form, so each profile gets its own fragment and a
        // repeat for the same one is skipped.
        val tag = "TAG_SHOW_EDIT_PROFILE" + profile
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = OnBoardingEditProfileFragment.newInstance(profile, showBackNav)
            // Adding to the back stack keeps the replaced screen, but only the fragment manager
            // can pop it, because onBackPressed never does.
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .applySlideAnimations()
                .replace(MenuR.id.container, fragment, tag)
                .apply {
                    // The enter transition is set inside the transaction chain before commit, so
                    // it is already on the fragment when the fragment is shown.
                    fragment.enterTransition = Slide(Gravity.END).setDuration(500L).setInterpolator(
                        DecelerateInterpolator(),
                    )
                }
                .commit()
        }
    }

    override fun navigateToAddProfile(profile: UserBusinessChannel, profileSelectionType: ProfileScreenState) {
        // This tag uses only the selection type. A second request with the same ProfileScreenState
        // is skipped even when the profile differs, unlike the per-profile edit tag.
        val tag = "TAG_SHOW_CHOOSE_PROFILE_TO_ADD" + profileSelectionType.name
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = OnBoardingSelectMultiProfileFragment.create(profile, profileSelectionType)
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .applySlideAnimations()
                .replace(MenuR.id.container, fragment, tag)
                .apply {
                    fragment.enterTransition = Slide(Gravity.END).setDuration(500L).setInterpolator(
                        DecelerateInterpolator(),
                    )
                }
                .commit()
        }
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    /**
     * The profile may be null and is passed to the view model unchanged, which saves the name and
     * image.
     */
    override fun onProfileUpdated(preferredName: String, profileImage: String, profile: UserBusinessChannel?) {
        viewModel.updateAndSaveProfile(preferredName, profileImage, profile)
    }

    /**
     * Finishing a multi-select goes to the edit screen, and finishing an edit goes back to the
     * choose screen below.
     */
    override fun onSelectionDone() {
        viewModel.showEditProfileScreen()
    }

    override fun onEditFinished() {
        viewModel.showChooseProfileScreen()
    }
}
