/*
 * Shows the list of scheduled payments and lets the user open one, add a new one or start a chat
 * from the screen. Dagger injection runs in onCreate before anything reads the factory or
 * services; the view model is then built from the injected factory. Once the view exists,
 * observeViewModel wires view model LiveData to the list, the host activity's progress and error
 * UI, navigation, the row time-left text and the chat badge. Every onResume reloads the payments
 * and the server date, so the list refreshes each time the screen returns to the foreground.
 */
package app.injection3

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics2.Analytics
import analytics2.trackEventName
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.biometric2.SharedElementTransitions
import app.core.FeatureFlags
import repository.setUnreadCount
import app.dashboard.feature.FeatureFlag
import app.di8.DaggerPaymentsInjector
import app.intents2.IntentNavigator
import app.scheduledpayment.PaymentNavigationEvent
import app.scheduledpayment.ScheduledPaymentMapper.isAwaitingAuthorisation
import app.scheduledpayment.ScheduledPaymentMapper.withTimeLeft
import app.scheduledpayment.ScheduledPaymentsViewModel
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.ui.binding.FragmentScheduledPaymentsListBinding
import app.util3.Resource
import app.util3.Status2
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import app.wallpaper.WallpaperFragment
import au.com.valrevan.banking.scheduledpayments.activity.ScheduledPaymentsActivity
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentRowItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import dashboard.results.registerFragmentResult
import javax.inject.Inject
import payments.view.base.ScheduledPaymentItemBase

class ScheduledPaymentsFragment : WallpaperFragment() {

    private var binding: FragmentScheduledPaymentsListBinding by viewLifecycleProperty()
    /**
     * Created lazily on first access, which must come after injectDependencies has set
     * viewModelFactory or the lateinit read throws.
     */
    private val viewModel: ScheduledPaymentsViewModel by viewModels { provideViewModelFactory() }
    /**
     * Built at construction, before any view exists; an empty-state row click opens the
     * add-payment sheet and a payment row click asks the host activity to show that payment's
     * details fragment.
     */
    private val adapter: ItemListAdapter = ItemListAdapter().apply {
        setOnItemClickListener(object : ScheduledPaymentItemBase() {
            override fun showEmpty() = onAddClicked()
            override fun showScheduledPayment(scheduledRepayment: ScheduledPaymentDisplayItem) {
                (activity as? ScheduledPaymentsActivity)?.showFragment(
                    fragment = ScheduledPaymentDetailsFragment.newInstance(scheduledRepayment)
                )
            }
        })
    }
    private val entryPointLauncher = registerFragmentResult()
    /**
     * Last conversation id from conversationState; stays null until the first badge update, and
     * launchEntryPoint passes it as it is.
     */
    private var unreadConversationId: String? = null

    @Inject lateinit var viewModelFactory: ViewModelFactory<ScheduledPaymentsViewModel>
    @Inject lateinit var featureFlagManager: FeatureFlags
    @Inject lateinit var mBankingAppNavigator: IntentNavigator

    @Inject lateinit var analytics: Analytics

    /**
     * Read only after onCreateView has set binding; each read resolves the current view's
     * TextView.
     */
    private val badgeView: RobotoTextView get() = resolveBadgeView()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the injected fields are set before any later lifecycle
        // step reads them.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScheduledPaymentsListBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first; together with observeViewModel this fetches
        // the server date twice when the screen first appears.
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    /**
     * Only the bitmap is used; imageId is ignored.
     */
    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        binding.dashboardIcon.setImageBitmap(bitmap)
    }

    private fun launchEntryPoint() {
        // The entry point key joins a fixed prefix with the landing screen label, and the stored
        // conversation id lets the chat reopen the unread conversation when one is known.
        mBankingAppNavigator.openChat(
            "Q_ENTRY_POINT_${ScreenName.PAYMENTS_SCHEDULE_LANDING.label}",
            unreadConversationId
        ).apply {
            activityLauncher.launch(requireBaseActivity, this, entryPointLauncher)
        }
    }

    private fun resolveBadgeView(): RobotoTextView {
        // The badge sits in the chat entry point layout, not the top-level searchIcon that handles
        // back.
        return binding.contentBinding.searchIcon
    }

    private fun onBackClicked(view: View) {
        (activity as? ScheduledPaymentsActivity)?.onBackPressed()
    }

    private fun onBadgeChanged(it: Pair<Int, String?>) {
        updateBadge(it.first, it.second)
    }

    /**
     * Updates the badge text and also records the conversation id that a later tap on the chat
     * entry point will open.
     */
    fun updateBadge(counts: Int, qUnreadMiawConversationId: String?) {
        badgeView.setUnreadCount(counts, 99)
        unreadConversationId = qUnreadMiawConversationId
    }

    private fun onAddClicked() {
        showAddPaymentSheet()
    }

    private fun showAddPaymentSheet() {
        // Each option is added only when its view model flag is exactly true, so null hides it
        // like false; with both unset the sheet opens with no options.
        val baseSheetController = BottomSheetController().apply {
            val sheetItems = mutableListOf<BaseBottomSheetItem>()
            // External transfer
            if (viewModel.canAddScheduleFallbackValue == true) {
                val item = BaseBottomSheetItem(
                    SHEET,
                    com.valrevan.mobile.ios.resources.R.string.servicing_payments_add_payment_item,
                    com.valrevan.mobile.ios.resources.R.color.Text1,
                    null,
                    null,
                    null,
                    null,
                    true
                )
                sheetItems.add(item)
            }
            // Internal transfer
            if (viewModel.canAddScheduleValue == true) {
                val item = BaseBottomSheetItem(
                    SHEET_2,
                    com.valrevan.mobile.ios.resources.R.string.servicing_payments_add_account_to_account_item,
                    com.valrevan.mobile.ios.resources.R.color.Text7,
                    null,
                    null,
                    null,
                    null,
                    false
                )
                sheetItems.add(item)
            }
            // This cast is unconditional, so showing the sheet requires the host to be
            // ScheduledPaymentsActivity; the sheet also cannot be dismissed by the user without
            // choosing an option.
            show(
                activity = activity as ScheduledPaymentsActivity,
                title = resources.getString(com.valrevan.mobile.ios.resources.R.string.servicing_payments_me),
                sheetModelList = sheetItems,
                cancelable = false,
                onItemClickListener = object : DefaultItemClickListener() {
                    // The sheet is dismissed before dispatching; ids other than SHEET and SHEET_2
                    // only dismiss it.
                    override fun onSheetSelected(sheetId: Int) {
                        dismissSheet()
                        if (sheetId == SHEET) {
                            analytics.trackEventName("scheduled_payments_tap_external_transfer")
                            viewModel.openNewPayment()
                        } else if (sheetId == SHEET_2) {
                            analytics.trackEventName("scheduled_payments_tap_internal_transfer")
                            viewModel.openEditPayment()
                        }
                    }
                }
            )
        }
        // Screen tracking and the SDK context are set each time the sheet is shown, after it is
        // displayed.
        analytics.trackScreenWithSubName(ScreenName.PAYMENTS_SCHEDULED_LANDING.label)
        MeltaTecSdk.setContext(Screen.m_payment_scheduled_landing)
    }

    private fun startActivityWithTransition(navigationEvent: PaymentNavigationEvent.StartPaymentActivity) {
        (activity as? ScheduledPaymentsActivity)?.apply {
            // The pairs are copied into an array so they can be spread into the vararg of
            // makeSceneTransitionAnimation; with a host other than ScheduledPaymentsActivity
            // nothing starts.
            val transitions = arrayOf(*SharedElementTransitions.createTransitionPairs(this))
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *transitions).toBundle()
            startActivity(navigationEvent.intent, options)
        }
    }

    private fun updateItemsWithText(text: String) {
        // Acts only when at least one row holds a display item awaiting authorisation; otherwise
        // the list is left alone and nothing is resubmitted.
        val displayItem = adapter.currentList.firstOrNull {
            it is ScheduledPaymentRowItem && (it.item as? ScheduledPaymentDisplayItem)?.let { scheduledItem ->
                scheduledItem.isAwaitingAuthorisation()
            } == true
        } as? ScheduledPaymentRowItem
        if (displayItem != null) {
            // Once triggered, every ScheduledPaymentRowItem gets the text, not just the awaiting
            // ones: for [header, rowA awaiting, rowB], rowA and rowB are rebuilt with the text and
            // the header passes through unchanged.
            val updatedItems = adapter.currentList.map {
                if (it is ScheduledPaymentRowItem) {
                    it.withTimeLeft(text)
                } else it
            }
            adapter.submitList(updatedItems)
        }
    }

    private fun onEntryPointClicked(view: View) {
        launchEntryPoint()
    }

    private fun onNewPaymentClicked(view: View) {
        showAddPaymentSheet()
    }

    private fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.searchIcon.setOnClickListener(::onBackClicked)
        binding.contentBinding.root.setOnClickListener(::onEntryPointClicked)
        // The chat entry point, with its badge, is shown only when the Q_CHAT flag is on; its
        // click listener is set either way.
        val hasQChat = featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)
        binding.contentBinding.root.isVisible = hasQChat
        binding.btnNewPayment.apply {
            MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_new_scheduled_button, this)
            setOnClickListener(::onNewPaymentClicked)
        }
    }

    private fun observeViewModel() {
        viewModel.results.observe(viewLifecycleOwner) { handleViewState(it) }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { handleNavigationEvent(it) }
        // The date fetch starts before its observer is attached; LiveData still hands the latest
        // value to the observer once it is active.
        viewModel.fetchServerDate()
        viewModel.date.observe(viewLifecycleOwner) { updateItemsWithText(it) }
        viewModel.conversationState.observe(viewLifecycleOwner) { onBadgeChanged(it) }
    }

    private fun handleViewState(resource: Resource<List<BaseItem<*, *>>>) {
        when (resource.status) {
            // A null data field only hides progress. An empty list shows the empty view and skips
            // submitList, leaving the adapter as LOADING cleared it.
            Status2.SUCCESS -> {
                (activity as? ScheduledPaymentsActivity)?.setProgressVisible(false)
                resource.data?.also {
                    binding.contentNoScheduledPayment.isVisible = it.isEmpty()
                    binding.recyclerView.isVisible = it.isNotEmpty()
                    if (it.isNotEmpty()) {
                        adapter.submitList(it)
                    }
                }
            }
            Status2.ERROR -> {
                (activity as? ScheduledPaymentsActivity)?.showError {
                    retryLoad()
                }
            }
            // The old rows are cleared and the empty view hidden, so neither stale data nor the
            // empty state shows behind the progress indicator.
            Status2.LOADING -> {
                binding.contentNoScheduledPayment.isVisible = false
                adapter.submitList(listOf())
                (activity as? ScheduledPaymentsActivity)?.setProgressVisible(true)
            }
        }
    }

    private fun handleNavigationEvent(event: PaymentNavigationEvent) {
        // StartPaymentActivity is the only event handled here.
        when (event) {
            is PaymentNavigationEvent.StartPaymentActivity -> {
                startActivityWithTransition(navigationEvent = event)
            }
        }
    }

    private fun retryLoad() = viewModel.loadScheduledPayments(true)

    /**
     * Public so callers outside the fragment can force the same reload that onResume performs.
     */
    fun refreshData() {
        viewModel.loadScheduledPayments(true)
        viewModel.fetchServerDate()
    }

    private fun injectDependencies() {
        // The builder takes the app component from the host activity, so this requires an attached
        // activity, which onCreate guarantees.
        with(DaggerPaymentsInjector.newBuilder()) {
            this.setAppContext(requireActivity().getAppComponent())
            build().injectScheduledPaymentListFragment(this@ScheduledPaymentsFragment)
        }
    }

    private fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory
    }

    /**
     * These ids only need to differ from each other; onSheetSelected tells the two sheet options
     * apart by them.
     */
    companion object {
        private const val SHEET = 51
        private const val SHEET_2 = 52
    }
}
