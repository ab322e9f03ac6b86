/*
 * Runs a credit-limit decrease screen for one Account passed in the launch Intent. That account
 * feeds a Dagger component that injects the presenter, navigator and feature flags, and this must
 * happen before super.onCreate. The presenter drives the screen through the ChatView callbacks: it
 * pushes list items into the adapter, sets the button label, opens chat or dials numbers, and
 * swaps in Compose error panels. The view is attached to the presenter in onResume and detached in
 * onPause, and item, button and back events are all forwarded to it in between.
 */
package au.com.valrevan.cld.view.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import colors.ColorRes
import common.CommonStrings
import app.util2.isAtLeastAndroid13
import app.chat3.ChatView
import app.core.FeatureFlags
import core.applyEdgeToEdge
import creditlimit.CreditLimitDecreasePresenterFactory
import creditlimit.DaggerCreditLimitComponent
import app.dashboard.feature.FeatureFlag
import intents.dialPhone
import javax.inject.Inject
import app.dashboard2.DashboardItemListener
import app.resources3.FullScreenLiveChatErrorUi as liveChatErrorScreen
import mqui.customview.MqStickyButton
import app.intents2.IntentNavigator
import app.budget.presenter2.AmountPresenter
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import theme.AppScaffold
import app.util3.SlideFromRightAnimator
import util.applyDefaultAnimationTiming
import app.util3.getAppComponent
import app.util3.KeyboardHelper.hideKeyboard

/**
 * Implements ChatView, so the injected presenter calls back into this activity for every visible
 * change.
 */
class CreditLimitDecreaseActivity : BaseActivity(), ChatView {

    @Inject
    lateinit var presenter: AmountPresenter

    @Inject
    lateinit var appNav: IntentNavigator

    /**
     * Built in onCreate only after injection, because it needs appNav; any chat callback that
     * arrives before that would fail with an uninitialized-property error.
     */
    private lateinit var chatLauncher: ChatLauncher

    /**
     * One adapter instance is shared by the RecyclerView, updateContent and getSmootherImpl, so
     * all of them work on the same item list.
     */
    private val adapter = ItemAdapter()
    @Inject
    lateinit var features: FeatureFlags

    /**
     * These lazy lookups resolve on first access, so they must not be read before setContentView
     * has run in onCreate.
     */
    val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(ViewIds.recycler_view) }
    private val primaryButton: MqStickyButton by lazy { findViewById<MqStickyButton>(ViewIds.sticky_button) }
    private val composeView: ComposeView by lazy { findViewById<ComposeView>(ViewIds.compose_view) }

    override fun showDorveNoForm(properties: DorveNoProperties) {
        // Q chat takes over the contextual live chat when its feature flag is on
        if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            // The chat destination tag is the prefix joined to the string form of the
            // decrease-credit-limit entry point.
            activityLauncher2.launch(
                this,
                appNav.openChat(
                    "Q_CONTEXTUAL_" + ChatLauncher.ChatEntryPoint.REQUEST_CARD_DECREASE_CREDIT_LIMIT,
                    dorveNoProperties = properties
                )
            )
            // Returning here stops the MIAW contextual chat from also starting.
            return
        }
        chatLauncher.startContextualChat(
            properties,
            by = ChatLauncher.ChatEntryPoint.REQUEST_CARD_DECREASE_CREDIT_LIMIT
        )
    }

    override fun showChatUnavailable() {
        // Calls the superclass directly to skip the overridden onBackPressed, which would
        // otherwise hand control back to the presenter.
        super.onBackPressed()
        activityLauncher2.finishActivity(this)
    }

    override fun callNumber(number: String) {
        dialPhone(number)
    }

    /**
     * Availability codes 1 and 2 each get their own panel, and codes 5 and 6 share the state5
     * strings. Any other code, for example 0 or 3, hides the Compose view and leaves the list
     * showing.
     */
    override fun updateAvailability(state: Int, timeZone: String) {
        when (state) {
            1 -> {
                composeView.visibility = View.VISIBLE
                composeView.setContent {
                    renderStateOneContent(timeZone)
                }
            }
            2 -> {
                composeView.visibility = View.VISIBLE
                composeView.setContent {
                    renderStateTwoContent(timeZone)
                }
            }
            5,
            6 -> {
                composeView.visibility = View.VISIBLE
                composeView.setContent {
                    renderStateThreeContent(timeZone)
                }
            }
            else -> composeView.visibility = View.GONE
        }
    }

    @Composable
    private fun renderStateOneContent(timeZone: String) {
        AppScaffold {
            renderStateOneBody(timeZone)
        }
    }

    @Composable
    private fun renderStateOneBody(timeZone: String) {
        // All three panels differ only in their string resources. The close action goes to
        // presenter.onClickNext, the same handler the sticky button uses.
        liveChatErrorScreen(
            title = stringResource(ResourceIds.live_chat_error_state1_title),
            message = stringResource(ResourceIds.live_chat_error_state1_message),
            onClickStartLiveChat = presenter::onClickStartLiveChat,
            timeZone = timeZone,
            onClickBack = presenter::onPressBack,
            onClickClose = presenter::onClickNext
        )
    }

    @Composable
    private fun renderStateTwoContent(timeZone: String) {
        AppScaffold {
            renderStateTwoBody(timeZone)
        }
    }

    @Composable
    private fun renderStateTwoBody(timeZone: String) {
        liveChatErrorScreen(
            title = stringResource(ResourceIds.live_chat_error_state2_title),
            message = stringResource(ResourceIds.live_chat_error_state2_message),
            onClickStartLiveChat = presenter::onClickStartLiveChat,
            timeZone = timeZone,
            onClickBack = presenter::onPressBack,
            onClickClose = presenter::onClickNext
        )
    }

    @Composable
    private fun renderStateThreeContent(timeZone: String) {
        AppScaffold {
            renderStateThreeBody(timeZone)
        }
    }

    @Composable
    private fun renderStateThreeBody(timeZone: String) {
        liveChatErrorScreen(
            title = stringResource(ResourceIds.live_chat_error_state5_title),
            message = stringResource(ResourceIds.live_chat_error_state5_message),
            onClickStartLiveChat = presenter::onClickStartLiveChat,
            timeZone = timeZone,
            onClickBack = presenter::onPressBack,
            onClickClose = presenter::onClickNext
        )
    }

    override fun hideChatWindow() {
        // Only the soft keyboard is dismissed here; no views are hidden.
        hideKeyboard(this, null)
    }

    override fun onBackPressed() {
        // The presenter decides what back means, so the system default of finishing the activity
        // is not applied.
        presenter.onPressBack()
    }

    fun injectDependencies() {
        (intent.extras ?: error("extras can not be null"))
            .let { readAccount(it) }
            .let { account ->
                DaggerCreditLimitComponent.builder()
                    .appComponent(getAppComponent(this))
                    .module(CreditLimitDecreasePresenterFactory(account))
                    .build()
                    .openActivity(this)
            }

    }

    //region Life Cycle ----------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fields exist before any base-class setup
        // runs.
        injectDependencies()
        super.onCreate(savedInstanceState)
        chatLauncher = MiawChatLauncher(appNav, activityLauncher2, this)
        // The account is read again here because injectDependencies does not keep it.
        val account = intent.extras?.let { readAccount(it) }

        // For an account on a payment plan, the error status is shown and onCreate returns before
        // setContentView, so the list, button and toolbar are never set up.
        if (account != null && account.isOnPaymentPlan()) {
            showErrorStatus(CommonStrings.payment_plan_error_title, CommonStrings.payment_plan_error_message)
            return
        }
        setContentView(LayoutIds.daily_limit_increase_or_decrease_activity)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // New items slide in from the right with a decelerating curve.
        recyclerView.itemAnimator = SlideFromRightAnimator(DecelerateInterpolator()).applyDefaultAnimationTiming()

        // The sticky button and the toolbar navigation both funnel into the presenter, through
        // onClickNext and onPressBack.
        primaryButton.setOnPrimaryButtonClickListener(::onPrimaryButtonClick)

        getToolbar()?.apply {
            title = getString(ResourceIds.card_limits_daily_card_limit_title)
            setupHomeAsUp()
            setNavigationOnClickListener(::onNavigationClick)
        }
        applyEdgeToEdge(
            this,
            light = ColorRes.system_bar_background,
            dark = ColorRes.system_bar_background
        )
    }

    override fun onPause() {
        super.onPause()
        // Detaching and removing the item listener stops presenter callbacks and item events from
        // reaching a paused screen.
        presenter.onDetach()
        adapter.removeOnItemClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking and attaching run on every resume, so returning from chat or the dialer
        // counts as a new view.
        ScreenTracker.trackScreen(Screen.m_card_decrease_limit)
        presenter.onAttach(this)
        adapter.setOnItemClickListener(object : DashboardItemListener() {
            override fun onConfirm() {
                presenter.onClickNext()
            }

            override fun onPhoneNumberClick(number: String) {
                presenter.onNumberEntered(number)
            }

            override fun onAmountEntered(amount: Long?) {
                // A null amount is passed through, so the presenter sees cleared input as null.
                presenter.onAmountUpdated(amount)
            }
        })
    }
    //endregion

    private fun onPrimaryButtonClick(view: View) {
        presenter.onClickNext()
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        // Replaces the adapter's items with the list the presenter builds.
        adapter.update(itemList)
    }

    override fun onActionButtonClicked(btnId: Int) {
        // btnId is a string resource id, resolved here into the button label.
        primaryButton.primaryLabel = getString(btnId)
    }

    override fun getSmootherImpl(): ItemAdapter {
        return adapter
    }

    /**
     * The "account" key must match createIntent. On Android 13 and later the typed getSerializable
     * is used, and a null result throws. Older versions use the deprecated untyped call and cast
     * the result. A missing key throws IllegalArgumentException on every version.
     */
    private fun readAccount(bundle: Bundle): Account =
        when {
            bundle.containsKey("account") ->
                if (isAtLeastAndroid13()) {
                    bundle.getSerializable("account", Account::class.java)
                        ?: throw IllegalArgumentException("Missing Serializable for account")
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("account") as Account
                }
            else -> throw IllegalArgumentException("You must user newInstance and provide an account")
        }

    companion object {
        /**
         * Stores the account under the same "account" key that readAccount expects, so launching
         * this activity any other way makes onCreate throw.
         */
        fun createIntent(context: Context, account: Account) =
            Intent(context, CreditLimitDecreaseActivity::class.java)
                .putExtra("account", account)
    }
}
