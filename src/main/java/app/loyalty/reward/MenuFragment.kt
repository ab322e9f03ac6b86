/*
 * Hosts a Compose menu screen inside an XML-inflated fragment and turns each menu callback into an
 * analytics event plus a navigation. Dependencies are injected in onCreate before super.onCreate,
 * the binding is inflated in onCreateView, and the Compose content is set in onViewCreated,
 * drawing its state from MenuViewModel. Row clicks pass through handleMenuItem, which maps each
 * MenuRowType to a tracked click and a launch through activityLauncher, while link rows use plain
 * ACTION_VIEW intents. A main-thread handler delays the what's-new launch, and onDestroyView
 * clears its pending callbacks.
 */
package app.loyalty.reward

import analytics2.Analytics
import analytics2.trackScreenClick
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import app.analytics.events3.ContactUsMenuClickEvent
import app.chat4.MiawChatLauncher
import app.di4.DaggerAppComponent
import app.di4.DashboardModule
import app.intents2.IntentNavigator
import app.menu2.MenuType as MenuRowType
import app.phone.PhoneInfoProvider
import app.resources5.R
import app.session.SessionManager
import app.ui.theme.Scaffold
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty as viewBinding
import au.com.valrevan.appsetup.view.activity.AppSetUpActivity
import au.com.valrevan.databinding.FragmentMenuBinding
import au.com.valrevan.calterex.ui.screen.MenuScreen
import au.com.valrevan.view.BaseFragment
import dashboard.results.registerFragmentResult
import home.MenuViewModel
import intents.dialPhone
import intents.showToast
import javax.inject.Inject
import app.core.FeatureFlags

/**
 * Menu screen fragment displaying menu items and actions.
 *
 * Compose UI is used inside this Fragment through a small XML container.
 */
class MenuFragment : BaseFragment() {

    /**
     * Handed to the viewModels delegate, so it must be injected before viewModel is first read;
     * injectDependencies in onCreate ensures this.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MenuViewModel>

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var featureFlags: FeatureFlags

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var deepLinkRouter: SessionManager

    /**
     * Supplies the help-centre link text and the phone number used by openHelpCentre and the
     * call-us callback.
     */
    @Inject
    lateinit var supportRepository: PhoneInfoProvider

    /**
     * Created lazily on first access through the injected factory, so the first read must come
     * after onCreate.
     */
    private val viewModel: MenuViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Assigned in onCreateView and read in setupComposeView, so setupComposeView must only run
     * after onCreateView has set it.
     */
    private var binding: FragmentMenuBinding by viewBinding()

    /**
     * Bound to the main looper so delayed launches run on the UI thread; onDestroyView removes
     * everything posted here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created when the fragment is constructed and passed to openHelpChat, which starts the chat
     * through it instead of a plain startActivity.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> = registerFragmentResult()

    private fun launchClosedAccounts() {
        activityLauncher.startActivity(
            requireBaseActivity, intent = mBankingAppNavigator.openClosedAccounts()
        )
    }

    private fun openProfile() {
        analytics.trackScreenClick("View profile", "Menu")
        val profileIntent = mBankingAppNavigator.openProfileSettings()
        activityLauncher.startActivity(requireBaseActivity, profileIntent)
    }

    private fun openFeedback() {
        val intent = mBankingAppNavigator.openZalbetiaFeedback()
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    private fun openAccount() {
        activityLauncher.startActivity(
                requireBaseActivity,
                mBankingAppNavigator.openOffers()
        )
    }

    /**
     * Tags the chat with the "Q_HELP_MENU" origin and forwards the conversation id unchanged,
     * which may be null.
     */
    private fun openHelpChat(miawConversationId: String?) {
        activityLauncher.startActivityWithLauncher(
                activity = requireBaseActivity,
                intent = mBankingAppNavigator.openChat(
                        by = "Q_HELP_MENU",
                        miawSessionId = miawConversationId
                ),
                activityResultLauncher = intentLauncher
        )
    }

    private fun openLegal() {
        analytics.trackScreenClick("Legal", "Menu")
        startActivity(Intent(Intent.ACTION_VIEW, getString(R.string.legal_url).toUri()))
    }

    private fun openAppSetUp() {
        analytics.trackScreenClick("App set up", "Menu")
        activityLauncher.startActivity(
            activity = requireBaseActivity,
            intent = AppSetUpActivity.createIntent(requireContext())
        )
    }

    private fun openQuabeZa() {
        analytics.trackScreenClick("Financial assistance", "Menu help")
        activityLauncher.startActivity(
                activity = requireBaseActivity,
                intent = mBankingAppNavigator.openQuabeZa()
        )
    }

    private fun openTravel() {
        activityLauncher.startActivity(
                activity = requireBaseActivity,
                intent = mBankingAppNavigator.openTrip()
        )
    }

    private fun openPayId() {
        activityLauncher.startActivity(
                activity = requireBaseActivity,
                intent = mBankingAppNavigator.openManagePayId()
        )
    }

    private fun openHelpCentre() {
        analytics.trackScreenClick("Help Centre", "Menu")
        startActivity(
                Intent(Intent.ACTION_VIEW, supportRepository.getHelpLinkText().toUri())
        )
    }

    /**
     * The help item does not navigate here; it only notifies the view model through onHelpClicked.
     */
    override fun onClickHelpAndSupportItem() {
        viewModel.onHelpClicked()
    }

    override fun onClickWhatsNewItem() {
        showWhatsNew()
    }

    /**
     * Injection runs before super.onCreate, so the lateinit fields are already set when later
     * lifecycle steps read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuBinding.inflate(inflater)
        return binding.root
    }

    /**
     * onStart is called on every resume, not only the first, so the view model is triggered again
     * each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeView()
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback and message, so a what's-new launch still
        // waiting in its 250 ms delay is dropped once the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * A session change reloads the view model rather than rebuilding the Compose content.
     */
    override fun sessionStatusChanged() {
        viewModel.reload()
    }

    private fun openComplaints() {
        analytics.trackScreenClick("Complaints", "Menu")
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                getString(R.string.complaints_url).toUri()
            )
        )
    }

    /**
     * WHATS_NEW tracks no click here because showWhatsNew records its own "What's new" event.
     */
    private fun handleMenuItem(
        menuRowType: MenuRowType,
        miawConversationId: String?
    ) {
        when (menuRowType) {
            MenuRowType.TRAVEL -> {
                analytics.trackScreenClick("Travel", "Menu")
                openTravel()
            }

            MenuRowType.NPP -> {
                analytics.trackScreenClick("PayID", "Menu")
                openPayId()
            }

            MenuRowType.CLOSED_ACCOUNTS -> {
                analytics.trackScreenClick("Closed accounts", "Menu")
                launchClosedAccounts()
            }

            // HELP_Q and HELP_MIAW log the same "Help & support" click but open different chat
            // flows: the Q flow goes through intentLauncher, the MIAW flow through
            // MiawChatLauncher.
            MenuRowType.HELP_Q -> {
                analytics.trackScreenClick("Help & support", "Menu")
                openHelpChat(miawConversationId = miawConversationId)
            }

            MenuRowType.HELP_MIAW -> {
                analytics.trackScreenClick("Help & support", "Menu")
                openMiawChat(miawConversationId = miawConversationId)
            }

            MenuRowType.FEEDBACK -> {
                analytics.trackScreenClick("Feedback", "Menu")
                openFeedback()
            }

            MenuRowType.WHATS_NEW -> {
                showWhatsNew()
            }

            MenuRowType.OPEN_ACCOUNT -> {
                analytics.trackScreenClick("Open an account", "Menu")
                openAccount()
            }

            // The view model logs out first, and only then does the host activity close its
            // session.
            MenuRowType.LOG_OUT -> {
                analytics.trackScreenClick("Log out", "Menu")
                viewModel.logout3()
                requireBaseActivity.closeSession()
            }
        }
    }

    /**
     * A new MiawChatLauncher is built on each call from the current activity; a null id comes from
     * the live-chat callback.
     */
    private fun openMiawChat(miawConversationId: String?) {
        MiawChatLauncher(
            appNav = mBankingAppNavigator,
            activityLauncher = activityLauncher,
            activity = requireActivity()
        ).startConversation(
            helpMenuConversationId = miawConversationId
        )
        // The slide-up transition is set right after the conversation starts, so it replaces the
        // default animation for that launch.
        requireActivity().overridePendingTransition(
            R.anim.slide_in_up, R.anim.slide_out_up
        )
    }

    /**
     * The click is tracked at once, but the launch waits 250 ms; if the view is destroyed within
     * that window, onDestroyView removes the callback and nothing opens.
     */
    private fun showWhatsNew() {
        analytics.trackScreenClick("What's new", "Menu")
        mainHandler.postDelayed({
            activityLauncher.startActivity(
                activity = requireBaseActivity,
                intent = mBankingAppNavigator.openWhatsNew(false)
            )
        }, 250)
    }

    private fun setupComposeView() {
        with(binding.composeView) {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // ties it to the fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Scaffold {
                    // onClickMenu casts the row type to MenuRowType before dispatching; the
                    // call-us callback uses activity?. so it does nothing when the fragment is
                    // detached; onDismissRequest hands dismissal back to the view model's
                    // resetState.
                    MenuScreen(
                        state = viewModel.getState(),
                        onClickViewProfile = { openProfile() },
                        onClickLegal = { openLegal() },
                        onClickAppSetup = { openAppSetUp() },
                        onClickMenu = { rowType, miawId ->
                            handleMenuItem(rowType as MenuRowType, miawId)
                        },
                        onClickHelpCentre = {
                            openHelpCentre()
                        },
                        onClickLiveChat = {
                            openMiawChat(null)
                        },
                        onClickContactUs = { showMessage() },
                        onClickCallUs = {
                            this@MenuFragment.activity?.dialPhone(supportRepository.getPhoneNumber())
                        },
                        onClickComplaints = {
                            openComplaints()
                        },
                        onClickQuabeZa = {
                            openQuabeZa()
                        },
                        onDismissRequest = {
                            viewModel.resetState()
                        }
                    )
                }
            }
        }
    }

    /**
     * Builds a component from the activity's app component plus a fresh DashboardModule, then
     * injects this fragment; requireActivity needs the fragment to be attached, which holds in
     * onCreate.
     */
    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .dashboardModule(DashboardModule())
            .build()
            .inject(this)
    }

    /**
     * The event is tracked even when the activity is null, but the toast is then skipped.
     */
    private fun showMessage() {
        analytics.trackEvent(ContactUsMenuClickEvent())
        this.activity?.showToast(getString(R.string.contact_us_message))
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its state comes from injection and the
         * view model.
         */
        fun newInstance() = MenuFragment()
    }
}
