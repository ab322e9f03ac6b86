/*
 * Shows the TorriMex status screen: it renders either an inactive layout with an activate button
 * or an active layout with recent scans and a comparison with the community, and it lets the user
 * opt in, go to deactivation, or add or remove an insights widget. onCreate injects the view model
 * factory and then calls setUpObservers, which wires the observers and starts the first, unforced
 * load. viewData drives the loading, error, active and inactive rendering. Opt-in results from
 * optInOutState and an OK result from the deactivation screen both trigger a forced reload, which
 * feeds back into viewData. insightsState decides whether the more-options sheet offers to add or
 * to remove the widget.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.trackEventName
import analytics2.trackScreen
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import monitoring.ScreenContextTracker
import app.analytics5.Screen
import app.binding.screens.DetailScreenBinding
import app.di.presenter.TorriMexViewModel
import app.observers.ColorResolver
import uires.ColorRes
import uires.FeatureStringIds
import app.res.values.StringResources
import app.res.values.ValueIdsFive
import app.resources5.ResourceIds
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.spans.UrlClickableSpan
import app.spans.applySpans
import app.securitysettings.di.TorriMexComponent
import insets.EdgeToEdgeUtils
import app.util3.Resource
import app.util3.Status2
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.MBErrorStatusView
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import javax.inject.Inject
import au.com.valrevan.recyclerview.adapter.ItemListAdapter

class TorriMexActivity : BaseActivity() {
    companion object {
        /**
         * Caps the scan rows shown on this screen: with 5 logs, 3 rows appear plus the view-all
         * link; with 3 or fewer logs there is no link.
         */
        private const val MAX_VISIBLE_SCANS = 3

        /**
         * getQuantityString uses the count both to pick the plural form and as the format
         * argument, so 1 selects the singular form and fills in "1".
         */
        fun daysSinceActiveText(context: Context, daysSinceActive: Int): String {
            return context.resources.getQuantityString(
                ValueIdsFive.daysSinceActive,
                daysSinceActive,
                daysSinceActive,
            )
        }

        /**
         * A plain explicit intent with no extras; the screen loads its own data on creation.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TorriMexActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate; reading it before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailScreenBinding

    /**
     * Filled by TorriMexComponent in onCreate. The viewModels factory lambda reads it lazily, so
     * the view model must not be touched before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TorriMexViewModel>

    /**
     * Lazily created on first access, which happens in setUpObservers.
     */
    private val viewModel by viewModels<TorriMexViewModel> { viewModelFactory }

    /**
     * Registered during construction because the activity result API requires registration before
     * the activity is started. Only RESULT_OK reloads; a cancelled deactivation leaves the screen
     * unchanged.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.loadTorriMexData(forceRefresh = true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before setUpObservers first reads viewModel, or the lateinit
        // factory is still unset.
        TorriMexComponent.builder()
            .setAppComponent(getAppComponent())
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge drawing: the root takes the top inset and the scroll view the bottom inset,
        // so content clears both system bars.
        EdgeToEdgeUtils.setup(binding.root)
        binding.root.applyInsetsPadding(top = true)
        binding.scrollView.applyInsetsPadding(bottom = true)
        setUpObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including returns from the deactivation and
        // all-scans screens.
        ScreenContextTracker.setContext(Screen.m_flashpoint_management)
    }

    /**
     * Sets up observers for view model and UI state changes.
     */
    private fun setUpObservers() {
        initToolbar(onNavigationClick = { finish() }, title = getString(StringResources.torriMexTitle))

        // viewData is the main source of what the content area shows; each emission fully
        // re-renders one of the states.
        viewModel.viewData.observe(this) { resource ->
            when (resource.status) {
                Status2.LOADING -> {
                    handleLoadingState()
                }
                Status2.SUCCESS -> {
                    // These screen events fire on every SUCCESS emission, including forced reloads
                    // after opt-in or deactivation.
                    analytics.trackScreenOnly("torrimex_screen")
                    analytics.trackScreen(ScreenName.FLASHPOINT_MANAGEMENT.label)
                    binding.torriMexErrorView.setGone()
                    // Null data and isActive false both lead to the inactive layout.
                    if (resource.data?.isActive == true) {
                        bindActiveState()
                    } else {
                        showInactiveState()
                    }
                }
                // From a load error, retry forces a refresh and dismiss closes the screen.
                Status2.ERROR -> {
                    analytics.trackScreenOnly("torrimex_tech_error")
                    handleErrorState(
                        retryAction = { viewModel.loadTorriMexData(forceRefresh = true) },
                        dismissAction = { finish() },
                    )
                }
            }
        }

        // Opt-in results arrive here, separately from viewData, and are handled by
        // handleScanState.
        viewModel.optInOutState.observe(this) { handleScanState(it) }
        // The more button gets no click listener until insightsState emits. The sheet offers "add"
        // when the widget is not set up and "remove" when it is.
        viewModel.insightsState.observe(this) { setMoreOptionsClick(!it.isInsightsWidgetSetup) }

        binding.btnTorriMexActivate.setOnClickListener {
            analytics.trackEventName("torrimex_activate")
            // The result of this request comes back through optInOutState, not viewData.
            viewModel.updateOptInOut(isOptIn = true)
        }

        binding.btnTorriMexDeactivate.setOnClickListener {
            analytics.trackEventName("torrimex_deactivate")
            // Launched for a result so that an OK result reloads the status right away.
            activityLauncher2.launchActivityWithResult(
                activity = this@TorriMexActivity,
                intent = TorriMexDeactivationActivity.createIntent(this@TorriMexActivity),
                activityResultLauncher = resultLauncher,
            )
        }

        // The first load is not forced. Retries, opt-in results and an OK result from deactivation
        // all pass forceRefresh = true.
        viewModel.loadTorriMexData(forceRefresh = false)
    }

    /**
     * Each call replaces the previous listener, so the sheet always reflects the latest insights
     * state.
     */
    private fun setMoreOptionsClick(isToAddOnInsights: Boolean) {
        binding.btnTorriMexMore.setOnClickListener {
            showMoreOptionsSheet(isToAddOnInsights)
        }
    }

    /**
     * A new controller is created for each show. Item id 0 is the add or remove action and id 1 is
     * cancel.
     */
    private fun showMoreOptionsSheet(isToAddOnInsights: Boolean) {
        val bottomSheetController = BottomSheetController()
        bottomSheetController.show(
            activity = this,
            title = getResourceString(
                if (isToAddOnInsights) {
                    StringResources.addWidgetSheetTitle
                } else {
                    StringResources.removeWidgetSheetTitle
                },
            ),
            sheetModelList = listOf(
                BaseBottomSheetItem(
                    id = 0,
                    titleText = if (isToAddOnInsights) {
                        StringResources.addWidgetOption
                    } else {
                        StringResources.removeWidgetOption
                    },
                ),
                BaseBottomSheetItem(
                    id = 1,
                    titleText = ResourceIds.cancelOption,
                ),
            ),
            onItemClickListener = object : DefaultItemClickListener() {
                override fun onSheetSelected(sheetId: Int) {
                    // Only id 0 acts; any other id, cancel included, just dismisses the sheet.
                    if (sheetId == 0) {
                        analytics.trackEventName(
                            if (isToAddOnInsights) "torrimex_add_widget" else "torrimex_remove_widget",
                        )
                        // The success toast follows the call directly, and observeInsightsWidget
                        // is then called again.
                        viewModel.setInsightsWidgetVisible(isToAddOnInsights)
                        ToastHelper.makeToastByType(
                            context = this@TorriMexActivity,
                            message = if (isToAddOnInsights) {
                                getString(StringResources.widgetAddedToast)
                            } else {
                                getString(StringResources.widgetRemovedToast)
                            },
                            type = ToastHelper.ToastType.SUCCESS,
                        )
                        viewModel.observeInsightsWidget()
                    }
                    bottomSheetController.dismissSheet()
                }
            },
        )
    }

    /**
     * Only shows the progress bar; the error, inactive and active paths each hide it again.
     */
    private fun handleLoadingState() {
        binding.torriMexProgressBar.setVisible()
    }

    /**
     * Hides the progress bar and shows the error view with caller-supplied retry and dismiss
     * actions and a cross-icon back button.
     */
    private fun handleErrorState(retryAction: () -> Unit, dismissAction: () -> Unit) {
        binding.torriMexProgressBar.setGone()
        binding.torriMexErrorView.showStatus(
            icon = FeatureStringIds.errorIcon,
            title = getString(ResourceIds.errorHeader),
            primaryCta = MBErrorStatusView.CallToAction(getString(ResourceIds.retryLabel)) {
                retryAction()
            },
            secondaryCta = MBErrorStatusView.CallToAction(getString(ResourceIds.dismissLabel)) {
                dismissAction()
            },
            backButtonConfig = MBErrorStatusView.BackButtonConfig(
                iconType = MBErrorStatusView.IconType.CROSS_ICON,
            ),
        )
    }

    /**
     * Handles the outcome of updateOptInOut.
     */
    private fun handleScanState(viewData: Resource<TorriMexOptInOutDto>) {
        when (viewData.status) {
            Status2.LOADING -> {
                handleLoadingState()
            }
            Status2.SUCCESS -> {
                // The toast appears only when the nested DTO says opted in; a null at either level
                // counts as false. A forced reload follows either way, so the layout reflects the
                // new status.
                if (viewData.data?.data?.isOptedIn ?: false) {
                    ToastHelper.makeToastByType(
                        context = this@TorriMexActivity,
                        message = getString(StringResources.activatedToast),
                        type = ToastHelper.ToastType.SUCCESS,
                    )
                }
                viewModel.loadTorriMexData(forceRefresh = true)
            }
            // Retry repeats the opt-in. Dismiss hides the error view and reloads instead of
            // closing, unlike the load-error path.
            Status2.ERROR -> {
                analytics.trackScreenOnly("torrimex_activate_tech_error")
                handleErrorState(
                    retryAction = { viewModel.updateOptInOut(isOptIn = true) },
                    dismissAction = {
                        binding.torriMexErrorView.setGone()
                        viewModel.loadTorriMexData(forceRefresh = true)
                    },
                )
            }
        }
    }

    /**
     * Inactive layout: the activate button is shown, and the deactivate button, more button and
     * all result cards are hidden.
     */
    private fun showInactiveState() {
        binding.torriMexProgressBar.setGone()
        binding.torriMexActivePrompt.setGone()
        binding.torriMexInactivePrompt.setVisible()
        // LinkMovementMethod makes clickable spans in messageText respond to taps.
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
        binding.btnTorriMexMore.setGone()
        binding.bodyText.text = getString(StringResources.inactiveTitle)
        binding.subtitleText.text = getString(StringResources.inactiveSubtitle)
        binding.btnTorriMexActivate.setVisible()
        binding.btnTorriMexDeactivate.setGone()
        binding.layoutTorriMexNothingToSee.setGone()
        binding.layoutTorriMexScanResultCard.setGone()
        binding.layoutTorriMexYouVsCommunityCard.setGone()
    }

    /**
     * Reads the data from viewModel.viewData.value instead of taking it as a parameter. It is only
     * called from the SUCCESS branch, so that value is the resource being rendered. With null
     * data, only the header part is updated.
     */
    private fun bindActiveState() {
        with(binding) {
            torriMexProgressBar.setGone()
            torriMexActivePrompt.setVisible()
            torriMexInactivePrompt.setGone()
            btnTorriMexMore.setVisible()
            bodyText.text = getString(StringResources.torriMexTitle)
            subtitleText.text = getString(StringResources.activeSubtitle)

            btnTorriMexActivate.setGone()
            btnTorriMexDeactivate.setVisible()
            viewModel.viewData.value?.data?.let { data ->
                when (data.hasScanLogs) {
                    true -> {
                        layoutTorriMexNothingToSee.setGone()
                        btnTorriMexMore.setVisible()
                        layoutTorriMexScanResultCard.setVisible()

                        // The layout manager and adapter are recreated on every bind, so a reload
                        // replaces the list rather than diffing against it.
                        listView.layoutManager =
                            LinearLayoutManager(this@TorriMexActivity, RecyclerView.VERTICAL, false)
                        val scanAdapter = ItemListAdapter()
                        listView.adapter = scanAdapter

                        // minOf keeps the end index in range: 2 logs give subList(0, 2), and 7
                        // logs give the first 3.
                        scanAdapter.submitList(
                            data.scanLogs.subList(
                                0,
                                minOf(MAX_VISIBLE_SCANS, data.scanLogs.size),
                            ),
                        )
                        titleText.text = daysSinceActiveText(this@TorriMexActivity, data.daysSinceActive)

                        if (data.scanLogs.size > MAX_VISIBLE_SCANS) {
                            tvTorriMexViewAllScans.setVisible()
                            tvTorriMexViewAllScans.setOnClickListener {
                                analytics.trackEventName("torrimex_view_all_scans")
                                // When clicked, we launch the all-scans screen.
                                activityLauncher2.launch(this@TorriMexActivity, TorriMexAllScansActivity.newIntent(this@TorriMexActivity))
                            }
                        } else {
                            tvTorriMexViewAllScans.setGone()
                        }
                        layoutTorriMexYouVsCommunityCard.setVisible()

                        // Null counts become 0 for both the tints and the bar chart.
                        val atoCount = data.userCompromisedCount ?: 0
                        val defCount = data.communityCompromisedCount ?: 0
                        // The two icons swap tints depending on which count is higher.
                        closeImage.setTintColorResource(if (atoCount > defCount) ColorRes.comparisonHighlight else ColorRes.comparisonMuted)
                        headerIcon.setTintColorResource(if (atoCount > defCount) ColorRes.comparisonMuted else ColorRes.comparisonHighlight)

                        barChart.setCounts(atoCount, defCount)

                        // Built once and applied to both the medium and the high prompt. Tapping
                        // it opens the URL with ACTION_VIEW.
                        val linkSpan = UrlClickableSpan(
                            ColorResolver.resolve(
                                this@TorriMexActivity,
                                ColorRes.linkColor,
                            ),
                            getString(StringResources.communityLinkText),
                            getString(StringResources.communityLinkTarget),
                            object : UrlClickableSpan.OnUrlClickListener {
                                override fun onUrlClick(url: String) {
                                    startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                                    )
                                }
                            },
                            false,
                        )

                        tvTorriMexYouVsCommunityPrompt.setVisible()
                        // Branches on the raw userCompromisedCount, not atoCount. A value of 1
                        // gives the low prompt with no link, and 3 gives the medium prompt with
                        // the link. Null, negative values and values above 10 hide the prompt and
                        // set empty text.
                        val messageTxt: CharSequence = when (data.userCompromisedCount) {
                            in 0..1 -> getString(StringResources.communityPromptLow)
                            in 2..5 -> getString(StringResources.communityPromptMedium).applySpans(linkSpan)
                            in 6..10 -> getString(StringResources.communityPromptHigh).applySpans(linkSpan)
                            else -> {
                                tvTorriMexYouVsCommunityPrompt.setGone()
                                ""
                            }
                        }
                        binding.tvTorriMexYouVsCommunityPrompt.text = messageTxt
                        // Needed so the span in the medium and high prompts reacts to taps.
                        binding.tvTorriMexYouVsCommunityPrompt.movementMethod = LinkMovementMethod.getInstance()
                    }
                    // No scan logs: the nothing-to-see layout replaces both cards, and the more
                    // button is hidden.
                    false -> {
                        btnTorriMexMore.setGone()
                        layoutTorriMexNothingToSee.setVisible()
                        layoutTorriMexScanResultCard.setGone()
                        layoutTorriMexYouVsCommunityCard.setGone()
                    }
                }
            }
        }
        // Called after every active bind, even when the data was null.
        viewModel.observeInsightsWidget()
    }
}
