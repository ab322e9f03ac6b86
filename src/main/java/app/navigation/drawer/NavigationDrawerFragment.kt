/*
 * Hosts the app's navigation drawer: a RecyclerView fed by a long-lived ItemAdapter, a header card
 * and a footer, all built in onCreateView and wired to DrawerPresenter in onViewCreated. The
 * presenter is injected in onCreate before anything touches it, restores its state there and
 * writes it back in onSaveInstanceState. It is attached to this fragment only between onResume and
 * onPause, the same window in which list item clicks are forwarded to it by position. It calls
 * back through the HomeView methods, each of which either updates header and footer views or
 * starts another screen through activityLauncher with an intent from IntentNavigator or an
 * activity's createIntent. showContactOptions builds a bottom sheet whose selections are routed
 * back to the presenter.
 */
package app.navigation.drawer

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.biometric2.SharedElementTransitions
import app.intents2.IntentNavigator
import app.menu.DrawerPresenter
import app.feedback.di.FeedbackComponentProvider
import app.feedback.di.HomeViewModelFactory
import app.resources5.R
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.theme.R as ThemeR
import app.util3.getAppComponent
import app.util3.pluralSuffix
import app.util3.viewLifecycleProperty
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.valrevan.appsetup.view.activity.AppSetUpActivity
import au.com.valrevan.dashboard.view.OnNavigationDrawerClickListenerItem
import au.com.valrevan.databinding.FragmentNavigationDrawerBinding
import au.com.valrevan.profile.activity.MacProfileActivity
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.useraccount.MacManageAccountsActivity
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import dashboard.results.HelpView as HomeView
import dashboard.results.registerFragmentResult
import intents.dialPhone
import intents.openLink
import javax.inject.Inject

/**
 * Implements HomeView, so each override below is a callback the presenter invokes while attached.
 */
class NavigationDrawerFragment : BaseFragment(), HomeView {

    /**
     * Set by injectDependencies at the start of onCreate; reading it earlier throws because it is
     * lateinit.
     */
    @Inject
    lateinit var mPresenter: DrawerPresenter

    @Inject
    lateinit var appNavigator: IntentNavigator

    @Inject
    lateinit var analytics: Analytics

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Assigned in onCreateView before any view callback reads it; its lifetime follows the
     * viewLifecycleProperty delegate, so it should only be read while a view exists.
     */
    private var binding: FragmentNavigationDrawerBinding by viewLifecycleProperty()

    /**
     * Created with the fragment rather than the view, so the same instance survives view
     * recreation and is what getSmootherImpl hands out.
     */
    private val adapter = ItemAdapter()

    // Result launchers have to be registered while the fragment is being created.
    private val contactUsLauncher = registerFragmentResult()

    fun onSheetDismissed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before restoreInstanceState below, which reads
        // mPresenter; swapping the order would hit an uninitialized lateinit.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a first creation and is passed through unchanged.
        mPresenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNavigationDrawerBinding.inflate(inflater)

        layoutManager = LinearLayoutManager(requireBaseActivity)
        layoutManager.P2(LinearLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(adapter)

        // A fresh DefaultItemAnimator is configured and then installed, replacing whatever
        // animator the RecyclerView had.
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.A(250)
        itemAnimator.w(250)
        itemAnimator.x(150)
        binding.recyclerView.setItemAnimator(itemAnimator)

        val layout = binding.root
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment holds no click logic: the action button, header container and card each
        // forward straight to a different presenter method.
        binding.actionButton.setOnClickListener { mPresenter.onAboutOpen() }
        val header = binding.headerRow
        header.headerContainer.setOnClickListener { mPresenter.onLogoutClick() }
        header.cardView.setOnClickListener { mPresenter.onAccountsRefresh() }
    }

    private fun injectDependencies() {
        // Builds a new component on every call and lets bindNavigationDrawer fill the @Inject
        // fields; requireActivity needs the fragment to be attached, which holds during onCreate.
        FeedbackComponentProvider.builder()
            .setCoreModule(getAppComponent(requireActivity()))
            .setFeedbackModule(HomeViewModelFactory())
            .build()
            .bindNavigationDrawer(this)
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.setContext(Screen.m_app_menu)
        // Pairs with onDetach in onPause, so the presenter holds this view only while the fragment
        // is resumed.
        mPresenter.onAttach(this)
        // A new listener is set on each resume and removed in onPause, so taps made while paused
        // never reach the presenter.
        adapter.setOnItemClickListener(
            object : OnNavigationDrawerClickListenerItem() {
                override fun onClick(position: Int) {
                    mPresenter.onClick(position)
                }
            }
        )
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onDetach()
        adapter.removeOnItemClickListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same bundle it later reads in restoreInstanceState.
        mPresenter.saveInstanceState(outState)
    }

    /**
     * The selection is deferred to the lifecycle's ON_CREATE event, which fires after onCreate has
     * injected mPresenter. If the lifecycle is already past CREATED, addObserver dispatches
     * ON_CREATE at once, so the presenter is called immediately. Each call registers its own
     * observer, so two calls deliver two selections.
     */
    fun selectDrawerItem(drawerItemType: String) {
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    mPresenter.onDrawerItemSelected(drawerItemType)
                    // Only needed once, so stop observing afterwards.
                    owner.lifecycle.removeObserver(this)
                }
            }
        )
    }

    override fun showNoNetwork() {
        // Opens the screen from IntentNavigator.openManagePayId, not a network error view.
        val intent = appNavigator.openManagePayId()
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun showContactUsDialog() {
        val intent = appNavigator.openClosedAccounts()
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun hideLoading() {
        // Hides the setup card; showStepProgress makes it visible again.
        binding.headerRow.cardView.setVisibility(View.GONE)
    }

    override fun showMacId(macId: String) {
        // An empty id hides both the close icon and the footer text; any other value shows both
        // and puts the id in the footer.
        if (macId.isNullOrEmpty()) {
            binding.closeIcon.setVisibility(View.GONE)
            binding.footerText.setVisibility(View.GONE)
        } else {
            binding.closeIcon.setVisibility(View.VISIBLE)
            binding.footerText.setVisibility(View.VISIBLE)
            binding.footerText.setText(macId)
        }
    }

    override fun launchIntent(intent: Intent) {
        // Uses Fragment.startActivity directly instead of activityLauncher like the other
        // callbacks.
        startActivity(intent)
    }

    override fun hideEmptyState() {
        activityLauncher.startActivity(requireBaseActivity, AppSetUpActivity.createIntent(requireContext()))
    }

    /**
     * Returns the same adapter instance the RecyclerView displays, so items the presenter sets on
     * it appear in the list.
     */
    override fun getSmootherImpl(): ItemAdapter {
        return adapter
    }

    override fun showAppVersion(appVersion: String) {
        binding.titleText.setText(appVersion)
    }

    override fun showAvatar(bitmap: Bitmap?) {
        val item = binding.headerRow
        if (bitmap != null) {
            item.avatar.setImageBitmap(bitmap)
            // Clears any tint left by an earlier placeholder call so the real photo is drawn
            // uncoloured.
            item.avatar.clearColorFilter()
            item.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP)
        } else {
            item.avatar.setImageResource(R.drawable.ic_avatar_placeholder)

            // The placeholder is tinted with SRC_IN, so only its shape takes the theme colour.
            item.avatar.setColorFilter(
                ContextCompat.getColor(item.avatar.context, ThemeR.color.avatar_placeholder_tint),
                PorterDuff.Mode.SRC_IN
            )
            item.avatar.setScaleType(ImageView.ScaleType.CENTER)
        }
    }

    override fun showLoading() {
        val intent = appNavigator.openSecuritySettingsList()
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun showSuccess() {
        // Returns without navigating when the fragment is detached.
        val activity = activity ?: return
        val intent = appNavigator.openTrip()

        val transitionPairs = SharedElementTransitions.createTransitionPairs(activity)
        // The transition pairs are spread into the vararg, and the resulting bundle travels with
        // the intent so shared elements animate into the trip screen.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *transitionPairs)

        activityLauncher.startActivityWithBundle(requireBaseActivity, intent, options.toBundle())
    }

    override fun showShortDisplayName(shortDisplayName: String) {
        binding.headerRow.subtitleText.setText(shortDisplayName)
    }

    override fun showContactOptions(isContactUsEnabled: Boolean, showLiveChatOption: Boolean) {
        val sheet = BottomSheetController()

        // Order is fixed: feedback first, live chat only if enabled, then exactly one of help or
        // profile, settings last. For example, isContactUsEnabled false and showLiveChatOption
        // true yields FEEDBACK, LIVE_CHAT, PROFILE, SETTINGS.
        val list = ArrayList<BaseBottomSheetItem>()
        list.add(
            BaseBottomSheetItem(FEEDBACK, R.string.help_sheet_feedback, R.drawable.ic_help_sheet_feedback, enabled = true)
        )
        if (showLiveChatOption) {
            // Tracked when the option is shown, not when it is chosen, once per call.
            analytics.trackScreen(ScreenName.LIVE_CHAT_MENU_HELP.label)
            list.add(
                BaseBottomSheetItem(LIVE_CHAT, R.string.help_sheet_live_chat, R.drawable.ic_help_sheet_live_chat, enabled = true)
            )
        }
        if (isContactUsEnabled) {
            list.add(BaseBottomSheetItem(HELP, R.string.help_sheet_help, R.drawable.ic_help_sheet_contact, enabled = true))
        } else {
            list.add(BaseBottomSheetItem(PROFILE, R.string.help_sheet_profile, R.drawable.ic_help_sheet_contact, enabled = true))
        }
        list.add(
            BaseBottomSheetItem(SETTINGS, R.string.help_sheet_settings, R.drawable.ic_help_sheet_settings, enabled = true)
        )
        sheet.show(
            requireBaseActivity,
            "Help & Support",
            sheetModelList = list,
            subtitle = null,
            onItemClickListener = object : DefaultItemClickListener() {
                override fun onSheetSelected(layoutId: Int) {
                    // The sheet is closed before dispatching; an id matching no branch only closes
                    // it, since the when has no else.
                    sheet.dismissSheet()
                    when (layoutId) {
                        PROFILE -> mPresenter.onProfileOpen()
                        FEEDBACK -> mPresenter.onFeedbackOpen()
                        SETTINGS -> mPresenter.onSettingsOpen()
                        HELP -> mPresenter.onHelpOpen()
                        // onSheetDismissed has an empty body, so this entry only closes the sheet.
                        LIVE_CHAT -> onSheetDismissed()
                    }
                }
            }
        )
    }

    override fun showPhoneNumber(phoneNumber: String) {
        // Does nothing when the fragment is detached.
        val activity = activity ?: return
        dialPhone(activity = activity, phoneNumber = phoneNumber)
    }

    override fun showBackButton() {
        val activity = activity ?: return
        openLink(activity, link = getString(R.string.drawer_info_link))
    }

    override fun sessionStatusChanged() {
        // Forwards to the presenter's onSupportOpen; no view changes happen here.
        mPresenter.onSupportOpen()
    }

    override fun hideError() {
        val intent = appNavigator.openSettings()
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun showEmptyState() {
        activityLauncher.startActivity(requireBaseActivity, appNavigator.openProfileSettings())
    }

    override fun hideNoNetwork() {
        // Finishes the hosting activity through activityLauncher.
        activityLauncher.finishActivity(requireBaseActivity)
    }

    override fun showWhatsNew() {
        // Passes false to openWhatsNew.
        val intent = appNavigator.openWhatsNew(false)
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun hideStepProgress() {
        val intent = appNavigator.openOffers()
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun showError() {
        // Uses requireBaseActivity rather than the null-guarded activity used by showBackButton.
        openLink(requireBaseActivity, link = getString(R.string.contact_phone_link))
    }

    override fun hideSuccess() {
        activityLauncher.startActivity(requireBaseActivity, MacManageAccountsActivity.createIntent(requireContext()))
    }

    override fun showUser(user: User) {
        val intent = MacProfileActivity.createIntent(requireContext())
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    /**
     * Remaining steps are total minus done, e.g. 5 total with 2 done shows "3" with the suffix
     * pluralSuffix gives for 3. Nothing clamps the result, so more done than total gives a
     * negative count.
     */
    override fun showStepProgress(numberSteps: Int, numberStepsDone: Int) {
        val cardBinding = binding.headerRow

        cardBinding.cardView.setVisibility(View.VISIBLE)

        cardBinding.textTwo.setText(getString(R.string.app_setup_card_title))
        val steps = numberSteps - numberStepsDone
        cardBinding.textOne.text = getString(R.string.app_setup_steps_left, steps.toString(), steps.pluralSuffix())

        // Receives the done count first and the total second.
        cardBinding.progressSteps.updateSteps(numberStepsDone, numberSteps)
    }

    companion object {
        // Ids of the entries in the help & support sheet.
        private const val PROFILE = 34
        private const val FEEDBACK = 36
        private const val SETTINGS = 37
        private const val HELP = 38
        private const val LIVE_CHAT = 39

        fun createInstance() = NavigationDrawerFragment()
    }
}
