/*
 * Runs the app setup screen. A list of setup steps sits under a header, inside a swipe-to-refresh
 * container, and a presenter drives the screen through the SetupView callbacks. Dependencies are
 * injected before super.onCreate, and the views are built in onCreate. The presenter, the refresh
 * listener and the item click handler are attached in onResume and removed in onPause, so the
 * presenter and the list can only call into this activity while it is resumed. Several presenter
 * callbacks launch other screens through activityLauncher, and the destination depends on the
 * MENU_V2 feature flag.
 */
package au.com.valrevan.appsetup.view.activity

import app.dashboard.adapter.DashboardClickHandler
import app.analytics5.Screen
import analytics5.ScreenContextTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.ui.Accounts.view.activity.SelectQuickBalanceActivity
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.SwipeRefreshStyler
import com.airbnb.lottie.LottieAnimationView
import app.setup.model.SetupView
import app.core.FeatureFlags
import app.core.applyColorRes
import androidx.fragment.app.Wb
import androidx.fragment.app.jd
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.z
import androidx.swiperefreshlayout.widget.n
import databinding.ActivityAppSetupBinding
import appsetup.AppSetUpFactory
import cards.mapper.DaggerAppSetUpComponent
import app.loyalty.reward.RewardInfoDialogFragment
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import app.intents2.IntentNavigator
import app.setup2.SetUpPresenter
import res.DimenIds
import res.DrawableIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import theme.ColorRes
import app.util3.getAppComponent

/**
 * Activity that handles the App Setup screen
 */
class AppSetUpActivity : BaseActivity(), SetupView, SwipeRefreshLayout.OnRefreshListener,
    RewardInfoDialogFragment.Listener {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AppSetUpActivity::class.java)
        }
    }

    /**
     * Attached in onResume and detached in onPause. Refresh requests, step taps and step action
     * clicks are all forwarded to it.
     */
    @Inject
    lateinit var presenter: SetUpPresenter

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var lottieHelper: LottieHelper

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Assigned in onCreate. Every view property below reads through it, so touching them before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAppSetupBinding

    private val rootLayoutTitle: View
        get() = binding.rootLayoutTitle
    private val swipeContainer: SwipeRefreshLayout
        get() = binding.swipeContainer
    private val txtHeaderSubTitle: TextView
        get() = binding.txtHeaderSubTitle
    private val txtToolbarTitle: TextView
        get() = binding.txtToolbarTitle
    val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * A single adapter that lives as long as the activity. It is attached in onCreate, returned by
     * getSmootherImpl, and has a click listener only while the activity is resumed.
     */
    private val itemAdapter = ItemAdapter()

    private fun injectDependencies() {
        DaggerAppSetUpComponent
            .builder()
            .appComponent(getAppComponent())
            .factory(
                AppSetUpFactory(resources.getDimensionPixelOffset(DimenIds.refreshStartOffset))
            )
            .build()
            .inject(this)
    }

    /**
     * Opens the next screen, depending on the MENU_V2 feature flag.
     * @see [SetupView]
     */
    override fun showEmptyState() {
        // With MENU_V2 on, the login and PIN screen opens. With it off, the settings screen opens.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            activityLauncher.launch(this@AppSetUpActivity, mBankingAppNavigator.openAppLoginAndPin())
        } else {
            activityLauncher.launch(this@AppSetUpActivity, mBankingAppNavigator.openSettings())
        }
    }

    /**
     * Shows the success dialog.
     */
    override fun showLoading() {
        // The dialog is built entirely from resource ids: a layout, an image, and the title,
        // message and button strings.
        val successDialog = RewardInfoDialogFragment.newInstance(
            RewardInfoDialogFragment.Data(
                LayoutIds.appSetupSuccessDialog,
                DrawableIds.appSetupSuccessImage,
                titleId = ResourceIds.appSetupSuccessTitle,
                messageId = ResourceIds.appSetupSuccessDescription,
                btnId = ResourceIds.appSetupSuccessButton
            )
        )
        successDialog.Wb(true)
        // Shown under the tag "fragmentSuccess" in the support fragment manager.
        successDialog.jd(supportFragmentManager, "fragmentSuccess")
    }

    /**
     * Hide swipe refresh loading  UI state
     */
    override fun hideLoading() {
        swipeContainer.isRefreshing = false
    }

    override fun showContent() {
        // Returns early if the indicator is already on, so repeated calls change nothing.
        // Otherwise it turns the refresh indicator on, and hideLoading turns it off again.
        if (swipeContainer.isRefreshing) return
        swipeContainer.isRefreshing = true
    }

    override fun getThemeColorRes(): Int {
        return ColorRes.appSetupThemeColor
    }

    /**
     * Navigates back.
     */
    fun navigateBack() {
        onBackPressed()
    }

    override fun showError(error: String) {
        super.showError(error)
    }

    override fun navigateToNext() {
        // With MENU_V2 on, notification settings open. With it off, this falls back to the same
        // settings screen as showEmptyState.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            activityLauncher.launch(this@AppSetUpActivity, mBankingAppNavigator.openNotificationSettings())
        } else {
            activityLauncher.launch(this@AppSetUpActivity, mBankingAppNavigator.openSettings())

        }
    }

    /**
     * Callback from RewardInfoDialogFragment.Listener. It closes this screen by calling
     * finishDelayed with 300.
     */
    override fun onDismissed() {
        finishDelayed(300)
    }

    override fun onBackPressed() {
        // The default back handling runs first, and then the activity is handed to
        // activityLauncher.finishActivity. Taps on the frame layout reach this method through
        // navigateBack.
        super.onBackPressed()
        activityLauncher.finishActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)

        binding = ActivityAppSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.frameLayout.setOnClickListener {
            navigateBack()
        }
        // Sets up a vertical list that uses the shared itemAdapter.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.P2(RecyclerView.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = itemAdapter

        val animator = DefaultItemAnimator()
        animator.A(400)
        animator.w(400)
        animator.x(400)
        animator.z(400)
        recyclerView.itemAnimator = animator

        recyclerView.adapter = itemAdapter

        // initialise the swipe to refresh layout
        SwipeRefreshStyler.applyStyle(swipeContainer)
        // Both offsets are in pixels. The third argument is the sum of the two gaps; for example,
        // gaps of 20 and 60 pass 20 and 80.
        val sGap = resources.getDimensionPixelOffset(DimenIds.refreshStartOffset)
        val eGap = resources.getDimensionPixelOffset(DimenIds.refreshEndOffset)
        swipeContainer.n(false, sGap, sGap + eGap)
        txtToolbarTitle.visibility = View.VISIBLE
        txtToolbarTitle.setText(ResourceIds.appSetupToolbarTitle)
        rootLayoutTitle.visibility = View.VISIBLE
        // The subtitle string takes another string resource as its format argument.
        txtHeaderSubTitle.text = getString(
            ResourceIds.appSetupHeaderSubtitle,
            getString(ResourceIds.appSetupHeaderSubtitleValue)
        )
        // Uses the same colour resource that getThemeColorRes returns.
        applyColorRes(ColorRes.appSetupThemeColor, ColorRes.appSetupThemeColor)
    }

    override fun onPause() {
        // Reverses onResume: detaches the presenter, clears the refresh listener and removes the
        // item click listener. While paused, no refresh or list tap reaches the presenter.
        super.onPause()
        presenter.onDetach()
        swipeContainer.setOnRefreshListener(null)
        itemAdapter.removeOnItemClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Sets the tracking screen context on every resume, before the listeners and the presenter
        // are attached.
        ScreenContextTracker.setContext(Screen.m_app_setup_completion)
        swipeContainer.setOnRefreshListener(this)
        presenter.onAttach(this)
        // A tap on a step row opens that step's screen, and a tap on its action completes the
        // step. Recolouring of the Lottie animations is passed to lottieHelper.
        itemAdapter.setOnItemClickListener(object : DashboardClickHandler() {
            override fun onStepSelected(stepId: Long) {
                presenter.showStepScreen(stepId)
            }

            override fun onStepActionClicked(stepId: Long) {
                presenter.completeStep(stepId)
            }

            override fun updateColors(
                animationView: LottieAnimationView,
                lottieFilePath: String
            ) {
                lottieHelper.updateColors(animationView, lottieFilePath)
            }
        })
    }

    override fun onRefresh() {
        // Called by the swipe container through the listener set in onResume.
        presenter.refresh()
    }

    override fun showRetry() {
        // Opens the quick balance screen. With MENU_V2 on it goes through the navigator; with it
        // off, SelectQuickBalanceActivity is started directly.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            activityLauncher.launch(this, mBankingAppNavigator.openAccountsQuickView())
        } else {
            activityLauncher.launch(this, SelectQuickBalanceActivity.createIntent(this))
        }
    }

    override fun openApp(packageName: String) {
        // Passes the package name straight to openPlayStore.
        openPlayStore(packageName)
    }

    override fun getSmootherImpl(): ItemAdapter {
        return itemAdapter
    }
}
