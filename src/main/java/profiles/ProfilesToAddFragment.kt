/*
 * Hosts a Compose profile-management screen inside a fragment: dependencies are injected on
 * attach, the hosting activity is captured as the selection listener, and profiles are loaded when
 * the view is created. Tapping a profile channel is forwarded to the activity through
 * ProfilesToAddListener, back finishes the activity, and the bottom button starts the add-profile
 * flow through the navigator's intent.
 */
package profiles

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.biometric2.ViewModelFactory
import app.intents2.IntentNavigator
import app.menu2.ChannelItemUiState
import app.profile.di.ProfileComponent
import app.ui.theme.Scaffold
import app.util3.getAppComponent
import au.com.valrevan.calterex.ui.screen.ManageProfilesScreen
import au.com.valrevan.view.BaseFragment
import javax.inject.Inject
import profiles2.ProfilesToAddViewModel

class ProfilesToAddFragment : BaseFragment() {

    companion object {
        fun create(): ProfilesToAddFragment {
            return ProfilesToAddFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ProfilesToAddViewModel>

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * The factory is only read on first access, which happens in onCreateView, after
     * onAttachToContext has injected it.
     */
    private val viewModel: ProfilesToAddViewModel by viewModels {
        viewModelFactory
    }

    private var listener: ProfilesToAddListener? = null

    interface ProfilesToAddListener {
        fun onProfileChannelSelected(
            macId: String,
            channelItemUiState: ChannelItemUiState
        )
    }

    private fun injectDependencies() {
        ProfileComponent.builder()
            .setModule(requireActivity().getAppComponent())
            .build()
            .injectProfilesToAddFragment(this)
    }

    private fun launchAddProfileFlow() {
        activityLauncher.launch(requireBaseActivity, mBankingAppNavigator.openLoginAddMac())
    }

    /**
     * Injection runs before anything else so viewModelFactory and mBankingAppNavigator are set
     * before any later lifecycle step uses them.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies()
        super.onAttachToContext(context)
        try {
            // An activity that does not implement ProfilesToAddListener fails attach with a
            // ClassCastException that names the required interface.
            listener = activity as ProfilesToAddListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements " +
                    ProfilesToAddListener::class.java.simpleName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Loading is triggered on every view creation, so a recreated view reloads its profiles.
        viewModel.loadProfiles()
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than the
            // window, so a destroyed view does not keep running composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Scaffold {
                    // Profile taps reach the activity only while a listener is attached, and
                    // switch-animation and settings callbacks are ignored here.
                    ManageProfilesScreen(
                        manageProfilesScreenState = viewModel.getState(),
                        onClickBack = { requireActivity().finish() },
                        onClickProfile = { mac, channelItem ->
                            listener?.onProfileChannelSelected(
                                mac,
                                channelItem
                            )
                        },
                        onClickBottomButton = { launchAddProfileFlow() },
                        onSwitchAnimationDone = { },
                        onProfileSettingsClicked = { }
                    )
                }
            }
        }
    }
}
