/*
 * Hosts a multi-factor challenge screen as a card that slides up over a fading background, and
 * serves as the view for an injected MfaChallengePresenterBase. Subclasses supply the component,
 * analytics tag, id, flow name, status fragment and challenge refresh. The base reads the launch
 * extras before super.onCreate and hands them to onMfaStarted. Input from the challenge fragments,
 * dialogs and sheets arrives through the listener interfaces and goes to the presenter, which
 * calls back through MfaView to swap fragments, show dialogs, toasts or inline errors, and finally
 * return a result. The presenter is attached only between onResume and onPause.
 */
package au.com.valrevan.mfa.view.activity

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import android.animation.Animator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import au.com.valrevan.repository.mfa.model.MfaAnswers
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.InsetsAwareView
import com.valrevan.service.api.mfa.MfaService
import common.R as CommonR
import intents.australiaHelpLine
import intents.dialPhone
import intents.openLink
import javax.inject.Inject
import mfa.fragment.CodeEntryListener
import mfa.fragment.CodeEntryWithResendListener
import mfa.fragment.EnterSmsCodeBaseFragment
import mfa.fragment.ErrorRetryListener
import mfa.fragment.FullScreenDialogFragment
import mfa.fragment.MfaAnswersListener
import mfa.fragment.MfaChallengeQuestionFragment
import mfa.fragment.MfaEnterRollingCodeFragment
import mfa.fragment.MfaFlowListener
import mfa.fragment.PromptBottomSheetDialog
import mfa.fragment.PushNotificationViaAuthenticatorListener
import mfa.fragment.SwitchMethodListener
import mfa.fragment.ThreeFaDisabledDialogFragment
import mfa.view.MfaIntentFactory
import mfa.view.MfaView
import auth.lockout.MfaChallengePresenterBase
import res.R
import iu.c_2
import session.SessionEvent
import app.util3.runOnceOnEvent
import app.util3.applyIf as doIf
import app.util3.setVisible as showIf
import app.lottie.fields.BaseStatusFragment
import app.util3.ActionHandler
import app.util3.AnimatorEndListener
import app.util3.ContextUtils
import app.util3.KeyboardHelper
import app.util3.SignatureVerifier

/**
 * Main activity for MFA.
 *
 * The content is shown in a bottom card that slides up from the bottom of the screen.
 */
abstract class MfaActivity<T : Any> : BaseActivity(),
        MfaView,
        CodeEntryWithResendListener,
        CodeEntryListener,
        ErrorRetryListener,
        MfaFlowListener,
        SwitchMethodListener,
        MfaAnswersListener,
        PushNotificationViaAuthenticatorListener,
        InsetsAwareView,
        PromptBottomSheetDialog.Listener,
        ActionHandler {

    @Inject
    lateinit var presenter: MfaChallengePresenterBase
    
    @Inject
    lateinit var securityUtils: SignatureVerifier

    /**
     * Read lazily, so a missing "mfaAction" extra throws on first access, not at creation.
     * readIntentExtras already fails earlier in onCreate when that extra is absent.
     */
    private val mfaActionValue: String by lazy {
        intent.getStringExtra("mfaAction")
              ?: throw IllegalArgumentException("Please use getBundle to pass the mfa action")
    }

    protected val mfaAction: String
        get() = mfaActionValue

    /**
     * Not assigned here; a subclass must set it before provideComponent is called, or the lateinit
     * access throws.
     */
    protected lateinit var component: T

    fun provideComponent(): T = component

    /**
     * Once a title arrives with isFixed set, later showInfo calls stop changing the title.
     */
    private var isTitleFixed = false

    private lateinit var layoutBg: View
    private lateinit var layoutContent: View

    override val hostActivity: Activity
        get() = this

    /**
     * Stays null until the presenter first calls setSubmitEnabled; the setter is private, so it
     * changes only through that method.
     */
    var challengeTypeHasMoreOptions: Boolean? = null
        private set

    /**
     * Both signature checks must pass. showPhone (deregistration) and notRegistered depend on this.
     */
    protected val canProceed: Boolean
        get() {
            // Both checks use the same subclass-provided tag. The && stops at the first failure,
            // so the package check runs only if the permission check passes.
            val actionTag = analyticsActionTag
            return securityUtils.isPermissionSignatureValid(this, actionTag, flowName) &&
                    securityUtils.isPackageSignatureValid(this, activityId, actionTag)
        }

    abstract val analyticsActionTag: String

    abstract val activityId: String

    abstract val flowName : String

    /**
     * Called with the extras read from the intent.
     */
    abstract fun onMfaStarted(activityId: String, analyticsActionTag: String, mfaAction: String, mac: String?, productType: String?)

    /**
     * These views are cached on first access, so they must first be read after setContentView in
     * onCreate.
     */
    private val cardView by lazy { findViewById<FrameLayout>(R.id.content_card) }

    private val progressView by lazy { findViewById<View>(R.id.progress) }

    private val statusContainer by lazy { findViewById<FrameLayout>(R.id.status_container) }

    private val titleView by lazy { findViewById<TextView>(R.id.title) }

    private val loadingView by lazy { findViewById<View>(R.id.loading) }

    private val closeButton by lazy { findViewById<ImageView>(R.id.close_button) }

    val fragmentContainer by lazy { findViewById<FrameLayout>(R.id.fragment_container) }

    override fun onCreate(savedState: Bundle?) {
        // Runs before super.onCreate and setContentView, so a subclass's onMfaStarted runs before
        // any view exists and must not touch the lazy views.
        readIntentExtras()
        setNavIconEnabled(true)
        super.onCreate(savedState)
        // After this point, findViewById calls below and in the lazy view properties can resolve.
        setContentView(R.layout.activity_mfa)

        // CLOSE
        findViewById<ImageView>(R.id.close_button).setOnClickListener { presenter.showHelp() }

        layoutBg = findViewById(R.id.layout_bg)
        // The background starts transparent and fades in. The card starts transparent and one
        // screen height below its place, and stays hidden until showContent.
        layoutBg.alpha = 0f
        layoutBg.animate().alpha(1f)

        layoutContent = findViewById(R.id.content_card)
        layoutContent.alpha = 0f
        layoutContent.setY(screenHeight)

        applyRoundedCorners(cardView, R.dimen.card_corner_radius)

        // Restores presenter state before it is first attached in onResume.
        presenter.restoreInstanceState(savedState)
    }

    public override fun onResume() {
        super.onResume()
        // The presenter is attached only while the activity is resumed. Calls it makes after
        // onPause reach no view until the next onResume.
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state goes into the same bundle that onCreate later passes to
        // restoreInstanceState.
        presenter.saveInstanceState(outState)
    }

    /**
     * Read extras from intent.
     * Read activityId, analyticsActionTag, mfaAction, mac and productType from intent.
     */
    fun readIntentExtras() {
        // The keys match those written by buildArgs. The first three are required and throw if
        // absent; "mac" and "productType" may be null.
        val activityId = intent.extras?.getString("activityId")
                ?: throw RuntimeException("please use newInstance to get the activityId")

        val analyticsActionTag = intent.extras?.getString("analytics_action")
                ?: throw RuntimeException("please use newInstance to get the analtyics tag")

        val mfaAction = intent.extras?.getString("mfaAction")
                ?: throw RuntimeException("please use newInstance to get the mfa action")

        val mac = intent.extras?.getString("mac")

        val productType = intent.extras?.getString("productType")

        onMfaStarted(activityId, analyticsActionTag, mfaAction, mac, productType)
    }

    private fun applyRoundedCorners(cardView: View, @DimenRes corner: Int) {
        // The dimension is rounded to whole pixels, then turned into a float radius for the
        // outline.
        val pixelOffset = cardView.resources.getDimensionPixelOffset(corner).toFloat()
        cardView.outlineProvider = RoundedOutlineProvider(pixelOffset)
        // Without clipToOutline, the outline would only shape shadows, and the card's content
        // would not be clipped to the rounded shape.
        cardView.clipToOutline = true
    }

    val screenHeight: Float
        get() = windowManager.defaultDisplay.height.toFloat()

    override fun onBackPressed() {
        // Back is always handed to the presenter; super.onBackPressed is never called here, so the
        // system back action does not finish the activity by itself.
        presenter.onBackPressed()
    }

    override fun onSessionExpired(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
        // Acts only while the activity launcher reports this class as registered. The error
        // message is then deferred until the next ON_RESUME, when the presenter is attached again.
        if (activityLauncher.isActivityRegistered(javaClass.name)) {
            lifecycle.runOnceOnEvent(Lifecycle.Event.ON_RESUME) {
                presenter.showErrorMessage(errorMessage, shouldShowBiometricLogin)
            }
        }
    }

    override fun navigateToLogin(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
        analytics.trackEvent(SessionEvent.Timeout())
        handleErrorDialog(errorMessage, shouldShowBiometricLogin)
    }

    override fun showPhone(activityId: String, mac: String, mfaAction: String) {
        // Without both signature checks nothing is launched, and the presenter gets no activity
        // result.
        if (!canProceed) return

        // The outgoing intent uses the keys "action" and "macId", not the keys this activity reads
        // from its own launch intent.
        val intent = MfaIntentFactory.createSameDeviceIntent(this.activityId)
        intent.putExtra("activityId", activityId)
        intent.putExtra("action", mfaAction)
        intent.putExtra("macId", mac)
        startActivityForResult(intent, 1983)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results carrying the request code used in showPhone reach the presenter; any other
        // request code is ignored here.
        if (requestCode == 1983) {
            presenter.handleActivityResult(resultCode, data)
        }
    }

    override fun exit(type: MfaView.ExitAction) {
        when(type) {
            MfaView.ExitAction.BACK -> { }
            else -> { }
        }
    }

    override fun showWarningDialog(title: String, message: String) {
        // Not cancellable. Both buttons carry the "close_screen" id, which handleAction routes to
        // presenter.showHelp.
        showFullScreenDialogFragment(
                title,
                message,
                false,
                ActionHandler.ActionConfig(getString(R.string.close), "close_screen"),
                ActionHandler.ActionConfig(getString(R.string.close), "close_screen")
        )
    }

    override fun showMessage(title: String, message: String) {
        showFullScreenDialogFragment(title, message)
    }

    override fun showCodeSent() {
        // Each action id is handled by a branch of handleAction. The last argument makes the
        // fragment reflect whether biometrics are enabled.
        showEnrolmentFragment(
            ActionHandler.ActionConfig("", "close_screen"),
            ActionHandler.ActionConfig("", "open_link"),
            ActionHandler.ActionConfig("", "call_us"),
            ActionHandler.ActionConfig("", "open_three_fa_switch_device"),
            presenter.isBiometricEnabled()
        )
    }

    override fun showCancelled() {
        refreshChallenge()
    }

    override fun onAnswersReceived(answers: MfaAnswers) {
        presenter.submitAnswers(answers)
    }

    override fun onSwitchMethodRequested(challengeType: MfaService.ChallengeType) {
        presenter.selectChallengeType(challengeType)
    }

    override fun onCodeEntered(code: String) {
        presenter.submitCode(code)
    }

    override fun onCodeSubmitted(code: String?) {
        // A null code is sent to the presenter as an empty string.
        presenter.validateCode(code.orEmpty())
    }

    override fun onBackPressed3() {
        presenter.cancelChallenge()
    }

    override fun onResendRequested() {
        presenter.resendChallenge()
    }

    override fun onRetry() {
        presenter.retryChallenge()
    }

    private fun showProgress(show: Boolean) {
        // Shows or hides only the inline progress view; showProgressDialog and hideProgressDialog
        // call this together with the base dialog.
        progressView.showIf(show)
    }

    override fun onViewPaused() {
        loadingView.showIf(false)
    }

    override fun returnResult(result : Parcelable) {
        // The result is set and the activity finished only after the card has slid away, or at
        // once when the card is not showing.
        closeWithAnimation {
            val intent = Intent()
            intent.putExtra("extras_result", result)
            setResult(Activity.RESULT_OK, intent)
            finish()
            activityLauncher.finishActivity(this)
        }
    }

    override fun showInfo(title: String, isFixed: Boolean) {
        // Example: showInfo("A", true) sets "A" and locks the title, so a later showInfo("B",
        // false) leaves "A" shown.
        if (!isTitleFixed) {
            titleView.text = title
            isTitleFixed = isFixed
        }
    }

    override fun onCancelAuthentication() {
        presenter.onBackPressed()
    }

    override fun onPrimaryAction() {
        presenter.showCancelled()
    }

    override fun onOpenAuthenticator() {
        presenter.startBiometricPrompt()
    }

    abstract fun createStatusFragment(statusData: BaseStatusFragment.StatusData): Fragment

    override fun showWaiting() {
        // Only hides the fragment container; the next showStatus makes it visible again.
        fragmentContainer.visibility = View.GONE
    }

    open fun showStatus(statusData: BaseStatusFragment.StatusData, animateFromBottom: Boolean) {
        fragmentContainer.visibility = View.VISIBLE
        val fragment = createStatusFragment(statusData)
        // The status fragment replaces whatever is in the container under the tag
        // "fragment_status". The slide animations are applied only when animateFromBottom is true.
        supportFragmentManager.beginTransaction()
                .doIf(animateFromBottom) {
                    setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                }
                .replace(R.id.fragment_container, fragment, "fragment_status")
                .commit()
    }

    override fun showContent() {
        // Puts the card one screen height down and makes it opaque, then animates its translation
        // back to zero, which is its laid-out position. The alpha of 1 is what isContentVisible
        // checks.
        layoutContent.setY(screenHeight)
        layoutContent.alpha = 1f
        layoutContent.animate().translationY(0f)
    }

    override fun showRetryButton() {
        // The tag check keeps repeated calls from stacking a second sheet; showLoggedOut dismisses
        // the sheet through the same tag.
        if (findNotRegisteredFragment() == null) PromptBottomSheetDialog().show(supportFragmentManager, "two_fa_not_registered")
    }

    override fun onRetryClicked() {
        presenter.startBiometricPrompt()
    }

    /**
     * Shows the keyboard after a short delay.
     */
    override fun showLoading() {
        // Removing first means repeated calls keep only one pending keyboard request, so the
        // keyboard appears 300 ms after the last call.
        handler.removeCallbacks(closeCallback)
        handler.postDelayed(closeCallback, 300)
    }

    override fun showSupportContact(phoneNumber: String) {
        dialPhone(phoneNumber)
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showLoggedOut() {
        findNotRegisteredFragment()?.dismiss()
    }

    /**
     * True only when some activity can handle the same-device intent and both signature checks
     * pass.
     */
    override fun isRegistered() =
            ContextUtils.canHandleIntent(this, MfaIntentFactory.createSameDeviceIntent(activityId)) && canProceed

    /**
     * Logs out, rebuilds the app's component and opens the splash screen, which goes on to
     * [forwardTo] with the given MAC.
     */
    override fun navigateBack(forwardTo: String, mac: String?) {
        restartApplication(forwardTo, mac)
    }

    override fun showNoInternet(show: Boolean) {
        // A false argument does nothing; no message is hidden or cleared.
        if (show) showToast(getString(R.string.mfa_no_internet_message))
    }

    override fun showDeviceVerificationUnavailable() {
        showMessage(
            getString(R.string.mfa_device_verification_unavailable_title),
            getString(R.string.mfa_device_verification_unavailable_message)
        )
    }

    override fun showInvalidCode() {
        // Shown as inline error text in the SMS code fragment, if one is present; no toast is
        // made.
        showErrorToast(getString(R.string.invalid_otp_code_message))
    }

    override fun showUnsupportedState() {
        showToast(getString(R.string.mfa_unsupported_state_message))
    }

    override fun showProgressDialog(message: String?, vararg disposable: c_2) {
        showProgress(true)
        super.showProgressDialog(message, *disposable)
    }

    override fun hideProgressDialog() {
        showProgress(false)
        super.hideProgressDialog()
    }

    abstract fun refreshChallenge()

    private fun closeWithAnimation(callbackClose: () -> Unit) {
        // When the card is hidden, the callback runs at once. When it is showing, the callback
        // runs at the end of a 300 ms slide-down, and the background fades out over the same time.
        if (isContentVisible()) {
            // Guards against a second close while the first animation runs. The flag is never
            // cleared here, so later calls while the card is visible do nothing.
            if (isClosing) {
                return
            }
            isClosing = true

            layoutContent.animate()
                    .translationY(screenHeight)
                    .setDuration(300)
                    .setListener(CloseAnimationListener(callbackClose))

            layoutBg.animate()
                    .alpha(0f)
                    .setDuration(300)
        } else {
            callbackClose()
        }
    }

    override fun isContentVisible(): Boolean {
        // Exact comparison with 1f, which only showContent sets. The fade-in that onCreate starts
        // is applied to the background, not to this card.
        return layoutContent.alpha == 1f
    }

    override fun setSubmitEnabled(show: Boolean) {
        this.challengeTypeHasMoreOptions = show
    }

    override fun canRetryChallenge(type: MfaService.ChallengeType, errorText: String): Boolean {
        // Any other challenge type has no tag and is treated as not retryable.
        val tag = when (type) {
            MfaService.ChallengeType.SMS -> "fragment_sms_code"
            MfaService.ChallengeType.ROLLING_CODE -> "fragment_rolling_code"
            MfaService.ChallengeType.Q_AND_A -> "fragment_question"
            else -> null
        }
        // Returns false when no fragment is registered under the tag. Otherwise returns true, even
        // if the fragment is none of the three types below and no error is shown.
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return false
        when (fragment) {
            is EnterSmsCodeBaseFragment -> fragment.setErrorText(errorText)
            is MfaEnterRollingCodeFragment -> fragment.showError(errorText)
            is MfaChallengeQuestionFragment -> fragment.showError(errorText)
        }
        return true
    }

    override fun showInlineError(errorText: String) {
        // Quietly does nothing unless a question fragment with this tag is present.
        val fragment = supportFragmentManager.findFragmentByTag("fragment_question") as? MfaChallengeQuestionFragment
        fragment?.showError(errorText)
    }

    override fun showErrorToast(errorText: String) {
        val fragment = supportFragmentManager.findFragmentByTag("fragment_sms_code") as? EnterSmsCodeBaseFragment
        fragment?.setErrorText(errorText)
    }

    override fun showNoNetwork() {
        openLink(getString(CommonR.string.network_help_url))
    }

    override fun showFatalError(errorText: String) {
        // Despite the name, the error only appears inline in the rolling-code fragment, and
        // nothing happens when that fragment is absent.
        val fragment = supportFragmentManager.findFragmentByTag("fragment_rolling_code") as? MfaEnterRollingCodeFragment
        fragment?.showError(errorText)
    }

    override fun onDismissRequested() {
        presenter.showSupportContact()
    }

    override fun showPhoneNumber(message: String, phoneNumber: String?) {
        val alert = DialogBuilderFactory.createDialogBuilder(this)
        alert.setTitle(getString(R.string.mfa_dialog_title))
        alert.setMessage(message)
        alert.setCancelable(true)
        // Positive opens the help link, negative dials the number if one was given, and neutral
        // only dismisses.
        alert.setPositiveButton(getString(R.string.help)) {dl, _ -> onHelpClicked(dl) }
        alert.setNegativeButton(getString(R.string.call)) {dl, _ -> onCallClicked(phoneNumber, dl) }
        alert.setNeutralButton(getString(R.string.cancel)) {dl, _ -> onCancelDialog(dl) }
        alert.create().apply { show() }
    }

    override fun showPhoneMessage(message: String, phoneNumber: String?) {
        val alert = DialogBuilderFactory.createDialogBuilder(this)
        alert.setTitle(getString(R.string.mfa_dialog_title))
        alert.setMessage(message)
        alert.setCancelable(true)
        alert.setPositiveButton(getString(R.string.call)) { dialog, _ ->
            dialog.dismiss()
            // With a null number the dialog just closes, without dialling.
            phoneNumber?.let { dialPhone(it) }
        }
        alert.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> onNegativeDialogClick(dialog) }
        alert.create().apply { show() }
    }

    private fun onNegativeDialogClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onHelpClicked(dialog: DialogInterface) {
        dialog.dismiss()
        openLink(getString(R.string.help_url))
    }

    private fun onCallClicked(phoneNumberToDial: String?, dialog: DialogInterface) {
        dialog.dismiss()
        phoneNumberToDial?.let { dialPhone(it) }
    }

    private fun onCancelDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun hideLoading() {
        // Cancels any keyboard request still pending from showLoading, then hides the keyboard.
        handler.removeCallbacks(closeCallback)
        KeyboardHelper.hideKeyboard(this)
    }

    protected class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // The rectangle reaches radius pixels past the bottom edge, so only the top corners
            // look rounded. Example: radius 16 and height 400 give a rect from 0 to 416; the
            // bottom corners fall outside the view and are not visible.
            outline?.setRoundRect(0, 0, view!!.width, (view.height + radius).toInt(), radius)
        }
    }

    private fun showEnrolmentFragment(closeAction: ActionHandler.ActionConfig, visitHelpAction: ActionHandler.ActionConfig, callUsAction: ActionHandler.ActionConfig, openThreeFaSwitchDeviceAction: ActionHandler.ActionConfig, threeFaEnabled : Boolean) {
        // Hides the keyboard first, so it is not left open under the fragment added on top.
        hideLoading()
        // Added over the whole window content, not the card's container, and put on the back stack
        // so it can be popped separately.
        supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content,
                        ThreeFaDisabledDialogFragment.newInstance(closeAction, visitHelpAction, callUsAction, openThreeFaSwitchDeviceAction, threeFaEnabled))
                .addToBackStack(null)
                .commit()
        analytics.trackScreenView(AnalyticsScreenView("auth_app_invalid_enrol_preferences"))
    }

    private fun showFullScreenDialogFragment(
        title: String,
        message: String,
        cancellable: Boolean = true,
        negativeAction: ActionHandler.ActionConfig? = null,
        positiveAction: ActionHandler.ActionConfig? = null
    ) {
        hideLoading()
        // Defaults give a cancellable dialog with no actions, as used by showMessage.
        supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content,
                        FullScreenDialogFragment.newInstance(title, message, cancellable, negativeAction, positiveAction))
                .addToBackStack(null)
                .commit()
    }

    /**
     * Looks up the sheet by the tag under which showRetryButton shows it; returns null if it is
     * absent or not a PromptBottomSheetDialog.
     */
    private fun findNotRegisteredFragment(): PromptBottomSheetDialog? =
            supportFragmentManager.let { fm ->
                fm.findFragmentByTag("two_fa_not_registered")
                        as? PromptBottomSheetDialog
            }

    private class CloseAnimationListener: AnimatorEndListener {
        private val callback : () -> Unit
        constructor(callback : () -> Unit) {
            this.callback = callback
        }

        /**
         * Only the end of the animation is handled; the close callback runs once, when the
         * slide-down finishes.
         */
        override fun onAnimationEnd(animation: Animator) {
            callback()
        }
    }

    private var isClosing = false

    /**
     * Shows the keyboard; posted by [showLoading] and cancelled by [dismissSheet].
     * Kept as a single Runnable so that removeCallbacks can find it.
     */
    private val closeCallback = Runnable {
        KeyboardHelper.forceShowKeyboard(this)
    }

    /**
     * Bound to the main looper, so the posted keyboard request runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun handleAction(actionId: String, from: Any?): Boolean {
        // Ids match those passed in showCodeSent and showWarningDialog. "close_screen" asks the
        // presenter for help instead of closing anything.
        when(actionId){
            "close_screen" -> {
                presenter.showHelp()
            }
            "call_us" -> {
                dialPhone(this.australiaHelpLine)
            }
            "open_link" -> {
                openLink(getString(R.string.enrol_help_url))
                analytics.trackEvent(AnalyticsEvent("auth_app_invalid_enrol_preferences_hc"))
            }
            "open_three_fa_switch_device" -> {
                presenter.showRetry()
            }
        }
        // Returns true for any id, including ones with no branch, so the caller always treats the
        // action as handled.
        return true
    }

    companion object {
        /**
         * Keys match those read in readIntentExtras. Null mac or productType values are stored as
         * null and read back as null.
         */
        fun buildArgs(
            activityId: String,
            analyticsActionTag: String,
            mfaAction: String,
            mac: String?,
            productType: String?
        ) = Bundle().apply {
            putString("activityId", activityId)
            putString("analytics_action", analyticsActionTag)
            putString("mfaAction", mfaAction)
            putString("mac", mac)
            putString("productType", productType)
        }
    }
}
