/*
 * Runs the credit card account closure screen, with a presenter driving it through the view
 * callbacks below. The account extra is read first to build the Dagger component and inject the
 * presenter, navigator and flags. Then either a payment-plan error is shown or a list layout is
 * inflated, whose RecyclerView adapter gets item lists from the presenter. The presenter and item
 * click listener are bound in onResume and released in onPause. Back, toolbar and button presses
 * go to the presenter, which answers by calling methods here.
 */
package au.com.valrevan.creditcardaccountclosure.view.activity

import app.accountclosure2.DaggerAccountClosureComponent
import app.accountclosure2.AccountClosureModule
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.creditcard.closure.BaseCreditCardClosePresenter
import colors.ColorRes
import app.util3.SlideFromLeftAnimator
import app.util3.SlideFromRightAnimator
import util.applyDefaultAnimationTiming
import app.util3.getAppComponent
import dashboard3.DashboardItemListener
import app.dashboard.feature.FeatureFlag
import intents.dialPhone
import javax.inject.Inject
import app.resources3.FullScreenLiveChatErrorUi as liveChatErrorScreen
import mqui.customview.MqStickyButton
import app.intents2.IntentNavigator
import core.applyEdgeToEdge
import app.core.FeatureFlags
import app.res.ids2.TextStyleIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import search.ui.SearchView
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import au.com.valrevan.cld.view.activity.setupHomeAsUp
import common.CommonStrings

class CreditCardAccountClosureActivity : BaseActivity(), SearchView {

    /**
     * Receives every user event from this screen; attached to this view in onResume and detached
     * in onPause.
     */
    @Inject lateinit var presenter: BaseCreditCardClosePresenter

    @Inject lateinit var appNav: IntentNavigator

    @Inject lateinit var features: FeatureFlags

    /**
     * Assigned in onCreate, after injection, because it needs the injected appNav.
     */
    private lateinit var chatLauncher: ChatLauncher

    /**
     * One adapter instance holds the list contents and is also returned by getSmootherImpl.
     */
    private val smootherImpl = ItemAdapter()

    override fun getSmootherImpl() = smootherImpl

    /**
     * Resolved on first access, so these views only exist after setContentView; in the
     * payment-plan branch that call never happens.
     */
    val recyclerView: RecyclerView by lazy { findViewById(ViewIds.recyclerView) }
    private val primaryButton: MqStickyButton by lazy { findViewById(ViewIds.primaryButton) }
    private val composeView: ComposeView by lazy { findViewById(ViewIds.composeView) }

    /**
     * Two item animators that showEmptyState and hideKeyboard swap to change the slide direction
     * of list changes.
     */
    private val slideFromRight =
            SlideFromRightAnimator(DecelerateInterpolator()).applyDefaultAnimationTiming()
    private val slideFromLeft =
            SlideFromLeftAnimator(DecelerateInterpolator()).applyDefaultAnimationTiming()

    /**
     * Throws if the intent has no extras or no account entry, so the activity cannot start without
     * newIntent's extra.
     */
    fun injectComponent() {
        val extras = intent.extras ?: throw IllegalStateException("extras can not be null")
        val account = extras.accountFrom()
        DaggerAccountClosureComponent.builder()
                .appComponent(getAppComponent(this))
                .accountClosureModule(AccountClosureModule(account))
                .build()
                .inject(this)
    }

    /**
     * Back goes to the presenter rather than finishing; the real back step happens in clearSearch.
     */
    override fun onBackPressed() {
        presenter.onBackClicked()
    }

    override fun openDorveNo(properties: DorveNoProperties) {
        // With the flag on, chat opens through the navigator with a topic made by prefixing the
        // entry point name with Q_CONTEXTUAL_; otherwise the contextual chat launcher is used.
        if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            val topic = "Q_CONTEXTUAL_${ChatLauncher.ChatEntryPoint.REQUEST_CARD_DECREASE_CREDIT_LIMIT}"
            val intent = appNav.openChat(topic, dorveNoProperties = properties)
            activityLauncher2.launch(this, intent)
        } else {
            chatLauncher.startContextualChat(
                    properties,
                    by = ChatLauncher.ChatEntryPoint.REQUEST_CARD_DECREASE_CREDIT_LIMIT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are set before anything later in
        // onCreate uses them.
        injectComponent()
        super.onCreate(savedInstanceState)
        chatLauncher = MiawChatLauncher(appNav, activityLauncher2, this)

        // Parsed again here; injectComponent has already thrown if the extra was missing.
        val account: Account? = intent.extras?.accountFrom()

        // Accounts on a payment plan cannot be closed here, so only an error is shown
        when {
            account != null && account.isOnPaymentPlan() ->
                    showErrorStatus(CommonStrings.payment_plan_error_title, CommonStrings.payment_plan_error_message)
            else -> {
                setContentView(LayoutIds.creditCardAccountClosure)
                val linearLayoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.adapter = smootherImpl
                recyclerView.itemAnimator = slideFromRight
                // The sticky button only forwards to the presenter, which decides the next step.
                primaryButton.setOnPrimaryButtonClickListener { presenter.onContinueClicked() }
                getToolbar()?.let { toolbar ->
                    toolbar.title = getString(ResourceIds.closeCreditCardTitle)
                    toolbar.setupHomeAsUp()
                    // Toolbar navigation shares the back path, so it also goes through the
                    // presenter.
                    toolbar.setNavigationOnClickListener { onBackPressed() }
                }
                applyEdgeToEdge(
                    this,
                    light = ColorRes.system_bar_background,
                    dark = ColorRes.system_bar_background
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: the presenter is detached and the click listener cleared while the
        // screen is not in front.
        presenter.onDetach()
        smootherImpl.removeOnItemClickListener()
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.setContext(Screen.m_close_creditcard)
        presenter.onAttach(this)
        // A fresh listener is set on each resume, forwarding phone taps and row positions to the
        // presenter.
        smootherImpl.setOnItemClickListener(object : DashboardItemListener() {
            override fun onPhoneNumberClick(number: String) {
                presenter.dialNumber(number)
            }

            override fun onClick(position: Int) {
                presenter.onClick(position)
            }
        })
    }

    override fun showSnackBarMessage(errorMessage: String) {
        showToast(errorMessage, ToastHelper.ToastType.ERROR)
    }

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        // The whole item list is handed to the adapter on each update.
        smootherImpl.update(itemList)
    }

    override fun refreshContent() {
        navigateHome()
    }

    override fun onButtonClicked(btnId: Int) {
        // btnId is a string resource id that becomes the button label.
        primaryButton.primaryLabel = getString(btnId)
    }

    override fun setTitleRes(titleId: Int) {
        getToolbar()?.title = getString(titleId)
    }

    override fun showErrorDialog(
            title: Int,
            message: Int,
            timeZone: String?
    ) {
        // The Compose view is made visible to show the full-screen error over the list.
        composeView.isVisible = true
        composeView.setContent {
            Scaffold {
                val errorTitle = stringResource(title)
                val errorMessage = stringResource(message)

                liveChatErrorScreen(
                    errorTitle,
                    errorMessage,
                    presenter::onStartLiveChat,
                    timeZone.orEmpty(),
                    presenter::onBackClicked,
                    presenter::onContinueClicked
                )
            }
        }
    }

    override fun showEmptyState() {
        recyclerView.itemAnimator = slideFromLeft
    }

    override fun showRetry() {
        showErrorStatus(ResourceIds.generic_error_title, ResourceIds.generic_error_message)
    }

    override fun hideKeyboard() {
        recyclerView.itemAnimator = slideFromRight
    }

    override fun clearSearch() {
        // Calls the base class back handling directly, skipping the presenter override above, then
        // finishes through the launcher.
        super.onBackPressed()
        activityLauncher2.finishActivity(this)
    }

    override fun dialNumber(number: String) {
        dialPhone(number)
    }

    // Reads the account extra, using the typed getter from Android 13 on
    private fun Bundle.accountFrom(): Account =
            if (containsKey("account")) {
                // Key "account" matches the one written by newIntent; on Android 13 and later a
                // missing or null value throws, while older versions cast the result.
                when {
                    isAtLeastAndroid13() -> getSerializable(
                            "account",
                            Account::class.java
                    )
                            ?: throw IllegalArgumentException(
                                    "Missing Serializable for account"
                            )
                    else -> getSerializable("account") as Account
                }
            } else {
                // Reached when the bundle lacks the key, such as an intent not built with
                // newIntent.
                throw IllegalArgumentException(
                        "You must user newInstance and provide an account"
                )
            }

    companion object {
        fun newIntent(
                context: Context,
                account: Account
        ): Intent = Intent(context, CreditCardAccountClosureActivity::class.java).apply {
            // Stores the account as a Serializable extra under the key that accountFrom reads.
            putExtra("account", account)
        }
    }
}
