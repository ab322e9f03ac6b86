/*
 * Shows the onboarding profile selection screen in Compose, reading the selection mode and an
 * optional business channel from its arguments. Injection happens in onAttachToContext before the
 * host activity is cast to SelectMultiProfileListener, so the host must implement it. The view
 * model is seeded from the arguments and its selectionState is watched: a Ready state calls
 * onSelectionDone, and every observed state is cleared afterwards. Taps go either to the listener
 * or to the view model, depending on the selection mode.
 */
package app.login.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import analytics2.Analytics
import analytics2.trackScreenEvent
import app.analytics4.ScreenName
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.biometric2.ViewModelFactory
import app.di5.OnBoardingComponent
import app.di5.PresenterModule
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.view.BaseFragment
import authenticator.ui.ChannelProfile
import authenticator.ui.ProfileScreenState
import authenticator.ui.SelectProfilesUi
import editprofile.viewmodel.OnBoardingSelectMultiProfileViewModel
import javax.inject.Inject

class OnBoardingSelectMultiProfileFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<OnBoardingSelectMultiProfileViewModel>

    @Inject
    lateinit var analytics: Analytics

    /**
     * The delegate resolves lazily, so viewModelFactory must be injected before first access,
     * which happens in onCreateView.
     */
    private val viewModel: OnBoardingSelectMultiProfileViewModel by viewModels { viewModelFactory }

    private var listener: SelectMultiProfileListener? = null

    companion object {

        private const val PROFILE_SELECTION_TYPE = "PROFILE_SELECTION_TYPE"
        private const val USER_BUSINESS_CHANNEL = "USER_BUSINESS_CHANNEL"

        /**
         * Both values go in as Serializable; the channel may be null and is read back as null.
         */
        fun create(
            userBusinessChannel: UserBusinessChannel? = null,
            profileSelectionType: ProfileScreenState,
        ): OnBoardingSelectMultiProfileFragment =
            OnBoardingSelectMultiProfileFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PROFILE_SELECTION_TYPE, profileSelectionType)
                    putSerializable(USER_BUSINESS_CHANNEL, userBusinessChannel)
                }
            }
    }

    interface SelectMultiProfileListener {
        fun onSelectionDone()
        fun onProfileChosen(channelProfile: ChannelProfile)
    }

    /**
     * Injection runs first, so viewModelFactory and analytics are set by the time onCreateView
     * uses them.
     */
    override fun onAttachToContext(context: Context) {
        OnBoardingComponent.builder().appComponent(getAppComponent(requireBaseActivity))
            .presenterModule(PresenterModule())
            .build()
            .inject(this)
        super.onAttachToContext(context)
        // A host that does not implement the listener makes the cast fail, and the error is
        // rethrown with a message naming the required interface.
        try {
            this.listener = activity as OnBoardingSelectMultiProfileFragment.SelectMultiProfileListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements " +
                        OnBoardingSelectMultiProfileFragment.SelectMultiProfileListener::class.java.simpleName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // On Android 13 and later the typed getSerializable overload is used; older versions use
        // the untyped call with a safe cast, which yields null for a missing or mismatched value.
        val userBusinessChannel =
            if (isAtLeastAndroid13())
                arguments?.getSerializable(
                    USER_BUSINESS_CHANNEL,
                    UserBusinessChannel::class.java
                )
            else
                arguments?.getSerializable(USER_BUSINESS_CHANNEL) as? UserBusinessChannel
        val profileSelectionType: ProfileScreenState? =
            if (isAtLeastAndroid13())
                arguments?.getSerializable(
                    PROFILE_SELECTION_TYPE,
                    ProfileScreenState::class.java
                )
            else
                arguments?.getSerializable(PROFILE_SELECTION_TYPE) as? ProfileScreenState

        // Without a selection type the view model is never initialised with profiles.
        profileSelectionType?.let { viewModel.initProfiles(userBusinessChannel, it) }

        // The screen event is tracked on every onCreateView, so recreating the view tracks it
        // again.
        if (profileSelectionType == ProfileScreenState.SELECT_PROFILE_ADD_MAC) {
            analytics.trackScreenEvent(
                beanName = ScreenName.STARTING_PROFILE_ADD.label
            )
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, so it does not
            // outlive the view when the fragment stays alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Scaffold {
                    // Keyed on the view model instance, so collection starts once per composition
                    // and restarts only if that instance changes.
                    LaunchedEffect(viewModel) {
                        // snapshotFlow skips a value equal to the previous one, so clearing after
                        // each state lets a later identical Ready be delivered again.
                        snapshotFlow { viewModel.selectionState }.collect { state ->
                            if (state is OnBoardingSelectMultiProfileViewModel.ProfileSelectionState.Ready) {
                                listener?.onSelectionDone()
                            }
                            viewModel.clearSelectionState()
                        }
                    }

                    val profileUiState = viewModel.uiState

                    SelectProfilesUi(
                        selectProfilesUiState = profileUiState,
                        onClickNext = {
                            if (profileSelectionType == ProfileScreenState.SELECT_PROFILE_ADD_MAC) {
                                // In the add-Mac selection mode, Next passes the first profile
                                // straight to the listener; when there is none, the labelled
                                // return leaves the lambda without a call.
                                viewModel.firstProfile.let {
                                    listener?.onProfileChosen(it ?: return@SelectProfilesUi)
                                }
                            } else {
                                // In other modes Next only starts the image load, and completion
                                // is reported through selectionState rather than here.
                                viewModel.loadProfileImages()
                            }
                        },
                        onClickProfile = { channelProfile ->
                            if (profileSelectionType == ProfileScreenState.ADD_PROFILES ||
                                profileSelectionType == ProfileScreenState.ADD_PROFILES_ADD_MAC
                            ) {
                                // Add modes toggle membership in a multi-selection; every other
                                // mode treats a tap as the final choice and informs the listener
                                // at once.
                                viewModel.toggleProfileSelection(channelProfile)
                            } else listener?.onProfileChosen(channelProfile)
                        })
                }
                // The analytics screen context is composed only in the same mode that tracks the
                // screen event above, and outside the Scaffold.
                if (profileSelectionType == ProfileScreenState.SELECT_PROFILE_ADD_MAC) {
                    MeltaTecComposeContext(Screen.m_starting_profile_add)
                }
            }
        }
    }
}
