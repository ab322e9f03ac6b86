/*
 * Hosts an offer and account-opening flow in which the injected presenter drives the screens and
 * the activity carries out its OfferFlowView callbacks. Those callbacks swap fragments in two
 * containers, update the sticky button and toolbar, and show or hide an error overlay. The
 * component must be built and injected before anything else touches the presenter. The presenter
 * is attached only between onResume and onPause, and its state is restored in onCreate and saved
 * in onSaveInstanceState. Fragments are found again later by tag: step fragments use their step's
 * string, and status fragments share one fixed tag.
 */
package au.com.valrevan.banking.offers.view.activity

import L1.b_2
import M1.a_2
import Y1.q0_2
import dashboard.results.registerActivityResult
import app.analytics4.ScreenName
import app.util3.getAppComponent
import app.core.FeatureFlags
import repository.setUnreadCount
import app.dashboard.feature.FeatureFlag
import alerts.notification.view.AlertFlow
import flowstart.FlowStarter
import app.intents2.IntentNavigator
import app.offers.ui.OfferFlowView
import app.offers.ui.OfferStep
import app.offers.fragment.AccountDetailsFragment
import app.offers.fragment.LottieColorUpdater
import app.offers.fragment.OfferCloseFragment
import app.offers.fragment.OfferOpenTxnSuccessFragment
import app.offers.fragment.OffersFragment
import app.offers.fragment.OffersListFragment
import app.offers.fragment.SavingsDetailsFragment
import app.accountdetails2.NavigablePresenter
import app.offers.di.OffersComponent
import app.offers.di.OffersInjector
import app.di.factory.PresenterFactory
import offersresources.OfferAnims
import offersresources.OfferViewIds
import app.modelitem.createOffsetRenderers
import app.util2.isAtLeastAndroid13
import app.sheet.TextEditBottomSheetManager
import app.lottie.fields.BaseStatusFragment
import app.lottie.fields.InjectableStatusFragment
import theme.ColorRes
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import au.com.valrevan.widget.styleToolbar
import uiresources.UiColors
import uiresources.UiViewIds
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.modelitem.core.renderModelItem
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.repository.offers.model.OffersFlow
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import ui.binding.ActivityMainBinding
import e3.d_2
import e3.n_2
import javax.inject.Inject
import mqui.customview.MqStickyButton

class OffersActivity : BaseActivity(), OfferFlowView, BaseStatusFragment.StatusActionListener, FlowStarter, LottieColorUpdater {

    @Inject
    lateinit var presenter: NavigablePresenter

    @Inject
    lateinit var lottieHelper: LottieHelper

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Read lazily from the intent and left null when the extra is absent. initComponent passes it
     * to PresenterFactory, so it is first read during onCreate.
     */
    private val preselectedProductId
        by lazy { intent.getStringExtra("preselected_product_id") }

    private val preselectedMortgageAccountResourceId
        by lazy { intent.getStringExtra("preselected_mortgage_account_resource_id") }

    /**
     * On Android 13 and later the typed getSerializable is used. Older versions use a safe cast,
     * so a missing or wrongly typed extra yields null rather than an exception, and so do absent
     * extras. showCreationFailure reads this value.
     */
    private val accountDetails by lazy {
        val extras = intent.extras
        if (extras != null) {
            if (isAtLeastAndroid13()) {
                extras.getSerializable("ACCOUNT_DATA", NewAccountDetails::class.java)
            } else {
                extras.getSerializable("ACCOUNT_DATA") as? NewAccountDetails
            }
        } else {
            null
        }
    }

    /**
     * Set by updateUnreadCount and forwarded to openChat when the chat entry is tapped. It stays
     * null until the presenter reports a conversation.
     */
    private var unreadMiawConversationId: String? = null
    /**
     * Defaults to false when the extra is absent, and is passed on to OffersFragment.
     */
    private val offersFromNtb by lazy { intent.getBooleanExtra("offers_from_ntb", false) }

    /**
     * Assigned only in initComponent. Reading it earlier, including through provideComponent,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var component: OffersInjector

    private lateinit var binding: ActivityMainBinding
    /**
     * Needs binding to be set, so it must not be read before onCreate has inflated the layout.
     */
    private val chatBadgeCounts by lazy { binding.root.findViewById<TextView>(UiViewIds.chatBadgeCount) }
    /**
     * Created as a property initializer at construction time, before onCreate runs.
     */
    private val resultLauncher = registerActivityResult()

    override fun getToolbarId(): Int = OfferViewIds.toolbar

    /**
     * The lazy lookup first runs in onCreate after setContentView, so the view already exists by
     * then.
     */
    private val primaryButton: MqStickyButton by lazy { findViewById(OfferViewIds.stickyButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so that presenter, featureFlagManager and the other lateinit
        // fields are set before the rest of onCreate uses them.
        initComponent()
        q0_2.b(window, false)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        primaryButton.setOnPrimaryButtonClickListener { presenter.onClose() }

        // The toolbar arrow always passes false, whereas the system back press computes the flag
        // from the top fragment.
        getToolbar()?.setNavigationOnClickListener { presenter.setBackButtonDisabled(false) }
        b_2.q(this)
        mainHandler.postDelayed({
            b_2.w(this@OffersActivity)
        }, 100L)
        updateToolbarColor(0)
        // Runs after injection so the presenter exists, and before the presenter is attached in
        // onResume.
        presenter.restoreInstanceState(savedInstanceState)

        TextEditBottomSheetManager.dismissExisting(this@OffersActivity)
        setupChatButton()
    }

    /**
     * Detaching here and attaching in onResume means the presenter holds this view only while it
     * is resumed.
     */
    override fun onPause() = super.onPause().also {
        presenter.onDetach()
    }

    override fun onResume() = super.onResume().also {
        presenter.onAttach(this)
        ScreenTracker.setContext(Screen.m_open_acct)
    }

    override fun onSaveInstanceState(outState: Bundle) = super.onSaveInstanceState(outState).also {
        presenter.saveInstanceState(outState)
    }

    /**
     * Checks the last fragment in the manager. With AccountDetailsFragment on top the flag is
     * true, with any other fragment it is false, and with no fragments it is false.
     */
    override fun onBackPressed() {
        val current = supportFragmentManager.fragments.lastOrNull()
            ?.let { (it is AccountDetailsFragment) || (it is OfferOpenTxnSuccessFragment) } ?: false
        presenter.setBackButtonDisabled(current)
    }

    fun provideComponent(): OffersInjector {
        return this.component
    }

    private fun setupChatButton(){
        // The divider doubles as the chat entry point. It is shown and made clickable only when
        // the flag is on, and hidden with GONE otherwise.
        val chatAvailable =
            featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)
        if (chatAvailable) {
            binding.divider.visibility = View.VISIBLE
            binding.divider.setOnClickListener {
                startOpenAccount()
            }
        } else {
            binding.divider.visibility = View.GONE
        }
    }

    private fun startOpenAccount() {
        // The entry-point string joins a fixed prefix with the screen label. The conversation id
        // may still be null here.
        activityLauncher.launch(
            this,
            mBankingAppNavigator.openChat("Q_ENTRY_POINT_" + ScreenName.OPEN_ACCOUNT.label, unreadMiawConversationId),
            resultLauncher
        )
    }

    fun initComponent() {
        // The factory receives this activity and both preselected ids, which is what triggers
        // their lazy reads from the intent.
        component = OffersComponent.builder()
            .setAppComponent(getAppComponent(this))
            .setOffersModule(PresenterFactory(
this, preselectedProductId, preselectedMortgageAccountResourceId))
            .build()
        component.injectOffersActivity(this)
    }

    /**
     * The main group is made invisible, which keeps its layout space, while the error model is
     * rendered into contentLayout. dismissDialog reverses these steps.
     */
    override fun showErrorState(errorStateModelItem: ErrorStateModelItem) {
        binding.contentLayout.renderModelItem(layoutInflater.createOffsetRenderers(), errorStateModelItem)
        beginAutoTransition(binding.root)
        binding.group.setInvisible()
        binding.contentLayout.setVisible()
    }

    override fun onStatusButtonClick(btnId: Int) {
        presenter.onToolbarButton(btnId)
    }

    /**
     * Undoes showErrorState: the main group comes back and contentLayout is removed from layout
     * with GONE.
     */
    override fun dismissDialog() {
        beginAutoTransition(binding.root)
        binding.group.setVisible()
        beginAutoTransition(binding.root)
        binding.contentLayout.setGone()
    }

    /**
     * Looks up the step's fragment by its tag. If no fragment is found, or it is not an
     * OffersFlow, nothing happens.
     */
    override fun highlightStep(matchingStep: OfferStep) {
        val f = findFragmentForStep(matchingStep)
        (f as? OffersFlow)?.onClickNext()
    }

    /**
     * Reads FLOW_TYPE with the same version split as accountDetails. If the extra is missing or
     * unreadable, the flow falls back to OPEN_ACCOUNT_FLOW.
     */
    override fun showContinueButton() {
        val extras = intent.extras
        val flowType = if (extras != null) {
            if (isAtLeastAndroid13()) {
                extras.getSerializable("FLOW_TYPE", AlertFlow::class.java)
            } else {
                extras.getSerializable("FLOW_TYPE") as? AlertFlow
            }
        } else {
            null
        }
        if (flowType != null) {
            startFlow(flowType)
        } else {
            startFlow(AlertFlow.OPEN_ACCOUNT_FLOW)
        }
    }

    override fun showCreationFailure() {
        // When accountDetails is null, the comparison is false and AccountDetailsFragment is
        // chosen.
        val fragment = if (accountDetails?.productId == "TX001MBLPLT001") {
            OfferOpenTxnSuccessFragment.newInstance(accountDetails)
        } else {
            AccountDetailsFragment.newInstance(accountDetails) }
        showFragment(fragment)
    }

    override fun showStatus(statusData: BaseStatusFragment.StatusData) {
        val fragment = InjectableStatusFragment.newInstance(statusData)
        showFragment(fragment)
    }

    /**
     * The trailing Unit makes the with block, and so the override, return Unit. It removes
     * whatever showFragment placed under the shared tag, and does nothing if no such fragment
     * exists.
     */
    override fun showOfferUnavailable() = with(supportFragmentManager) {
        findFragmentByTag(MA_STATUS_FRAGMENT_TAG)?.let {
            val enter = OfferAnims.enter
            val exit = OfferAnims.exit
            beginTransaction().setCustomAnimations(enter, exit, enter, exit)
                .remove(it)
                .commit()
        }
        Unit
    }

    override fun showLoading() {
        finishAndReleaseLauncher()
    }

    /**
     * State 1 matches neither styled case, so the toolbar keeps its current look while the button
     * is hidden. hideProgress shows the button again.
     */
    override fun hideLoading() {
        updateToolbarColor(1)
        primaryButton.primaryVisible = false
    }

    override fun showCreationResult() {
        showFragment(createProductFragment())
    }

    override fun showStepTransition(currentStep: OfferStep, nextStep: OfferStep, steps: List<OfferStep>) {
        val fragment = nextStep.createFragmentForStep()

        supportFragmentManager.beginTransaction().run {
            // Tagging with tag() is what lets findFragmentForStep, and so highlightStep, find this
            // fragment later.
            if (fragment != null) replace(OfferViewIds.stepContainer, fragment, nextStep.tag())
            else supportFragmentManager.findFragmentById(OfferViewIds.stepContainer)?.let { remove(it) }
            fragment?.enterTransition = n_2(Gravity.RIGHT)
                .f0(700L)
                .h0(DecelerateInterpolator())
            fragment?.exitTransition = d_2()
                .f0(200L)
                .h0(AccelerateInterpolator())
            commit()
        }
    }

    override fun showPreviousStep(currentStep: OfferStep, previous: OfferStep, steps: List<OfferStep>) {
        val fragment = previous.createFragmentForStep()

        supportFragmentManager.beginTransaction().run {
            if (fragment != null) replace(OfferViewIds.stepContainer, fragment, previous.tag())
            else supportFragmentManager.findFragmentById(OfferViewIds.stepContainer)?.let { remove(it) }

            // Going back from a failure step gives the restored fragment no enter transition.
            // Every other current step gets the left-gravity one.
            when(currentStep) {
                OfferStep.PRODUCT_OFFER_FETCH_FAILED, OfferStep.CREATION_FAILED -> fragment?.enterTransition = null
                else -> fragment?.enterTransition = n_2(Gravity.LEFT)
                            .f0(700L)
                            .h0(DecelerateInterpolator())
            }

            fragment?.exitTransition = d_2()
                .f0(200L)
                .h0(AccelerateInterpolator())
            commit()
        }
    }

    /**
     * Every status fragment replaces the previous one in statusContainer under the same tag. At
     * most one is therefore held there, and showOfferUnavailable can remove it.
     */
    private fun showFragment(fragment: Fragment) {
        val enter = OfferAnims.enter
        val exit = OfferAnims.exit

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit, enter, exit)
            .replace(OfferViewIds.statusContainer, fragment, MA_STATUS_FRAGMENT_TAG)
            .commit()
    }

    /**
     * The tag is the step's toString, so any two steps with equal strings would share a tag.
     */
    private fun OfferStep.tag() = this.toString()

    private fun findFragmentForStep(matchingStep: OfferStep) =
        supportFragmentManager.findFragmentByTag(matchingStep.tag())

    override fun setButtonTitle(btnTitle: String) {
        primaryButton.primaryLabel = btnTitle
    }

    override fun setButtonEnabled(enabled: Boolean) {
        primaryButton.primaryEnabled = enabled
    }

    override fun onNavigationClick() {
        presenter.onBackClicked()
    }

    override fun setScreenTitle(newTitle: String) {
        getToolbar()?.setTitle(newTitle)
    }

    override fun startFlow(flowType: AlertFlow) {
        presenter.startFlow(flowType)
    }

    override fun clearSteps() {
        showFragment(createStatusFragment())
    }

    override fun showIdentityStep() {
        showFragment(createInitialFragment())
    }

    /**
     * Stores the conversation id alongside the badge update, so the next chat launch reopens that
     * conversation.
     */
    override fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String?) {

        val badge = chatBadgeCounts
        badge.setUnreadCount(counts, 99)
        unreadMiawConversationId = qUnreadMiawConversationId
    }

    private fun createStatusFragment() =
        OfferCloseFragment()

    private fun createInitialFragment() =
        SavingsDetailsFragment()

    fun OfferStep.createFragmentForStep(): Fragment? =
        when (this) {
            OfferStep.SELECT_PRODUCT_OFFER -> OffersFragment.newInstance(offersFromNtb)
            OfferStep.CONFIRM_ACCOUNT_CREATION -> OffersListFragment()
            else -> throw RuntimeException("Work in progress, please be patient")
        }

    private fun createProductFragment(): AccountDetailsFragment {
        return AccountDetailsFragment()
    }

    // Only states 0 and 2 restyle the toolbar; any other state leaves it unchanged
    private fun updateToolbarColor(state: Int) {
        // For example, hideProgress passes 0 and the toolbar gets toolbarDefault, while
        // hideLoading passes 1, which maps to null and changes nothing.
        val toolStyle = when (state) {
            0 -> UiColors.toolbarDefault
            2 -> UiColors.toolbarAlert
            else -> null
        }
        toolStyle?.let {
            // The toolbar is restyled and then given the background colour resolved from the same
            // resource.
            getToolbar()?.styleToolbar(ColorRes.toolbarBackground, it)
            getToolbar()?.setBackgroundColor(a_2.c(this, ColorRes.toolbarBackground))
        }
    }

    override fun hideProgress() {
        updateToolbarColor(0)
        primaryButton.primaryVisible = true
    }

    companion object {
        /**
         * The shared tag that ties showFragment to showOfferUnavailable.
         */
        private const val MA_STATUS_FRAGMENT_TAG = "fragment_status"
    }

    /**
     * Lets hosted fragments recolour their animations through the injected helper without holding
     * their own reference to it.
     */
    override fun updateColors(animationView: LottieAnimationView, path: String) {
        lottieHelper.updateColors(animationView, path)
    }
}
