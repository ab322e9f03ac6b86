/*
 * Renders the dashboard list and carries out the screen-level requests of the injected
 * HomePresenter, which talks back through the MainView callbacks implemented here. Injection runs
 * in onCreate, the view and presenter attach in onViewCreated, and they detach in onDestroyView,
 * so the binding-backed view getters and the presenter callbacks are only usable between those
 * points. List content is refreshed by an Rx combineLatest of the delegate's top padding and
 * loginStateSubject, so pushing true into that subject on resume or after a password step re-runs
 * refreshContent once a positive padding is known. A hiddenState flow mirrors onHiddenChanged and
 * drives layout-height updates. The nested listener classes keep a fragment reference and forward
 * sheet choices and animation ends back to the presenter or the views.
 */
package app.loyalty.reward

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import analytics2.trackEvent
import app.R
import app.resources5.TransitionAnim as ResultHandlers
import au.com.valrevan.authentication.view.activity.RaldeTixActivity
import au.com.valrevan.authentication.view.activity.InvalidProfileActivity
import au.com.valrevan.authentication.view.activity.LoginHardLockedActivity
import au.com.valrevan.authentication.view.activity.LoginSoftLockedActivity
import app.pin.LoginWithChangedPasswordDialogFragment
import app.pin.ReenterPasswordFragment
import au.com.valrevan.calculator.view.activity.CurrencyCalculatorActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.hint.DashboardOnBoardingHandler
import au.com.valrevan.dashboard.view.BalloonRenderView
import au.com.valrevan.dashboard.view.activity.ActivateAuthenticatorActivity
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.launch.view.activity.SplashActivity
import au.com.valrevan.dashboard.view.custom.DashboardLinearLayoutManager
import au.com.valrevan.dashboard.view.holder.TravelInsuranceBottomSheetViewHolder
import au.com.valrevan.dashboard.view.item.TravelInsuranceBottomSheetItem
import app.ui.binding.DashboardContentBinding as FragmentDashboardBinding
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.profile.activity.MacProfileActivity
import au.com.valrevan.quickpay.view.activity.PaymentOptionsActivity
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.statement.model.StatementPaymentDetails
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.search.model.SearchMode
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.ui.Accounts.view.widget.CustomMenuItem
import au.com.valrevan.ui.Accounts.view.widget.OnClickCustomMenuItem
import au.com.valrevan.ui.search.view.SearchActivity
import au.com.valrevan.ui.spendingtrends.view.activity.SpendingTrendsActivity
import au.com.valrevan.view.DialogBuilderFactory.createDialogBuilder as alertDialogBuilder
import au.com.valrevan.view.setHeightChangedListener as doOnTopInset
import au.com.valrevan.view.setMarginTop as updateTopMargin
import au.com.valrevan.widget.CustomAppBarLayout
import au.com.valrevan.widget.ToastHelper as CustomToast
import au.com.valrevan.widget.LoginSeekBar
import au.com.valrevan.widget.PullToRefreshContainer
import au.com.valrevan.widget.PullableCircularProgressBar
import au.com.valrevan.widget.RecycleViewDelegateFrameLayout
import au.com.valrevan.widget.ScaleDownRelativeLayout
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import app.sheet.ConfirmationBottomSheet
import app.sheet.BottomSheetController as ListBottomSheet
import chat.ConversationLauncher
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.q
import com.valrevan.service.api.announcement.model.AnnouncementDto
import app.util3.getAppComponent as appComponent
import app.dashboard5.MainView
import app.wallpaper.WallpaperFragment
import app.travel.TravelCurrencyDetail
import app.di4.DaggerAppComponent as DaggerDashboardComponent
import app.di4.DashboardModule
import events.FabEvent
import app.dashboard.feature.FeatureFlag
import accountutil.AccountLabels.maskedAccountNumber as formatCardNumber
import app.biometric2.BiometricAuthenticator as BiometricLogin
import app.biometric2.SharedElementTransitions.createTransitionPairsForView as fabSharedElementPairs
import app.biometric2.SharedElementTransitions.createTransitionPairs as sharedElementPairs
import app.biometric2.SharedElementTransitions.createTransitionPairsVarargs as withSharedElementPairs
import intents.dialPhone as dialNumber
import intents.openLink as launchUrl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.intents2.IntentNavigator
import app.dashboard.presenter.HomePresenter
import dashboard.results.registerFragmentResult as registerForTransitionResult
import app.rx.AnalyticsObserver
import app.crypto2.CryptographyManager
import sheet.toBottomSheetItem
import dashboard4.MessageBarView as PaymentSelectionShortcut
import app.wallpaper3.SwipeAnimator
import app.swipe.ItemSwipeCallback
import tracking.BehaviourTracker
import tracking.TrackedElement
import tracking.TrackedScreen
import app.dashboard.ui.TravelInsuranceBottomSheetItemData as TravelInsuranceDetails
import authentication.R as AuthR
import designsystem.R as DesignR
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.sheet.BottomSheetController
import app.sheet.ConfirmationBottomSheetListener
import app.sheet.ConfirmationBottomSheetManager
import app.sheet.DefaultItemClickListener
import au.com.valrevan.dashboard.view.OnDashboardClickListenerItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import ku.c_2
import app.sheet.ListConfig

/**
 * Besides MainView it implements the callbacks for the payment shortcut bar, pull-to-refresh, the
 * two password dialogs and the custom menu item, so those widgets call straight into this class.
 * It is open and exposes its views through open getters, so a subclass can redirect them to its
 * own layout.
 */
open class DashboardFragment :
    WallpaperFragment(),
    MainView,
    PaymentSelectionShortcut.FabActionListener,
    PullToRefreshContainer.RefreshListener,
    LoginWithChangedPasswordDialogFragment.LoginWithNewPasswordListener,
    OnClickCustomMenuItem,
    ReenterPasswordFragment.OnPasswordReenteredListener {

    @Inject
    lateinit var mPresenter: HomePresenter

    @Inject
    lateinit var mDashboardOnBoardingHandler: DashboardOnBoardingHandler

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var lottieHelper: LottieHelper

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var cryptographyManager: CryptographyManager

    /**
     * Assigned in onCreateView; every open view getter below reads through it, so none of them may
     * be touched before the view is created.
     */
    private lateinit var binding: FragmentDashboardBinding

    open val recyclerView: RecyclerView
        get() = binding.recyclerViewSummary
    /**
     * The nullable getters mark optional views; every use of them in this class goes through safe
     * calls or an early return, so a layout without them just skips that behaviour.
     */
    open val robotoTextView: TextView?
        get() = binding.textMessage
    open val amountTextView: TextView?
        get() = binding.textAmount
    open val recyclerViewDelegate: RecycleViewDelegateFrameLayout
        get() = binding.recyclerViewDelegate
    open val loginSeekBar: LoginSeekBar?
        get() = binding.seekBarLogin
    open val backgroundView: ImageView
        get() = binding.imageBackground
    open val toolbar: Toolbar
        get() = binding.accountsActionbar
    open val logoContainer: FrameLayout
        get() = binding.accountsActionbarLogo
    open val appBar: CustomAppBarLayout
        get() = binding.appbar
    open val fadeInView: View
        get() = binding.fadeInView

    open val balloonView: BalloonRenderView
        get() = binding.balloonAnimationView

    open val scaleDownLayout: ScaleDownRelativeLayout
        get() = binding.scaleDownLayout

    open val anniversaryContainer: ConstraintLayout
        get() = binding.anniversaryAnimationViewContainer
    open val anniversaryAnimationView: LottieAnimationView
        get() = binding.anniversaryAnimationView
    open val appBarContainer: LinearLayout
        get() = binding.appBarContainer

    open val blurredImageView: ImageView
        get() = binding.imageBlurredBackground
    open val bezelImageView: ImageView?
        get() = binding.imageProfile
    open val paymentShortcutView: PaymentSelectionShortcut
        get() = binding.paymentSelectionShortcut
    internal open val pullProgressBar: PullableCircularProgressBar?
        get() = binding.pullRefreshProgress
    internal open val pullRefreshView: PullToRefreshContainer
        get() = binding.pullRefreshLayout
    /**
     * Created once per fragment instance and kept across view recreation; onViewCreated attaches
     * it to the new RecyclerView, and the presenter pushes list changes into it through the update
     * methods.
     */
    private val itemAdapter = ItemAdapter()

    /**
     * Stays null until onViewCreated, so showSettings and hideSettings before that point change
     * nothing.
     */
    private var dashboardController: DashboardLinearLayoutManager? = null

    /**
     * Receives the padding subscription in onSubscribe and is disposed in onDestroyView; each new
     * view creates a fresh subscription.
     */
    private var disposable: Disposable? = null

    /**
     * Overwritten in onViewCreated from the "show_biometric_login" argument; until then it is
     * true. It gates shouldShowBiometricLogin together with the presenter flag.
     */
    private var visibilityState = true

    /**
     * Starts with false so combineLatest has a login value at once; the value itself is dropped by
     * the combiner, and only the act of emitting matters, re-running refreshContent with the
     * latest padding.
     */
    private val loginStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * StateFlow keeps only the newest value and skips equal ones, so setting the same hidden state
     * twice does not trigger the collectors again.
     */
    private val hiddenState = MutableStateFlow(false)

    /**
     * Holds the last top padding above zero from the padding subscription and is returned by
     * getPaddingTop; it reads 0 until the first such value arrives.
     */
    private var paddingTop = 0

    /**
     * Points at whichever of the message or amount text views updateCardsVisibility last made
     * visible, so showToast and setToolbarShrinking write to the shown one.
     */
    private var statusTextView: TextView? = null

    /**
     * Lazy because mPresenter is not injected when the fragment is constructed; it is first read
     * in onResume, after injection.
     */
    private val clickListener by lazy { DashboardItemClickListener(this, mPresenter) }

    /**
     * Posts made through this handler are dropped in onDestroyView, so a delayed menu re-enable
     * cannot run against a view that is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var chatMenuItem: CustomMenuItem? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Set in onViewCreated around the same swipe callback as itemTouchHelper, so scrollToItem
     * before the view exists throws.
     */
    private lateinit var mAutoSwipeTouchHelper: SwipeAnimator

    /**
     * The resource last passed to setBackgroundImage; null means none yet and decides between
     * setting the image directly and cross-fading from the old one.
     */
    private var backgroundImageRes: Int? = null

    /**
     * Kept as a field because showMessageResource removes the animator from the list and
     * LayoutReadyListener puts this same instance back.
     */
    private val itemAnimator = DefaultItemAnimator().apply {
        A(250L)
        w(250L)
        x(150L)
    }

    /**
     * Only built in onViewCreated when biometric login is allowed at that moment; when null,
     * authenticateWithBiometrics does nothing.
     */
    private var biometricLogin: BiometricLogin? = null

    /**
     * Remembered so onAuthCancelled can see that a login dialog is already showing and not open a
     * second one.
     */
    private var loginDialog: Dialog? = null

    /**
     * Set by updateChatBadge: the conversation id while unread messages exist, null otherwise. It
     * is passed on when the chat is opened.
     */
    private var chatId: String? = null

    /**
     * Together with animationStarted this guards the fade in showMessageResource: the fade may
     * only start after a frame at fraction 0 was seen, and animationReady stops it from starting
     * twice in one play.
     */
    private var animationReady = false

    private var animationStarted = false

    /**
     * Activity result launchers must be registered while the fragment is being created, hence
     * field initialisers; this one is shared by clearCache, showAnnouncement and showWhatsNew and
     * hands every result to onAcknowledgementResult.
     */
    private val resultLauncherBio: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { activityResult -> onAcknowledgementResult(activityResult) }

    private val transitionLauncher: ActivityResultLauncher<Intent> = registerForTransitionResult()

    /**
     * Used for the pending account application screen; its result goes to onPaymentResult.
     */
    private val offersLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult -> onPaymentResult(activityResult) }

    /**
     * Shows the changed-password dialog, which cannot be cancelled; the tag must match the lookups
     * in onPasswordChanged and showErrorMessage, which find it again by that string.
     */
    override fun showFabMenu() {
        val messageBottomSheetFragment = LoginWithChangedPasswordDialogFragment.newInstance()
        messageBottomSheetFragment.isCancelable = false
        messageBottomSheetFragment.show(
            requireBaseActivity.supportFragmentManager,
            "LoginWithChangedPasswordDialogFragment",
        )
    }

    /**
     * The balloon is made visible and raised above the other children of the delegate before one
     * of the two balloon animations is picked.
     */
    override fun showHomeLoan(withHomeLoan: Boolean) {
        balloonView.visibility = View.VISIBLE
        recyclerViewDelegate.bringChildToFront(balloonView)
        if (withHomeLoan) {
            balloonView.showBirthdayAndHomeLoan()
        } else {
            balloonView.showBalloonOnly()
        }
    }

    /**
     * Opens the spending trends screen for the given stats and node with a scene transition built
     * from the activity's shared-element pairs.
     */
    override fun showStats(
        node: Node,
        stats: Stats,
    ) {
        val activity = requireBaseActivity
        val intent = SpendingTrendsActivity.createIntent(activity, stats, node)
        val sharedElements = sharedElementPairs(activity)
        val options: ActivityOptionsCompat =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                *sharedElements,
            )

        activityLauncher.startActivityWithBundle(
            requireBaseActivity,
            intent,
            options.toBundle(),
        )
    }

    /**
     * The clicked view is shared under the name "container_user", so the payment options screen
     * needs a view with the same transition name for the animation to match; this path starts
     * through ContextCompat rather than activityLauncher.
     */
    open fun openPaymentOptions(
        account: Account,
        viewClicked: View,
    ) {
        val activity = requireBaseActivity
        val intent = PaymentOptionsActivity.prepareIntent(activity, account)
        val options: ActivityOptionsCompat =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                Pair.create(viewClicked, "container_user"),
            )
        ContextCompat.startActivity(
            requireBaseActivity,
            intent,
            options.toBundle(),
        )
    }

    /**
     * With an action the message goes to the payment shortcut view, whose action tap calls
     * onSnackBarActionClicked; without one it becomes an ordinary snackbar of the given type.
     */
    override fun showSnackBarMessage(
        message: String,
        action: String?,
        type: CustomToast.ToastType,
    ) {
        if (action != null) {
            paymentShortcutView.showMessage(message, action) { mPresenter.onSnackBarActionClicked() }
            return
        }
        showSnackBar(message, type)
    }

    /**
     * Opens chat with an entry point built from the accounts landing label and the current chatId,
     * which is null when no unread messages exist; the result returns through transitionLauncher.
     */
    override fun showNoAccounts() {
        val intent: Intent = mBankingAppNavigator.openChat("Q_ENTRY_POINT_" + ScreenName.ACCOUNTS_LANDING.label, chatId)

        activityLauncher.startActivityWithLauncher(
            requireBaseActivity,
            intent,
            transitionLauncher,
        )
    }

    fun finishedWithPaymentFlow() {
        mPresenter.refreshContent()
    }

    override fun showEmptyView() {
        pullProgressBar?.setRefreshing(false)
    }

    override fun dialPhone(phoneNumber: String) {
        activity?.let { currentActivity ->
            currentActivity.dialNumber(phoneNumber)
        }
    }

    override fun showTransactionHistory() {
        balloonView.visibility = View.VISIBLE
        recyclerViewDelegate.bringChildToFront(balloonView)
        balloonView.showBalloonHouse()
    }

    /**
     * The search item is hidden while a refresh runs and shown again by hideRefreshing; findItem
     * may return null before the menu is inflated, hence the safe call.
     */
    override fun showRefreshing() {
        val menuItem = toolbar.menu.findItem(R.id.action_search)
        menuItem?.isVisible = false
    }

    override fun hideRefreshing() {
        val menuItem = toolbar.menu.findItem(R.id.action_search)
        menuItem?.isVisible = true
    }

    override fun showSplash() {
        activityLauncher.startActivity(
            requireBaseActivity,
            SplashActivity.createLaunchIntent(requireBaseActivity),
        )
    }

    /**
     * Shows an update-required dialog that cannot be cancelled, so its positive button, which
     * calls onUpdateConfirmed, is the only way to close it.
     */
    override fun dismissWelcome() {
        val activity = requireBaseActivity
        val message = getResourceString(R.string.update_required, getResourceString(R.string.app_name))
        val builder = alertDialogBuilder(activity)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.update_now) { di, _ ->
            di.dismiss()
            mPresenter.onUpdateConfirmed()
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    /**
     * Each change is pushed into hiddenState for the flow collectors. On becoming visible the
     * whole list is rebound only when the host is a DashboardActivity whose transition controller
     * is not running, while the layout heights are recomputed in every visible case.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenState.value = hidden
        if (!hidden) {
            val activity = activity
            if (activity is DashboardActivity) {
                if (!activity.transitionController.isRunning()) {
                    itemAdapter.notifyDataSetChanged()
                }
            }
            recyclerViewDelegate.updateLayoutHeights()
        }
    }

    override fun showSettings() {
        dashboardController?.setScrollEnabled(false)
    }

    override fun hideSettings() {
        dashboardController?.setScrollEnabled(true)
    }

    override fun updateBalance() {
        mDashboardOnBoardingHandler.attachToRecyclerView(recyclerView)
    }

    override fun showAccountDetails(accountWithCard: Account) {
        val intent = mBankingAppNavigator.openAccountDetails(accountWithCard)
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    /**
     * Inside apply, this is the sheet itself, so ListConfigSheetListener receives the sheet to
     * dismiss. mapIndexed gives each item its position, which the listener uses to look up the
     * same entry in sheetModelList.
     */
    override fun showSheetModels(sheetModelList: List<ListConfig>) {
        ListBottomSheet().apply {
            val activity = requireBaseActivity
            val title = getResourceString(R.string.sheet_models_title)
            val sheetItems = sheetModelList.mapIndexed { index, sheetModel ->
                sheetModel.toBottomSheetItem(index, Gravity.START)
            }
            show(
                activity,
                title,
                sheetModelList = sheetItems,
                onItemClickListener = ListConfigSheetListener(this, this@DashboardFragment, sheetModelList),
            )
        }
    }

    /**
     * Items are centred with gravity 1, and positionItem travels with the listener so the
     * presenter learns both which row opened the sheet and which option was chosen.
     */
    override fun showSheetItems(
        positionItem: Int,
        items: ArrayList<ListConfig>,
        title: String,
    ) {
        val bottomSheet = ListBottomSheet()
        val activity = requireBaseActivity
        val sheetItems = items.mapIndexed { index, sheetModel ->
            sheetModel.toBottomSheetItem(index, 1)
        }
        bottomSheet.show(
            activity,
            title,
            gravity = 1,
            sheetModelList = sheetItems,
            onItemClickListener = OptionSelectedListener(bottomSheet, this, positionItem),
        )
    }

    /**
     * Accounts without a card are dropped from both the items and the listener list, so index i
     * means the same account in each. Example: accounts A (card), B (no card), C (card) give items
     * 0 = A and 1 = C, and choosing 1 sends C.
     */
    override fun showAccountsWithCard(accountsWithCard: List<Account>) {
        val cards = accountsWithCard.mapNotNull { it.card }
        val sheetItems = cards.mapIndexed { index, card ->
            val cardNumber = formatCardNumber(card.cardNumber, AccountType.CREDIT_CARD)
            BaseBottomSheetItem(
                index,
                iconTint = DesignR.color.icon_card_tint,
                title = card.productName + " " + cardNumber,
            )
        }
        val bottomSheet = ListBottomSheet()
        bottomSheet.show(
            requireBaseActivity,
            getString(R.string.select_card),
            sheetModelList = sheetItems,
            onItemClickListener = AccountSheetListener(bottomSheet, this, accountsWithCard.filter { it.card != null }),
        )
    }

    /**
     * Asks for confirmation; the positive button dismisses and passes id to onCardIdSelected, the
     * negative one only dismisses.
     */
    override fun openAccountById(id: String) {
        val bottomsheetFragment = ConfirmationBottomSheetManager()
        bottomsheetFragment.show(
            requireBaseActivity,
            getResourceString(R.string.account_sheet_title),
            getResourceString(R.string.account_sheet_message),
            getResourceString(R.string.account_sheet_action),
            PaymentActionCallback(bottomsheetFragment, this, id),
        )
    }

    /**
     * The first when only adds a one-shot layout listener when the message view's visibility is
     * about to change, so heights are recomputed after the new layout. Example: notShrinking true
     * with the message view GONE adds the listener, then shows the message, hides the amount and
     * makes the message the status view.
     */
    open fun updateCardsVisibility(notShrinking: Boolean) {
        when {
            (robotoTextView?.visibility == View.VISIBLE) == notShrinking -> { // no need to update
            }
            else -> {
                // Update the padding once the text view has been laid out.
                robotoTextView?.viewTreeObserver?.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            robotoTextView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            recyclerViewDelegate.updateLayoutHeights()
                        }
                    },
                )
            }
        }
        when {
            notShrinking -> {
                amountTextView?.visibility = View.GONE
                robotoTextView?.visibility = View.VISIBLE
                statusTextView = robotoTextView
            }
            else -> {
                amountTextView?.visibility = View.VISIBLE
                robotoTextView?.visibility = View.GONE
                statusTextView = amountTextView
            }
        }
    }

    /**
     * updateCardsVisibility first picks the status view, then that view is made visible.
     */
    override fun setToolbarShrinking(dontShrink: Boolean) {
        updateCardsVisibility(dontShrink)
        statusTextView?.visibility = View.VISIBLE
    }

    override fun onFabEdit(viewFab: View?) {
        mPresenter.onFabEdit(viewFab)
    }

    override fun onFabShare(viewFab: View?) {
        mPresenter.onFabShare(viewFab)
    }

    /**
     * The add and dismiss actions are tracked as analytics events before the presenter is told;
     * the other FAB actions are forwarded without tracking.
     */
    override fun onFabAdd(viewFab: View?) {
        val event =
            FabEvent.Add()
        analytics.trackEvent(event)
        mPresenter.onFabAdd(viewFab)
    }

    override fun onFabDelete(viewFab: View?) {
        mPresenter.onFabDelete(viewFab)
    }

    override fun onFabRefresh(viewFab: View?) {
        mPresenter.onFabRefresh(viewFab)
    }

    override fun onFabDismiss() {
        val event =
            FabEvent.Dismiss()
        analytics.trackEvent(event)
        mPresenter.onFabDismiss()
    }

    override fun onFabPrimary(viewFab: View?) {
        mPresenter.onFabPrimary(viewFab)
    }

    /**
     * Pushing true re-fires the padding combination and so refreshes the content.
     */
    override fun onPasswordReentered() {
        loginStateSubject.onNext(true)
    }

    override fun onNewPasswordEntered(newPassword: String) {
        mPresenter.onPasswordChanged(newPassword)
    }

    override fun showReenterPassword() {
        val dialog = ReenterPasswordFragment.newInstance(this)
        dialog.isCancelable = false
        dialog.show(requireBaseActivity.supportFragmentManager, "reenter_password")
    }

    /**
     * Opens the profile screen and shares the given view under its own transition name next to the
     * standard shared-element pairs.
     */
    override fun attachFab(view: View) {
        val intent = MacProfileActivity.createIntent(requireBaseActivity)
        val sharedViews = withSharedElementPairs(
            requireBaseActivity,
            Pair.create(view, view.transitionName),
        )
        val options: ActivityOptionsCompat =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireBaseActivity,
                *sharedViews,
            )
        activityLauncher.startActivityWithBundle(
            requireBaseActivity,
            intent,
            options.toBundle(),
        )
    }

    /**
     * Ignores anything without data, without RESULT_OK or with a request code other than 1035.
     * Action 1 pays the statement, whose details may be null if the extra is missing or of another
     * type; any other action, including a missing one read as 0, throws
     * UnsupportedOperationException.
     */
    fun handleQuickActionResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (data == null || resultCode != Activity.RESULT_OK || requestCode != 1035) {
            return
        }
        val statementPaymentDetails: StatementPaymentDetails? =
            data.getSerializableExtra("extra_payment_details") as? StatementPaymentDetails
        val action: Int = data.getIntExtra("quick_action", 0)
        when (action) {
            1 -> mPresenter.onPayStatement(statementPaymentDetails)
            else -> throw UnsupportedOperationException("$action not supported yet")
        }
    }

    /**
     * Only pushes true into loginStateSubject, which re-runs refreshContent; showBackButton calls
     * it first.
     */
    override fun clearBackStack() {
        loginStateSubject.onNext(true)
    }

    /**
     * The acknowledgement screen is started through resultLauncherBio, so its outcome is judged by
     * onAcknowledgementResult.
     */
    override fun clearCache() {
        val intent = mBankingAppNavigator.openMeltaTecAcknowledgement()
        activityLauncher.startActivityWithLauncher(
            requireBaseActivity,
            intent,
            resultLauncherBio,
        )
    }

    override fun showAnnouncement(announcement: AnnouncementDto) {
        val intent = mBankingAppNavigator.openTnc(announcement)
        activityLauncher.startActivityWithLauncher(
            requireBaseActivity,
            intent,
            resultLauncherBio,
        )
    }

    /**
     * Returns at once while an animation is playing. Clipping and the item animator are switched
     * off and the app bar container is aligned to the top; the layout listener is added only when
     * the container was not already visible. The animation starts 1200 ms later, and once it
     * passes 0.8 of its length a 1500 ms fade begins, whose end CollapseAnimationListener handles.
     * Example: fraction 0.81 after a frame at 0 and with animationReady false starts the fade.
     */
    override fun showMessageResource(resource: Int) {
        if (anniversaryAnimationView.isAnimating) return
        recyclerView.itemAnimator = null
        setClipping(false)
        recyclerViewDelegate.bringChildToFront(pullRefreshView)
        val layoutParams = appBarContainer.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        appBarContainer.layoutParams = layoutParams

        val setToVisible = anniversaryContainer.visibility != View.VISIBLE
        anniversaryContainer.visibility = View.VISIBLE
        if (setToVisible) {
            anniversaryContainer.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        anniversaryContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                            this,
                        )
                        recyclerViewDelegate.updateLayoutHeights()
                    }
                },
            )
        }
        Handler(Looper.getMainLooper()).postDelayed({
            anniversaryAnimationView.visibility = View.VISIBLE
            anniversaryAnimationView.setAnimation(resource)
            anniversaryAnimationView.repeatCount = 0
            anniversaryAnimationView.playAnimation()
        }, 1200L)
        // Cleared before the listeners are replaced so the new play can start its fade once.
        animationReady = false

        // Listeners left from an earlier play are removed so only this play's listener reacts to
        // frames.
        anniversaryAnimationView.removeAllUpdateListeners()
        anniversaryAnimationView.addAnimatorUpdateListener { animator: ValueAnimator ->
            if (animator.animatedFraction == 0f) {
                animationStarted = true
                return@addAnimatorUpdateListener
            }
            if (animator.animatedFraction > 0.8 && animationStarted && !animationReady) {
                animationReady = true
                val animation: Animation = AlphaAnimation(1f, 0f)
                animation.interpolator = AccelerateInterpolator()
                animation.duration = 1500L
                anniversaryAnimationView.startAnimation(animation)
                animation.setAnimationListener(CollapseAnimationListener(this, layoutParams))
            }
        }
    }

    override fun onAuthSucceeded2() {
        mPresenter.onAuthenticationSucceeded()
    }

    override fun openUrl(url: String) {
        requireBaseActivity.launchUrl(url)
    }

    override fun showNotifications() {
        activityLauncher.startActivity(
            requireBaseActivity,
            ActivateAuthenticatorActivity.createIntent(requireBaseActivity),
        )
    }

    /**
     * Without a bitmap a placeholder is tinted with SRC_IN and centred; with one the tint is
     * cleared and the image is cropped to fill. Nothing happens when the layout has no profile
     * image view.
     */
    override fun showAvatar(bitmap: Bitmap?) {
        val targetImageView = bezelImageView ?: return
        if (bitmap == null) {
            targetImageView.setImageResource(R.drawable.ic_avatar_placeholder)
            targetImageView.setColorFilter(
                ContextCompat.getColor(targetImageView.context, DesignR.color.icon_default),
                PorterDuff.Mode.SRC_IN,
            )
            targetImageView.scaleType = ImageView.ScaleType.CENTER
        } else {
            targetImageView.setImageBitmap(bitmap)
            targetImageView.clearColorFilter()
            targetImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * Same resource as before: nothing changes. First image: set directly. Different image: a
     * TransitionDrawable cross-fades old to new over 200 ms, and after 200 ms the plain new
     * drawable replaces the two-layer one. In each case the new resource is stored for the next
     * call.
     */
    override fun setBackgroundImage(drawableRes: Int) {
        val hasBackgroundImage = backgroundImageRes?.let { it == drawableRes } ?: false
        when {
            hasBackgroundImage -> { // no update
            }
            else -> {
                val drawable = ContextCompat.getDrawable(requireBaseActivity, drawableRes)
                when (backgroundImageRes) {
                    null -> backgroundView.setImageDrawable(drawable)
                    drawableRes -> { // no update
                    }
                    else -> {
                        backgroundImageRes?.let { imageId ->
                            val currentDrawable = ContextCompat.getDrawable(requireBaseActivity, imageId)
                            val layers = arrayOf(currentDrawable, drawable)
                            val transitionDrawable = TransitionDrawable(layers)
                            backgroundView.setImageDrawable(transitionDrawable)
                            transitionDrawable.startTransition(200)
                            backgroundView.postDelayed({
                                backgroundView.setImageDrawable(drawable)
                            }, 200)
                        }
                    }
                }
            }
        }
        backgroundImageRes = drawableRes
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        blurredImageView.setImageDrawable(null)
    }

    override fun showWhatsNew(onlyUnseenWhatsNew: Boolean) {
        val intent = mBankingAppNavigator.openWhatsNew(onlyUnseenWhatsNew)
        activityLauncher.startActivityWithLauncher(
            requireBaseActivity,
            intent,
            resultLauncherBio,
        )
    }

    fun refreshAccounts() {
        mPresenter.refreshAccounts()
    }

    fun reloadContent() {
        mPresenter.reloadContent()
    }

    override fun showOnboarding() {
        activityLauncher.showLoginPin2(
            requireBaseActivity,
            errorMessage = null,
        )
    }

    override fun onContentLoading() {
        mDashboardOnBoardingHandler.markContentLoading()
    }

    override fun restartApp() {
        mDashboardOnBoardingHandler.markContentLoaded()
    }

    /**
     * The list is made invisible, then 50 ms later moved down by its height minus its top padding
     * and animated up with a fade over 350 ms. Example: height 1000 and padding 200 start it 800
     * px lower.
     */
    override fun showHome() {
        recyclerView.alpha = 0f
        recyclerView.postDelayed(
            {
                recyclerView.translationY = (recyclerView.height - recyclerView.paddingTop).toFloat()
                recyclerView.animate().translationY(0f).alpha(1f).setDuration(350L)
                    .setInterpolator(DecelerateInterpolator())
            },
            50,
        )
    }

    override fun showFabs() {
        (activity as? DashboardActivity)?.showFab()
    }

    override fun hideFab() {
        (activity as? DashboardActivity)?.hideFab()
    }

    override fun showWelcome() {
        requireBaseActivity.navigateToLaunchScreen()
    }

    override fun showLogout() {
        requireBaseActivity.logout(clearSession = true)
    }

    /**
     * Shows the bar and hides its FAB, detaches the onboarding handler and removes the item click
     * listener so list taps are ignored while paused; onResume adds the listener back.
     */
    override fun onPause() {
        super.onPause()
        paymentShortcutView.showBar()
        paymentShortcutView.hideFab()
        showPinPrompt()
        itemAdapter.removeOnItemClickListener()
        mPresenter.onPause()
        mPresenter.onViewPaused()
    }

    override fun launchIntent(intent: Intent) {
        activityLauncher.startActivity(
            requireBaseActivity,
            intent,
        )
    }

    /**
     * Resets the toolbar and signals a session change through the menu V2 path or the older one
     * depending on the MENU_V2 flag, then rebuilds the options menu.
     */
    override fun showBackButton() {
        clearBackStack()
        val dashboardActivity = activity as? DashboardActivity
        if (dashboardActivity != null) {
            dashboardActivity.resetToolbar()
            if (dashboardActivity.featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
                dashboardActivity.notifyMenuV2SessionChanged()
            } else {
                dashboardActivity.notifyMenuSessionChanged()
            }
            dashboardActivity.invalidateOptionsMenu()
        }
    }

    override fun showSecurityPrompt() {
        activityLauncher.startActivity(
            requireBaseActivity,
            RaldeTixActivity.createIntent(
                requireBaseActivity,
            ),
        )
    }

    override fun showLoginScreen() {
        val msg = resources.getString(R.string.login_info)
        showSnackBar(
            msg,
            CustomToast.ToastType.INFO,
            resources.getDimensionPixelOffset(R.dimen.snackbar_bottom_offset),
        )
    }

    /**
     * Starts the dashboard activity again with an action that selects the notifications tab.
     */
    override fun showUnseenBadge() {
        activityLauncher.startActivity(requireBaseActivity, DashboardActivity.createIntentForAction(requireBaseActivity, DashboardActivity.DashboardAction.SelectDashboardOption(DashboardActivity.TabItem.NOTIFICATIONS)))
    }

    override fun showCards() {
        activityLauncher.startActivity(requireBaseActivity, mBankingAppNavigator.openAndroidPay())
    }

    override fun onRefresh() {
        mPresenter.onSwipeRefresh()
    }

    /**
     * Injection comes before super.onCreate so the injected fields exist before anything after it
     * can read them. repeatOnLifecycle cancels collection on pause and restarts it on resume, and
     * the StateFlow replays its current value, so each resume while not hidden recomputes layout
     * heights.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initDependencies()
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                hiddenState.collect { hidden ->
                    if (!hidden) {
                        recyclerViewDelegate.updateLayoutHeights()
                    }
                }
            }
        }
    }

    /**
     * The balloon's tap listener only records a "Tap" event under the birthday screen label.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDashboardBinding.inflate(inflater)
        binding.balloonAnimationView.balloonClickedListener =
            object : BalloonRenderView.BalloonClickedListener {
                override fun onBalloonClicked() {
                    analytics.trackEvent(
                        "Tap",
                        ScreenName.DASHBOARD_BIRTHDAY.label,
                    )
                }
            }
        return binding.root
    }

    /**
     * Pending handler posts are dropped, the presenter is detached and the padding subscription
     * disposed, because all of them refer to views of the view being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacksAndMessages(null)
        mPresenter.onDetach()
        disposable?.let { if (!it.isDisposed) it.dispose() }
        chatMenuItem?.removeListeners()
    }

    /**
     * Pushes true into loginStateSubject to refresh, reinstalls the shortcut and item listeners
     * removed in onPause, and sets up the chat item, whose menu setupToolbar inflated in
     * onViewCreated. The badge shows the presenter's current status first, then the update
     * listener keeps it current, and a tap passes the latest chatId and the chat flag. The adapter
     * is rebound last.
     */
    override fun onResume() {
        super.onResume()
        BehaviourTracker.setContext(TrackedScreen.m_accounts_landing)
        loginStateSubject.onNext(true)
        paymentShortcutView.hideBar()
        paymentShortcutView.setOnClickAction(this)
        itemAdapter.setOnItemClickListener(clickListener)
        val menuItem = toolbar.menu.findItem(R.id.action_chat)
        val isChatAvailable =
            (activity as? DashboardActivity)?.featureFlagManager
                ?.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName) == true
        menuItem.isVisible = true
        val chatState = mPresenter.getAichatStatus()
        updateChatBadge(chatState?.count ?: 0, chatState?.conversationId, menuItem)
        mPresenter.setUpdateListener { count, conversationId -> updateChatBadge(count, conversationId, menuItem) }
        menuItem.actionView?.setOnClickListener { mPresenter.onChatStarted(chatId, isChatAvailable) }
        mPresenter.onResume()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun onPaymentAgreementsTapped() {
        mPresenter.onPaymentAgreementsTapped()
    }

    /**
     * Starts search with no animation and schedules the search item to be enabled again after the
     * delay in enableMenuItemDelayed.
     */
    override fun performSearch(search: String) {
        activityLauncher.startActivityAnimated(
            requireBaseActivity,
            SearchActivity.createIntent(requireBaseActivity, search),
            0,
            0,
        )
        enableMenuItemDelayed(R.id.action_search)
    }

    override fun updateSearch(search: String) {
        val intent = mBankingAppNavigator.openPbSearch(SearchMode.GlobalSearch(false, search))
        activityLauncher.startActivity(requireBaseActivity, intent)
        enableMenuItemDelayed(R.id.action_search)
    }

    /**
     * Plays a swipe animation on the row at position through the helper built in onViewCreated.
     */
    override fun scrollToItem(position: Int) {
        mAutoSwipeTouchHelper.animateSwipe(recyclerView, position)
    }

    override fun showTravelCurrency(
        travelCurrencyDetail: TravelCurrencyDetail,
        viewFab: View,
    ) {
        val activity = requireBaseActivity
        val intent = CurrencyCalculatorActivity.createIntent(activity, travelCurrencyDetail)
        val sharedElements = fabSharedElementPairs(activity, viewFab)
        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements)

        activityLauncher.startActivityWithBundle(
            activity,
            intent,
            options.toBundle(),
        )
    }

    /**
     * The host is cast to DashboardActivity, so any other host throws ClassCastException. The
     * sheet holds one item and cannot be cancelled; tapping the policy number copies it to the
     * clipboard, using the number as both label and text, and shows a success toast.
     */
    override fun showTermsAndConditions(
        policyNumber: String,
        termsAndConditionsText: String,
        termsAndConditionsUrl: String,
    ) {
        BehaviourTracker.setContext(TrackedScreen.m_travel_insurance)
        val bottomSheet = ListBottomSheet()
        bottomSheet.show(
            activity as DashboardActivity,
            title = null,
            sheetModelList = listOf(
                TravelInsuranceBottomSheetItem(
                    TravelInsuranceDetails(policyNumber, termsAndConditionsText, termsAndConditionsUrl),
                ),
            ),
            cancelable = false,
            onItemClickListener = object : TravelInsuranceBottomSheetViewHolder.PolicyNumberClickListener() {
                override fun onPolicyNumberClick(policyNumber: String) {
                    val clipboard =
                        requireBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(policyNumber, policyNumber))
                    CustomToast.showTypedToast(
                        context,
                        getString(R.string.policy_number_copied),
                        CustomToast.ToastType.SUCCESS,
                    )
                }
            },
            showCloseButton = false,
        )
    }

    /**
     * Only an application with a macId opens its details, whose result goes to onPaymentResult;
     * otherwise an error snackbar is shown.
     */
    override fun showPendingAccountApplication(
        pendingAccountApplication: AccountApplication,
        offBoardRequired: Boolean,
    ) {
        if (pendingAccountApplication.macId != null) {
            activityLauncher.startActivityWithLauncher(
                requireBaseActivity,
                mBankingAppNavigator.openPendingAccountDetails(pendingAccountApplication, offBoardRequired),
                offersLauncher,
            )
            return
        }
        showSnackBarMessage(getResourceString(R.string.application_unavailable), type = CustomToast.ToastType.ERROR)
    }

    override fun openIntent(intent: Intent) {
        activityLauncher.startActivityAnimated(
            requireBaseActivity,
            intent,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
        )
    }

    override fun getHostActivity(): Activity = requireBaseActivity

    /**
     * The slide-up animation is applied right after the start so it affects this launch;
     * showInvalidProfile and showRateApp do the same for their screens.
     */
    override fun showSoftLocked() {
        activityLauncher.startActivity(
            requireBaseActivity,
            LoginSoftLockedActivity.createIntent(requireContext()),
        )
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
    }

    override fun showInvalidProfile() {
        activityLauncher.startActivity(
            requireBaseActivity,
            InvalidProfileActivity.createIntent(requireContext()),
        )
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
    }

    /**
     * The no-transition animation is registered for the target activity class name before the
     * intent is started.
     */
    override fun showAddToAndroidPay() {
        val intent = mBankingAppNavigator.openAddToAndroidPay()
        activityLauncher.registerActivityAnimation(
            "au.com.valrevan.cards.view.activity.AddToAndroidPayTransparentActivity",
            ResultHandlers.NoTransition(),
        )
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun openConversation(dashboardConversationId: String?) {
        ConversationLauncher(mBankingAppNavigator, activityLauncher, requireActivity())
            .open(conversationId = dashboardConversationId)
        requireActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold)
    }

    override fun openNewAccount() {
        val intent = Intent().apply {
            setClassName("au.com.valrevan.banking", "au.com.valrevan.banking.offers.view.activity.OffersActivity")
        }
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    /**
     * Expects the dialog opened by showFabMenu to still be attached under its tag; if it is
     * missing the non-null cast throws.
     */
    override fun onPasswordChanged() {
        val fragment = requireBaseActivity.supportFragmentManager
            .findFragmentByTag("LoginWithChangedPasswordDialogFragment") as LoginWithChangedPasswordDialogFragment
        fragment.showSuccess()
        fragment.dismiss()
    }

    /**
     * Biometric prompting needs both the presenter setting and the argument flag, and also a
     * prompt built in onViewCreated.
     */
    @TargetApi(23)
    override fun startBiometric(isOneTimeMigration: Boolean) {
        if (shouldShowBiometricLogin()) {
            authenticateWithBiometrics(isOneTimeMigration)
        }
    }

    override fun getContext(): Context = requireBaseActivity

    override fun getPaddingTop(): Int = paddingTop

    /**
     * The presenter writes its own state here and reads it back in onViewCreated through
     * restoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.saveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // On each top inset change the refresh container's top margin becomes dashboard_top_offset
        // plus the inset, the app bar's margin becomes the inset and the fade view is sized to the
        // container's margin. Example: offset 56 and inset 24 give margin 80 and a fade view 80 px
        // high.
        appBar.doOnTopInset { inset: Int ->
            val topOffset = resources.getDimensionPixelOffset(R.dimen.dashboard_top_offset)
            val container = pullRefreshView
            val containerTop = topOffset + inset
            container.updateTopMargin(containerTop)
            appBar.updateTopMargin(inset)
            fadeInView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerTop)
        }

        mPresenter.restoreInstanceState(savedInstanceState)
        // Chooses the amount view as the status view, with empty text, before any presenter
        // message arrives.
        showToast("", false)
        dashboardController = DashboardLinearLayoutManager(requireContext())
        dashboardController?.P2(RecyclerView.VERTICAL)
        recyclerView.layoutManager = dashboardController
        recyclerView.adapter = itemAdapter
        recyclerView.itemAnimator = itemAnimator

        val adapter = itemAdapter
        // A swipe on a row also detaches the onboarding handler through showPinPrompt; the same
        // callback drives the automatic swipe used by scrollToItem.
        val itemTouchCallback = ItemSwipeCallback(adapter) { showPinPrompt() }
        itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
        mAutoSwipeTouchHelper = SwipeAnimator(itemTouchCallback)

        // The presenter is attached before the padding subscription, so refreshContent from the
        // first emission finds an attached view.
        mPresenter.onAttach(this)
        // Emits whenever either source emits once both have a value, keeps only padding above
        // zero, and on the main thread stores it in paddingTop and refreshes the content.
        Observables.combineLatest(
            RxJavaBridge.toV3Observable(recyclerViewDelegate.topPadding),
            loginStateSubject,
        ) { topPadding, _ -> topPadding }
            .filter { paddingTop -> paddingTop > 0 }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AnalyticsObserver<Int>() {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(paddingTop: Int) {
                        this@DashboardFragment.paddingTop = paddingTop
                        mPresenter.refreshContent()
                    }
                },
            )
        if (shouldShowBiometricLogin()) {
            BehaviourTracker.setContext(TrackedScreen.m_login_thumb_entry)
            biometricLogin =
                BiometricLogin(
                    this,
                    cryptographyManager,
                    getString(AuthR.string.biometric_prompt_title),
                )
        }
        // requireArguments throws when no arguments were set; newInstance supplies both keys read
        // here.
        visibilityState = requireArguments().getBoolean("show_biometric_login")
        // Closes any confirmation sheet left open on the host activity.
        ConfirmationBottomSheetManager.dismissExisting(requireBaseActivity)

        pullRefreshView.setOnRefreshListener(this)

        setupScrollListener()

        bezelImageView?.setOnClickListener { mPresenter.onProfileClicked(it) }
        setupToolbar()
        mPresenter.onAuthenticatorLoginChanged(requireArguments().getBoolean("is_authenticator_login_flow"))
        loginSeekBar?.let { BehaviourTracker.attachView(TrackedElement.bc_accounts_logout_seek_bar, it) }
    }

    /**
     * Looks up the changed-password dialog by the same tag as onPasswordChanged and throws through
     * the cast when it is not attached.
     */
    override fun showErrorMessage(errorMessage: String) {
        (requireBaseActivity.supportFragmentManager.findFragmentByTag("LoginWithChangedPasswordDialogFragment") as LoginWithChangedPasswordDialogFragment).showError(
            errorMessage,
        )
    }

    override fun finishWithResult() {
        pullProgressBar?.setRefreshing(true)
    }

    override fun showNoConnection() {
        LoadDataBackgroundWorker.scheduleWork(requireContext())
    }

    override fun updateItemMoved(
        items: List<BaseItem<*, *>>,
        previousPosition: Int,
        position: Int,
    ) {
        itemAdapter.updateItemMoved(items, previousPosition, position)
    }

    override fun updateItemInserted(
        items: List<BaseItem<*, *>>,
        position: Int,
    ) {
        itemAdapter.updateItemInserted(items, position)
    }

    override fun updateContent(items: List<BaseItem<*, *>>) {
        itemAdapter.update(items)
    }

    override fun updateItemChanged(
        items: List<BaseItem<*, *>>,
        position: Int,
    ) {
        itemAdapter.updateItem(items, position)
    }

    override fun updateItemRemoved(
        items: List<BaseItem<*, *>>,
        positionToRemove: Int,
    ) {
        itemAdapter.removeItem(positionToRemove, items)
    }

    override fun startIntentForResult(intent: Intent) {
        val activity = requireBaseActivity
        val sharedElements = sharedElementPairs(activity)
        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements)
        activityLauncher.startActivityWithBundle(requireBaseActivity, intent, options.toBundle())
    }

    override fun onFabActionTriggered() {
        paymentShortcutView.close()
    }

    /**
     * The listener is removed first so setting the state from code does not call sign-in or
     * sign-out. State 0 means logged out and 1 logged in; it is changed only when it disagrees.
     * Example: state 0 with isLoggedIn true becomes 1. After the listener is added back, a user
     * slide to any other state throws IllegalArgumentException.
     */
    override fun setLoggedIn(isLoggedIn: Boolean) {
        val bar = loginSeekBar ?: return
        bar.apply {
            setOnLoginStateChanged(null)
            if ((currentState == 0 && isLoggedIn) || (currentState == 1 && !isLoggedIn)) {
                setLoginState(if (isLoggedIn) 1 else 0)
            }

            setOnLoginStateChanged(
                object : LoginSeekBar.OnLoginStateChangedListener {
                    override fun onSlideStarted() {
                        mPresenter.onLoginSlideStarted()
                    }

                    override fun onStateChanged(newState: Int) {
                        when (newState) {
                            0 -> mPresenter.onSignOutClicked()
                            1 -> mPresenter.onSignInClicked()
                            else -> throw IllegalArgumentException("not supported yet")
                        }
                    }

                    override fun onSlideReleased() {
                        mPresenter.onLoginSlideReleased()
                    }
                },
            )
        }
    }

    /**
     * Starts the splash screen with a fade and finishes the current activity.
     */
    override fun resetScroll() {
        activityLauncher.startActivityAnimated(
            requireBaseActivity,
            SplashActivity.createLaunchIntent(requireBaseActivity),
            R.anim.fade_in,
            R.anim.fade_out,
        )
        requireActivity().finish()
    }

    override fun startActivityIntent(intent: Intent) {
        activityLauncher.startActivity(
            requireBaseActivity,
            intent,
        )
    }

    override fun showPinPrompt() {
        mDashboardOnBoardingHandler.detachRecyclerView()
    }

    /**
     * A null message falls back to the generic error text.
     */
    override fun showErrorSnackBar(message: String?) {
        showSnackBar(
            message ?: getResourceString(R.string.generic_error),
            CustomToast.ToastType.ERROR,
        )
    }

    override fun showRateApp() {
        activityLauncher.startActivity(
            requireBaseActivity,
            LoginHardLockedActivity.createIntent(requireContext()),
        )
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
    }

    /**
     * Shows the message in the status line under the header, the message text when notShrinking
     * and the amount text otherwise (see updateCardsVisibility).
     */
    override fun showToast(message: String, notShrinking: Boolean) {
        // Visibility is updated first so statusTextView already points at the shown view when its
        // text is set.
        updateCardsVisibility(notShrinking)
        statusTextView?.text = message
    }

    override fun showEmptyDashboard() {
        itemAdapter.update(emptyList())
    }

    override fun showNoInternet() {
        showErrorSnackBar(getResourceString(R.string.dashboard_no_internet_message))
    }

    override fun finishActivity() {
        activityLauncher.finishActivity(requireBaseActivity)
    }

    override fun showTutorial() {
        mDashboardOnBoardingHandler.attachToRecyclerView(recyclerView)
    }

    override fun showBalanceLoading() {
        pullProgressBar?.setRefreshing(true)
    }

    override fun hideBalanceLoading() {
        pullProgressBar?.setRefreshing(false)
    }

    override fun isBiometricAvailable(): Boolean = shouldShowBiometricLogin()

    override fun refreshDashboard() {
        mPresenter.refreshContent()
    }

    override fun openDashboardConversation(dashboardConversationId: String) {
        openConversation(dashboardConversationId)
    }

    /**
     * Announcements that need an answer are asked in the confirmation sheet; it is closed.
     */
    override fun hideAnnouncement() {
        ConfirmationBottomSheetManager.dismissExisting(requireBaseActivity)
    }

    override fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * The search item was disabled when tapped; it is enabled again once the search has run.
     */
    override fun searchExecuted() {
        enableMenuItemDelayed(R.id.action_search)
    }

    /**
     * Snackbars with an action are shown by the payment shortcut (see showSnackBarMessage);
     * closing it takes them away.
     */
    override fun hideSnackBar() {
        paymentShortcutView.close()
    }

    override fun startService(intent: Intent?) {
        requireContext().startService(intent)
    }

    private fun setupToolbar() {
        toolbar.title = ""
        toolbar.inflateMenu(R.menu.menu_dashboard)
        val searchItem = toolbar.menu.findItem(R.id.action_search)
        // A tap disables the item before asking the presenter to search, so repeat taps are
        // ignored until enableMenuItemDelayed switches it back on.
        searchItem.setOnMenuItemClickListener { menuItem ->
            if (menuItem == searchItem) {
                if (menuItem.isEnabled) {
                    menuItem.isEnabled = false
                    mPresenter.onSearchClicked()
                }
                true
            } else {
                super.onOptionsItemSelected(menuItem)
            }
        }
        logoContainer.visibility = View.VISIBLE
    }

    /**
     * Scrolling with dy above zero resets the shortcut bar; any other dy, zero included, dismisses
     * it.
     */
    private fun setupScrollListener() {
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0) {
                        paymentShortcutView.resetBar()
                        return
                    }
                    paymentShortcutView.dismissBar()
                }
            },
        )
    }

    /**
     * Runs through mainHandler so onDestroyView can drop it; it re-enables the item 1000 ms later
     * and assumes the menu still contains it.
     */
    private fun enableMenuItemDelayed(menuId: Int) {
        mainHandler.postDelayed({
            toolbar.menu.findItem(menuId).isEnabled = true
        }, 1000L)
    }

    /**
     * Switched off while the anniversary animation plays and back on in LayoutReadyListener, for
     * the delegate and the containers around the animation.
     */
    private fun setClipping(enable: Boolean) {
        recyclerViewDelegate.clipChildren = enable
        recyclerViewDelegate.clipToPadding = enable
        for (group in listOf<ViewGroup>(recyclerViewDelegate, appBar, scaleDownLayout, appBarContainer, anniversaryContainer)) {
            group.clipChildren = enable
            group.clipToPadding = enable
        }
    }

    /**
     * A count of zero or less clears chatId and hides the badge. Counts up to 99 are shown as is
     * and larger ones as 99 followed by a plus sign. Example: 5 shows 5 and 150 shows 99+.
     */
    private fun updateChatBadge(
        messageCount: Int,
        chatId: String?,
        menuChat: MenuItem,
    ) {
        this.chatId = if (messageCount <= 0) null else chatId
        val view = menuChat.actionView?.findViewById<TextView>(R.id.chat_badge_count)
        view?.visibility = if (messageCount > 0) View.VISIBLE else View.GONE
        if (view != null) {
            val text = if (messageCount <= 99) {
                String.format(messageCount.toString())
            } else {
                String.format("%s+", 99)
            }
            view.text = text
        }
    }

    /**
     * Builds the Dagger component from the host activity's app component and injects this
     * fragment; the activity must already be attached, as it is in onCreate.
     */
    private fun initDependencies() {
        DaggerDashboardComponent.builder()
            .appComponent(requireActivity().appComponent())
            .dashboardModule(DashboardModule())
            .build()
            .inject(this)
    }

    private fun isBiometricLoginEnabled(): Boolean = mPresenter.isBiometricLoginEnabled()

    private fun shouldShowBiometricLogin(): Boolean = isBiometricLoginEnabled() && visibilityState

    @TargetApi(23)
    private fun authenticateWithBiometrics(isOneTimeMigration: Boolean) {
        biometricLogin?.authenticate(isOneTimeMigration)
    }

    /**
     * With RESULT_OK the presenter is told only when one of the three extras is true; an OK result
     * without them is ignored. Any other result code counts as cancelled.
     */
    private fun onAcknowledgementResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data?.getSerializableExtra("MeltaTecAcknowledgementGranted") == true ||
                data?.getSerializableExtra("TNCAcknowledgementViewed") == true ||
                data?.getSerializableExtra("WhatsNewHasSeen") == true
            ) {
                mPresenter.onAcknowledged()
            }
            return
        }
        mPresenter.onAcknowledgementCancelled()
    }

    /**
     * Only RESULT_OK is handled: a true cancel_application extra shows a success message, anything
     * else the cancel error.
     */
    private fun onPaymentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val (messageRes, type) =
                if (result.data?.getBooleanExtra("cancel_application", false) == true) {
                    R.string.application_cancelled to CustomToast.ToastType.SUCCESS
                } else {
                    R.string.application_cancel_error to CustomToast.ToastType.ERROR
                }
            showSnackBarMessage(getResourceString(messageRes), type = type)
        }
    }

    fun onRefreshRequested() {
        mPresenter.onRefreshRequested()
    }

    /**
     * The back-press result is whether the shortcut bar is currently shown.
     */
    override fun onBackPressed(): Boolean = paymentShortcutView.isBarShown()

    override fun showNetworkError() {
        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }

    private fun onLoginDialogConfirmed(
        dialogInterface: DialogInterface,
        id: Int,
    ) {
        mPresenter.onLoginDialogConfirmed()
    }

    private fun onLoginDialogCancelled(
        dialog: DialogInterface,
        which: Int,
    ) {
        mPresenter.onLoginDialogCancelled()
    }

    /**
     * Returns while a login dialog is already showing. Otherwise it builds a dialog that cannot be
     * cancelled, whose two buttons go to the presenter's confirm and cancel callbacks.
     */
    override fun onAuthCancelled() {
        if (loginDialog?.isShowing == true) {
            return
        }

        loginDialog = alertDialogBuilder(requireBaseActivity)
            .setTitle(AuthR.string.login_dialog_title)
            .setMessage(AuthR.string.login_dialog_message)
            .setCancelable(false)
            .setPositiveButton(getString(AuthR.string.login_dialog_positive)) { dialogInterface, id ->
                onLoginDialogConfirmed(
                    dialogInterface,
                    id,
                )
            }
            .setNegativeButton(getString(AuthR.string.login_dialog_negative)) { dialogInterface, id ->
                onLoginDialogCancelled(
                    dialogInterface,
                    id,
                )
            }.create()

        loginDialog?.show()
    }

    /**
     * Runs when the anniversary fade ends: it puts the container params back on the app bar
     * container, hides the animation view and its container, clears animationReady and waits for
     * the next layout before restoring the list.
     */
    class CollapseAnimationListener internal constructor(
        private val fragment: DashboardFragment,
        private val containerParams: RelativeLayout.LayoutParams
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            fragment.appBarContainer.layoutParams = containerParams
            fragment.anniversaryAnimationView.q()
            fragment.anniversaryAnimationView.visibility = View.GONE
            fragment.animationReady = false
            fragment.anniversaryContainer.visibility = View.GONE
            val listener = LayoutReadyListener(fragment)
            fragment.anniversaryContainer.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }

        override fun onAnimationRepeat(animation: Animation?) {}

        /**
         * One-shot: it removes itself on the first layout, restores the item animator, raises the
         * app bar, recomputes heights and turns clipping back on.
         */
        internal class LayoutReadyListener(private val fragment: DashboardFragment) :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                fragment.recyclerView.itemAnimator = fragment.itemAnimator
                fragment.recyclerViewDelegate.bringChildToFront(fragment.appBar)
                fragment.anniversaryContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.recyclerViewDelegate.updateLayoutHeights()
                fragment.setClipping(true)
            }
        }
    }

    /**
     * cardId holds the positionItem passed to showSheetItems and goes to the presenter with the
     * chosen index once the sheet is dismissed.
     */
    class OptionSelectedListener internal constructor(
        private val sheet: BottomSheetController,
        private val fragment: DashboardFragment,
        private val cardId: Int
    ) : DefaultItemClickListener() {

        override fun onSheetSelected(index: Int) {
            sheet.dismissSheet()
            fragment.mPresenter.onOptionSelected(cardId, index)
        }
    }

    /**
     * Gives the shared dashboard click handling access to this fragment's current RecyclerView.
     */
    class DashboardItemClickListener internal constructor(
        private val fragment: DashboardFragment,
        presenter: HomePresenter
    ) : OnDashboardClickListenerItem(presenter) {

        override fun getRecyclerView(): RecyclerView = fragment.recyclerView
    }

    /**
     * Combines hiddenState with the presenter's feature flag state, so each change of either is
     * considered again for tracking.
     */
    class AccountsFlowCollector internal constructor(private val fragment: DashboardFragment) {

        suspend fun invokeSuspend() {
            fragment.hiddenState.combine(fragment.mPresenter.getFeatureFlagState()) { hidden, flag ->
                ExcessOffsetAnalyticsCollector(fragment).collect(hidden, flag)
            }.collect()
        }

        internal class ExcessOffsetAnalyticsCollector(private val fragment: DashboardFragment) {

            /**
             * While visible, records a screen view of the accounts landing, adding an extra
             * parameter when the flag is true; while hidden nothing is tracked.
             */
            suspend fun collect(hidden: Boolean, flag: Boolean) {
                if (!hidden) {
                    val params = mutableListOf<kotlin.Pair<String, String>>()
                    if (flag) {
                        params.add("additional_information" to "excess_offset_funds")
                    }
                    fragment.analytics.trackScreen(ScreenName.ACCOUNTS_LANDING.label, params = params)
                }
            }
        }
    }

    /**
     * Returns the first argument, unchecked-cast to R, and ignores the second; a wrong R type only
     * fails where the result is used.
     */
    class BooleanPairFirstSelector<T1, T2, R> : c_2<T1, T2, R> {

        override fun apply(t1: T1, t2: T2): R {
            return t1 as R
        }
    }

    /**
     * cardId is the id given to openAccountById; both buttons dismiss the sheet, and only the
     * positive one reaches the presenter.
     */
    class PaymentActionCallback internal constructor(
        private val sheet: ConfirmationBottomSheetManager,
        private val fragment: DashboardFragment,
        private val cardId: String
    ) : ConfirmationBottomSheetListener {

        override fun onPositive() {
            sheet.dismiss()
            fragment.mPresenter.onCardIdSelected(cardId)
        }

        override fun onNegative() {
            sheet.dismiss()
        }
    }

    class ListConfigSheetListener internal constructor(
        private val sheet: BottomSheetController,
        private val fragment: DashboardFragment,
        private val configs: List<ListConfig>
    ) : DefaultItemClickListener() {

        /**
         * index is the position assigned by mapIndexed in showSheetModels, so it selects the
         * matching config; an index outside the list would throw.
         */
        override fun onSheetSelected(index: Int) {
            sheet.dismissSheet()
            val config = configs.get(index)
            fragment.mPresenter.onSheetAction(config)
        }
    }

    class AccountSheetListener internal constructor(
        private val sheet: BottomSheetController,
        private val fragment: DashboardFragment,
        private val accounts: List<Account>
    ) : DefaultItemClickListener() {

        override fun onSheetSelected(index: Int) {
            sheet.dismissSheet()
            val account = accounts.get(index)
            fragment.mPresenter.onAccountCardClicked(account)
        }
    }

    companion object {
        /**
         * Stores both flags as arguments for onViewCreated; a missing key would read as false.
         */
        fun newInstance(
            shouldShowBiometricLogin: Boolean,
            isAuthAppFlow: Boolean,
        ): DashboardFragment {
            val fragment = DashboardFragment()
            val bundle = Bundle()
            bundle.putBoolean("show_biometric_login", shouldShowBiometricLogin)
            bundle.putBoolean("is_authenticator_login_flow", isAuthAppFlow)
            fragment.arguments = bundle
            return fragment
        }
    }
}
