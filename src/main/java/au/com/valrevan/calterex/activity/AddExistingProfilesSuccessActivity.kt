/*
 * Shows the success screen after existing profiles are added, then moves the user on to the
 * dashboard. It injects dependencies, sets a slide-and-fade enter transition and collects
 * navigation events from ProfileSuccessViewModel while the activity is at least started. A
 * ShowProfileSuccess event puts the profile-selection fragment into the container. A Finish event
 * schedules background loading and opens the dashboard. Each collected value is followed by
 * clearNavState, and the fragment's listener callbacks both call dismiss on the view model.
 */
package au.com.valrevan.calterex.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.transition.Slide
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.login.fragment.OnBoardingSelectMultiProfileFragment
import app.biometric2.ViewModelFactory
import app.util3.getAppComponent
import authenticator.ui.ChannelProfile
import authenticator.ui.ProfileScreenState
import au.com.valrevan.calterex.R
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.view.BaseActivity
import kotlinx.coroutines.launch
import profiles2.ProfileSuccessViewModel
import profiles2.ProfileSuccessViewModel.EntryNavEvent
import app.profile.di.ProfileComponent
import viewbinding2.FrameLayoutBinding
import javax.inject.Inject

class AddExistingProfilesSuccessActivity : BaseActivity(),
    OnBoardingSelectMultiProfileFragment.SelectMultiProfileListener {

    /**
     * Filled by injectDependencies and read only through the viewModel delegate's factory
     * producer.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<ProfileSuccessViewModel>
    private lateinit var binding: FrameLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit factory is set before anything can first
        // touch viewModel.
        injectDependencies()
        super.onCreate(savedInstanceState)
        window.enterTransition = android.transition.TransitionSet()
            .addTransition(Slide(Gravity.END).setInterpolator(DecelerateInterpolator()))
            .addTransition(Fade().setInterpolator(AccelerateInterpolator()))
            .setDuration(500)

        binding = FrameLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on each start, so events are
            // handled only while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navStateFlow.collect { navState ->
                    when (navState) {
                        is EntryNavEvent.ShowProfileSuccess -> {
                            showChooseProfileDialog(navState.businessChannel)
                        }

                        EntryNavEvent.Finish -> {
                            loadData()
                        }

                        // Null means no pending event, and clearNavState still runs for it below.
                        null -> {}
                    }
                    viewModel.clearNavState()
                }
            }
        }
    }

    private fun loadData() {
        // Loading is handed to a background worker before navigating, and the dashboard is told
        // not to show biometric login.
        LoadDataBackgroundWorker.scheduleWork(this)
        getAppComponent(this).appNavigator().openDashboard(this, shouldShowBiometricLogin = false)
    }

    /**
     * Created lazily on first access, using the injected factory.
     */
    private val viewModel: ProfileSuccessViewModel
            by viewModels<ProfileSuccessViewModel>(
                factoryProducer = { viewModelFactory }
            )

    private fun injectDependencies() {
        ProfileComponent.builder()
            .setModule(getAppComponent(this))
            .build()
            .injectAddExistingProfilesSuccess(this)
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, AddExistingProfilesSuccessActivity::class.java)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Empty, as we want to prevent user navigating back
    }

    private fun showChooseProfileDialog(userBusinessChannel: UserBusinessChannel?) {
        // The tag lookup stops a repeated ShowProfileSuccess event from adding a second copy of
        // the fragment.
        if (supportFragmentManager.findFragmentByTag("TAG_SHOW_CHOOSE_PROFILE_TO_ADD") == null) {
            supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace(
                    R.id.container,
                    OnBoardingSelectMultiProfileFragment.create(
                        userBusinessChannel,
                        ProfileScreenState.SELECT_PROFILE_ADD_MAC,
                    ),
                    "TAG_SHOW_CHOOSE_PROFILE_TO_ADD"
                )
                .commit()
        }
    }

    /**
     * Finishing the selection only tells the view model to dismiss.
     */
    override fun onSelectionDone() {
        viewModel.dismiss()
    }

    /**
     * The chosen profile is not used here; this callback ends the same way as onSelectionDone.
     */
    override fun onProfileChosen(channelProfile: ChannelProfile) {
        viewModel.dismiss()
    }
}
