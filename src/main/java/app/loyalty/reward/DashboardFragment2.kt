/*
 * Dashboard screen that supplies its base DashboardFragment with views from a DashboardBinding,
 * shows a Compose header and sends the header's actions to mPresenter. onCreateView inflates a new
 * binding and logs balloon taps. onViewCreated runs the base setup, logs one screen view chosen by
 * the presenter's login state, then fills the ComposeView. The overridden view properties read the
 * lateinit binding, so touching any of them before onCreateView throws. The nullable text, avatar,
 * seek bar and progress properties come from private fields instead, which start as null.
 */
package app.loyalty.reward

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment

import app.ui.binding.DashboardBinding

import analytics2.trackScreenEvent
import analytics2.trackScreen as trackScreenView

import app.analytics4.ScreenName

import app.brand.DashboardHeader
import app.brand.DashboardHeaderUiState

import app.dashboard5.MainView

import app.pin.LoginWithChangedPasswordDialogFragment
import app.pin.ReenterPasswordFragment

import app.ui.theme.AppTheme


import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import au.com.valrevan.dashboard.view.BalloonRenderView
import au.com.valrevan.dashboard.view.PaymentSelectionShortcutImpl
import au.com.valrevan.ui.Accounts.view.widget.OnClickCustomMenuItem
import au.com.valrevan.widget.CustomAppBarLayout
import au.com.valrevan.widget.DashboardBehaviorImageView
import au.com.valrevan.widget.FadeInView
import au.com.valrevan.widget.LoginSeekBar
import au.com.valrevan.widget.PullToRefreshContainer
import au.com.valrevan.widget.PullableCircularProgressBar
import au.com.valrevan.widget.RecycleViewDelegateFrameLayout
import au.com.valrevan.widget.ScaleDownRelativeLayout

import com.airbnb.lottie.LottieAnimationView

import dashboard4.MessageBarView

class DashboardFragment2 :  DashboardFragment(), MainView, MessageBarView.FabActionListener,
    PullToRefreshContainer.RefreshListener, LoginWithChangedPasswordDialogFragment.LoginWithNewPasswordListener,
    OnClickCustomMenuItem, ReenterPasswordFragment.OnPasswordReenteredListener {
    /**
     * Replaced each time the view is created. The views below are read from the current binding
     * on each access; after the view is destroyed they still return the last views.
     */
    private lateinit var binding: DashboardBinding

    private val recyclerView2: RecyclerView get() = binding.recyclerViewSummary

    private val paymentShortcut: PaymentSelectionShortcutImpl get() = binding.paymentShortcut

    private val appBar2: CustomAppBarLayout get() = binding.appbar

    private val pullRefresh:PullToRefreshContainer get() = binding.pullRefreshLayout

    private val behaviorImage:DashboardBehaviorImageView get() = binding.behaviorImage

    private val scaleDownLayout2: ScaleDownRelativeLayout get() = binding.scaleDownLayout

    private val anniversaryContainer2: ConstraintLayout get() = binding.anniversaryAnimationViewContainer

    private val anniversaryAnimation: LottieAnimationView get() = binding.anniversaryAnimationView

    private val balloonView2: BalloonRenderView get() = binding.balloonAnimationView

    private val appBarContainer2: LinearLayout get() = binding.appBarContainer


    private val recyclerDelegate: RecycleViewDelegateFrameLayout get() = binding.recyclerViewDelegate

    private val fadeView: FadeInView get() = binding.fadeInView

    private val appCompatImage: AppCompatImageView get() = binding.logoImage

    private val actionBar: Toolbar get() = binding.accountsActionbar

    private val logoContainer2: FrameLayout get() = binding.accountsActionbarLogo

    private val composeView: ComposeView get() = binding.profileImageComposeView

    /**
     * The analytics label follows the new state: true logs "Log in" under ACCOUNTS_LANDING and
     * calls onSignInClicked, while false logs "Log out" under LANDING_LOGGED_OUT and calls
     * onSignOutClicked. In both cases setLoggedIn(isLoggedIn) runs last, after the click handler.
     */
    private fun handleLoginToggle(fragment: DashboardFragment2, isLoggedIn: Boolean) {
        if (isLoggedIn) {
            fragment.analytics.trackScreenEvent("Log in", ScreenName.ACCOUNTS_LANDING.label)
            fragment.mPresenter.onSignInClicked()
        } else {
            fragment.analytics.trackScreenEvent("Log out", ScreenName.LANDING_LOGGED_OUT.label)
            fragment.mPresenter.onSignOutClicked()
        }
        fragment.mPresenter.setLoggedIn(isLoggedIn)
    }

    /**
     * Forwards to the presenter's retry; the header's profile image tap is wired here.
     */
    private fun handleRetry(fragment: DashboardFragment2) {
        fragment.mPresenter.onRetry()
    }

    @Composable
    private fun DashboardContent(fragment: DashboardFragment2) {
        // When the presenter has no header state, this composition ends at once: no theme and no
        // header are emitted, so the ComposeView stays empty.
        val uiState = fragment.mPresenter.getConversationState() ?: return

        AppTheme {
            DashboardHeaderContent(uiState, fragment)
        }
    }

    @Composable
    private fun DashboardHeaderContent(uiState: DashboardHeaderUiState, fragment: DashboardFragment2) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(94.dp))

            // Both lambdas close over the passed fragment, so header actions reach that instance's
            // presenter and analytics.
            val onToggleLogin: (Boolean) -> Unit = { isLoggedIn ->
                handleLoginToggle(fragment, isLoggedIn)
            }
            val onRetry: () -> Unit = {
                handleRetry(fragment)
            }

            DashboardHeader(
                dashboardHeaderUiState = uiState,
                onLoginStateToggled = onToggleLogin,
                onClickProfileImage = onRetry
            )
        }
    }


    /**
     * Shares updateViewState with finishWithResult: the empty view passes false and
     * finishWithResult passes true.
     */
    override fun showEmptyView() {
        mPresenter.updateViewState(false)
    }

    override val logoContainer: FrameLayout get() {
        return logoContainer2
    }

    override val toolbar: Toolbar get() {
        return actionBar
    }

    /**
     * Does nothing in this class; the header toggle sends the login state to the presenter through
     * handleLoginToggle.
     */
    override fun setLoggedIn(isLoggedIn: Boolean) {
    }

    override val anniversaryAnimationView: LottieAnimationView get() {
        return anniversaryAnimation
    }

    /**
     * Declared as MessageBarView but backed by a PaymentSelectionShortcutImpl, so that view type
     * must be a MessageBarView for this to compile.
     */
    override val paymentShortcutView: MessageBarView get() {
        return paymentShortcut
    }

    override val fadeInView: View get() {
        return fadeView
    }

    override val anniversaryContainer: ConstraintLayout get() {
        return anniversaryContainer2
    }
    override fun showToast(message: String, notShrinking: Boolean) {
         //Nothing to do
    }
    override val appBar: CustomAppBarLayout get() {
        return appBar2
    }

    override val balloonView: BalloonRenderView get() {
        return balloonView2
    }

    override fun updateCardsVisibility(notShrinking: Boolean) {
    }

    override val appBarContainer: LinearLayout get() {
            return appBarContainer2
        }

    override fun showAvatar(bitmap: Bitmap?) {
    }

    override val recyclerView: RecyclerView get() {
        return recyclerView2
    }

    /**
     * The base class's background image is the binding's logo image view.
     */
    override val backgroundView: ImageView get() {
        return appCompatImage
    }
    /**
     * The blurred image is the binding's DashboardBehaviorImageView, which is used as a plain
     * ImageView here.
     */
    override val blurredImageView: ImageView get() = behaviorImage

    override val recyclerViewDelegate: RecycleViewDelegateFrameLayout get() {
        return recyclerDelegate
    }

    override val scaleDownLayout: ScaleDownRelativeLayout get() {
        return scaleDownLayout2
    }

    /**
     * These fields start as null. The nullable overrides below return them, so callers must handle
     * null.
     */
    private var avatarImage: ImageView? = null

    private var loginSeekBar2: LoginSeekBar? = null

    private var primaryTextView2: TextView? = null

    private var secondaryTextView2: TextView? = null

    private var pullProgressBar2: PullableCircularProgressBar? = null

    override val robotoTextView: TextView? get() {
        return primaryTextView2
    }

    override val amountTextView: TextView? get() {
        return secondaryTextView2
    }

    override val bezelImageView: ImageView? get() {
        return avatarImage
    }

    override val loginSeekBar: LoginSeekBar? get() {
        return loginSeekBar2
    }

    override val pullProgressBar: PullableCircularProgressBar? get() {
        return pullProgressBar2
    }

    override val pullRefreshView: PullToRefreshContainer get() {
        return pullRefresh
    }

    /**
     * Each call replaces the binding, so the views that the overridden properties return switch to
     * the newly inflated layout. The balloon listener is set on each new balloon view and logs a
     * "Tap" event under DASHBOARD_BIRTHDAY.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DashboardBinding.inflate(inflater)
        binding.balloonAnimationView.balloonClickedListener = object : BalloonRenderView.BalloonClickedListener {
            override fun onBalloonClicked() {
                analytics.trackScreenEvent("Tap", ScreenName.DASHBOARD_BIRTHDAY.label)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first; binding was assigned in onCreateView, so the view properties
        // can already be read here.
        super.onViewCreated(view, savedInstanceState)
        // Uses the same labels as the header toggle: ACCOUNTS_LANDING when the presenter reports
        // logged in, LANDING_LOGGED_OUT otherwise.
        if (mPresenter.isLoggedIn()) {
            analytics.trackScreenView(ScreenName.ACCOUNTS_LANDING.label)
        } else {
            analytics.trackScreenView(ScreenName.LANDING_LOGGED_OUT.label)
        }
        // Passes this fragment so the composables can reach its presenter and analytics.
        composeView.setContent {
            DashboardContent(this)
        }
    }

    companion object {
        /**
         * Neither flag is read in this class. Storing them in the fragment arguments under these
         * keys keeps them across fragment re-creation.
         */
        fun newInstance(shouldShowBiometricLogin: Boolean, isAuthAppFlow: Boolean): DashboardFragment2 {
            return DashboardFragment2().apply {
                val arguments = Bundle()
                arguments.putBoolean("show_biometric_login", shouldShowBiometricLogin)
                arguments.putBoolean("is_authenticator_login_flow", isAuthAppFlow)
                this.arguments = arguments
            }
        }
    }

    /**
     * Marks the view state true; showEmptyView is the case that passes false.
     */
    override fun finishWithResult() {
        mPresenter.updateViewState(true)
    }
}
