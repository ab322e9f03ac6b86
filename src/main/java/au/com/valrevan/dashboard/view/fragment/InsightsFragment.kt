/*
 * Insights screen that acts as the view for StatsPresenter, which is attached in onResume and
 * detached in onPause, so it drives this fragment only while the fragment is resumed. While
 * attached, the presenter pushes list items through showItems and the updateItem methods into one
 * ItemAdapter, and toggles the refresh spinner with showLoading and hideLoading. It also sends
 * navigation requests (spending trends, search, chat, raw intents), which go through
 * activityLauncher using the hosting base activity. The backgroundRes field carries the last
 * background across setBackgroundImage calls so each change can crossfade from the previous image.
 */
package au.com.valrevan.dashboard.view.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.ScreenName
import app.analytics5.ScreenTracker
import app.analytics5.Screen
import app.biometric2.SharedElementTransitions
import app.di4.DaggerAppComponent
import app.di4.DashboardModule
import app.intents2.IntentNavigator
import app.dashboard.feature.FeatureFlag
import app.ui.binding.ListScreenBinding2 as ListScreenBinding
import app.sheet.BottomSheetController
import app.util3.getAppComponent
import app.wallpaper.WallpaperFragment
import app.dashboard.presenter.StatsPresenter
import app.dashboard5.GlobalSearchView
import resources.R
import app.dashboard.ui.CashFlowDisclaimerItemData
import dashboard.results.registerFragmentResult
import tracing.ClickTracer
import app.core.FeatureFlags
import repository.setUnreadCount
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.widget.MBErrorStatusView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.OnInsightsClickListenerItem
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.dashboard.view.holder.CashFlowDisclaimerBottomSheetViewHolder
import au.com.valrevan.dashboard.view.item.CashFlowDisclaimerBottomSheetItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.search.model.SearchMode
import au.com.valrevan.ui.search.view.SearchActivity
import au.com.valrevan.ui.spendingtrends.view.activity.SpendingTrendsActivity
import javax.inject.Inject

/**
 * Fade length in milliseconds, used both for the TransitionDrawable fade and for the postDelayed
 * that follows it, so the plain drawable is swapped in only once the fade has run.
 */
private const val BACKGROUND_FADE_DURATION = 200

class InsightsFragment : WallpaperFragment(), GlobalSearchView {

    @Inject
    lateinit var presenter: StatsPresenter

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    lateinit var binding: ListScreenBinding
    private val adapter = ItemAdapter()

    /**
     * Null until the presenter calls updateUnreadCount; launchChat passes whatever value is held
     * at tap time to openChat.
     */
    private var miawConversationId: String? = null

    /**
     * Set when a background resource has already been applied, in preparation for the next
     * caller of [setBackgroundImage], to fade between images.
     */
    private var backgroundRes: Int? = null

    /**
     * Created as the fragment is constructed and later handed to launchActivityWithResult in
     * launchChat.
     */
    private val resultLauncher = registerFragmentResult()

    /**
     * Uses the hosting base activity as this view's context.
     */
    override fun getContext(): Context {
        // Because this returns the base activity rather than null, the context.getString calls in
        // onMenuDismissed read strings from the activity.
        return requireBaseActivity
    }

    /**
     * Sets the tracked screen to the disclaimer, then shows a single disclaimer item in a
     * non-collapsible, cancelable bottom sheet. The same controller instance goes to the listener,
     * so its button dismisses this exact sheet.
     */
    override fun onMenuDismissed() {
        ScreenTracker.setContext(Screen.m_insights_cash_pred_disclaimer)
        val controller = BottomSheetController()
        controller.show(
            (activity as DashboardActivity),
            title = null,
            sheetModelList = listOf(
                CashFlowDisclaimerBottomSheetItem(
                    CashFlowDisclaimerItemData(
                    title = context.getString(R.string.payment_predictions_disclaimer_title),
                    body = context.getString(R.string.payment_predictions_disclaimer_body),
                    primaryBtnText = context.getString(R.string.got_it)
                    ))
            ),
            showDragHandle = false,
            skipCollapsed = true,
            onItemClickListener = DisclaimerDismissListener(controller),
            cancelable = true
        )
    }

    /**
     * Holds the controller that showed the sheet so onDismiss closes that sheet.
     */
    class DisclaimerDismissListener(private val controller: BottomSheetController) : CashFlowDisclaimerBottomSheetViewHolder.DisclaimerSheetListener() {
        override fun onDismiss() {
            controller.dismissSheet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter, navigator and feature flags are set
        // before onViewCreated and onResume read them.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated from the fragment's own layoutInflater without the container, and the binding
        // is kept for every later view update.
        binding = ListScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so presenter callbacks stop reaching this view while it
        // is paused.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        ScreenTracker.setContext(Screen.m_insights)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appbar.applyInsetsPadding(top = true, bottom = true)

        // Pull-to-refresh is wrapped so the tracer's enter and exit calls bracket the refresh.
        binding.refreshLayout.setOnRefreshListener {
            refreshWithTrace()
        }

        binding.insightRecyclerViewSummary.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }

        binding.insightRecyclerViewSummary.adapter = adapter

        // The chat header's visibility is read from the feature flag once each time the view is
        // created; a later flag change is not picked up until the view is recreated.
        updateChatVisibility()

        adapter.setOnItemClickListener(object : OnInsightsClickListenerItem(presenter) {
            override fun getRecyclerView(): RecyclerView {
                return binding.insightRecyclerViewSummary
            }
        })
    }

    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .dashboardModule(DashboardModule())
            .build()
            .inject(this)
    }

    /**
     * With no previous image, the new drawable is set directly. With a different previous one, old
     * and new crossfade and the plain new drawable replaces the transition after the fade. For
     * example, calls with A then B show A, then fade A to B over 200 ms, then B alone. A repeat
     * call with the same id changes nothing.
     */
    override fun setBackgroundImage(drawableRes: Int) {
        if (backgroundRes == null || backgroundRes != drawableRes) {
            @Suppress("DEPRECATION")
            val drawable = drawableRes.let { ContextCompat.getDrawable(requireBaseActivity, drawableRes) }
            // The previous image; null on the first call or when the id is unchanged, and it is
            // used only in the crossfade branch.
            val finalDrawable = backgroundRes
                ?.takeUnless { it == drawableRes }
                ?.let { ContextCompat.getDrawable(requireBaseActivity, it) }
            if (backgroundRes == null) {
                binding.iconView.setImageDrawable(drawable)
            } else if (backgroundRes != drawableRes) {
                @Suppress("DEPRECATION")
                val backgroundDrawable = TransitionDrawable(arrayOf(finalDrawable, drawable))
                binding.iconView.setImageDrawable(backgroundDrawable)
                backgroundDrawable.startTransition(BACKGROUND_FADE_DURATION)
                // Replaces the two-layer TransitionDrawable with the single new drawable once the
                // fade should be complete.
                binding.iconView.postDelayed({
                    applyBackgroundDrawable(drawable)
                }, BACKGROUND_FADE_DURATION.toLong())
            }
        }
        // Recorded on every call, including repeats, so the next call compares against the latest
        // id.
        backgroundRes = drawableRes
    }

    /**
     * Both arguments are ignored; this only clears the blurred image view.
     */
    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        binding.behaviorImageView.setImageDrawable(null)
    }

    override fun showLoading() {
        binding.refreshLayout.isRefreshing = true
    }

    private fun applyBackgroundDrawable(drawable: Drawable?) {
        binding.iconView.setImageDrawable(drawable)
    }

    override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) {
        adapter.updateItem(items, position)
    }

    override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) {
        adapter.updateItemInserted(items, position)
    }

    override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) {
        adapter.updateItemMoved(items, previousPosition, position)
    }

    /**
     * A removal also stops the refresh spinner, which the other update methods leave unchanged.
     */
    override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) {
        adapter.removeItem(positionToRemove, items)
        binding.refreshLayout.isRefreshing = false
    }

    override fun hideLoading() {
        // Writes the flag only when the spinner is showing.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    override fun showStats(node: Node, stats: Stats) {
        val intent = SpendingTrendsActivity.createIntent(requireBaseActivity, stats, node)
        // The spending trends screen opens with a shared-element scene transition built from the
        // pairs that SharedElementTransitions provides for the base activity.
        val transitionPairs =
            SharedElementTransitions.createTransitionPairsVarargs(requireBaseActivity)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireBaseActivity,
            *transitionPairs
        )
        activityLauncher.startActivityWithBundle(requireBaseActivity, intent, options.toBundle())
    }

    override fun refresh() {
        // Only hides the error view; no data is reloaded here.
        binding.errorState.setGone()
    }

    override fun showSearchResults(search: String?) {
        val intent = SearchActivity.createIntent(
            requireBaseActivity,
            search,
            payee = false
        )
        activityLauncher.startActivityAnimated(requireBaseActivity, intent, 0, 0)
    }

    override fun showEmptyState() {
        // Empty-search state whose one action goes back via the activity's onBackPressed.
        binding.errorState.showStatus(
            R.drawable.ic_search_empty,
            content = getString(R.string.no_results_found_desc),
            primaryCta = MBErrorStatusView.CallToAction(getString(R.string.action_back)) { requireBaseActivity.onBackPressed() }
        )
    }

    override fun openUpliftedGlobalSearch(search: String?, isSpendingCategories: Boolean) {
        // Opens global search scoped to insights: hidden-from-insights items are excluded and the
        // query and spending-category flag are passed through.
        val intent: Intent = mBankingAppNavigator.openPbSearch(
            searchMode = SearchMode.GlobalSearch(
                excludeHideFromInsights = true,
                initialSearchQuery = search,
                isSearchFromInsights = true,
                isSpendingCategories = isSpendingCategories
            )
        )
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun showItems(items: ArrayList<BaseItem<*, *>>) {
        adapter.update(items)
    }

    override fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String?) {
        summaryView.setUnreadCount(counts, 99)
        // Kept so the next chat launch resumes this conversation.
        miawConversationId = qUnreadMiawConversationId
    }

    private fun updateChatVisibility() {
        // When the chat flag is off, the header is hidden and gets no click listener.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            binding.listHeader.root.setVisible()

            binding.listHeader.root.setOnClickListener {
                onChatClickTraced(it)
            }
        } else {
            binding.listHeader.root.setGone()
        }
    }

    // Surrounds the refresh with the tracer's enter and exit calls.
    private fun refreshWithTrace() {
        ClickTracer.onRefreshEnter()
        try {
            refreshData()
        } finally {
            // Runs even if refreshData throws, so every enter call is matched by an exit.
            ClickTracer.onRefreshExit()
        }
    }

    private fun refreshData() {
        // Refresh is delegated to the presenter's search-cleared path, and the spinner is turned
        // off at once; any later spinner shown during loading comes from the presenter calling
        // showLoading.
        presenter.onSearchCleared()
        binding.refreshLayout.isRefreshing = false
    }

    // Surrounds the click handling with the tracer's enter and exit calls.
    private fun onChatClickTraced(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onChatClicked()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onChatClicked() {
        launchChat()
    }

    private fun launchChat() {
        // The entry-point label is built as "Q_ENTRY_POINT_" followed by the insights screen
        // label, and the chat result comes back through resultLauncher.
        activityLauncher.launchActivityWithResult(
            requireBaseActivity,
            mBankingAppNavigator.openChat(
                by = "Q_ENTRY_POINT_${ScreenName.INSIGHTS.label}",
                miawSessionId = miawConversationId
            ),
            resultLauncher
        )
    }

    // region intent launcher
    override fun launchIntent(intent: Intent) {
        // Delegates exactly as startActivity below does, launching from the base activity.
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    /**
     * Launches the activity described by [intent].
     */
    override fun startActivity(intent: Intent) {
        activityLauncher.startActivity(requireBaseActivity, intent)
    }
    // endregion

    private val summaryView: RobotoTextView get() = binding.listHeader.summaryView
}
