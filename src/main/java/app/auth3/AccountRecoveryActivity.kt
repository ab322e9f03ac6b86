/*
 * Shows the result screen of an account recovery flow, chosen from whichever of four serializable
 * payloads arrives in the launching intent's extras. onCreate reads the payloads and wires the
 * three clickable views, but the screen is only filled in when showPhoneError is called: it stores
 * the phone number and renders one state. Clicks pass through traced handlers to runPrimaryAction,
 * runSecondaryAction or runFooterAction. These check the same payload fields to choose between a
 * login hand-off, a dial, finishing and a presenter call. The presenter is attached in onResume
 * and detached in onPause, and any selection in its support bottom sheet flows back to it.
 */
package app.auth3

import res.DrawableIds
import res.LayoutIds
import res.StringIds
import res.ViewIds
import tracing.ClickTracer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.errors5.ErrorCopy
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.util2.isAtLeastAndroid13
import app.util3.setVisible
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import intents.openLink as openLinkIn
import mvp.view.PhoneListView
import recover.presenter.SupportBottomSheetPresenter

abstract class AccountRecoveryActivity : BaseActivity(), PhoneListView {

    /**
     * Assigned by the subclass's injectDependencies, which onCreate calls first; being lateinit,
     * any read before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SupportBottomSheetPresenter

    /**
     * These lazy lookups run findViewById on first use, so they must not be read before
     * setContentView in onCreate.
     */
    private val titleView by lazy { findViewById<TextView>(ViewIds.recoverTitle) }
    private val messageView by lazy { findViewById<TextView>(ViewIds.recoverMessage) }

    private val primaryButton by lazy { findViewById<Button>(ViewIds.recoverPrimaryButton) }
    private val secondaryLabelView by lazy { findViewById<TextView>(ViewIds.recoverSecondaryLabel) }
    private val iconView by lazy { findViewById<ImageView>(ViewIds.recoverIcon) }
    private val footerView by lazy { findViewById<View>(ViewIds.footerCancel) }

    /**
     * Filled from intent extras in onCreate; each stays null when its key is absent or holds
     * another type. The rendering and click methods each act on the first non-null payload in
     * their own check order, so a new payload must be added to all of them.
     */
    private var unlockData: SuccessUnlockMacPayload? = null
    private var macRecoveryData: SuccessMacSentPayload? = null
    private var passwordRecoveryData: SuccessPasswordResetPayload? = null
    private var recoveryFailure: FailedPayload? = null

    /**
     * Empty until showPhoneError supplies it; the ACCOUNT_BLOCKED state formats it into its
     * message and help label, and the secondary click dials it.
     */
    private var phoneNumber: String = ""

    /**
     * Subclasses must assign presenter here; onCreate calls this before super.onCreate.
     */
    abstract fun injectDependencies()

    companion object

    // region RECOVERY CASE SUCCESS MAC UNLOCK
    private fun showMacUnlockState() {
        // Every value falls back to an empty string or false when unlockData is null, so the
        // button and label are then given false visibility.
        titleView.text = unlockData?.title ?: ""
        messageView.text = unlockData?.message ?: ""

        primaryButton.setVisible(unlockData?.forwardToLogin ?: false)
        // Example: with mac "A1", the primary text is the primaryButtonFormat string with "A1"
        // substituted as its argument.
        primaryButton.text = getString(StringIds.primaryButtonFormat, unlockData?.mac ?: "")
        secondaryLabelView.setVisible(unlockData?.canCloseFlow ?: false)
        secondaryLabelView.setText(StringIds.secondaryLabel)
        iconView.setImageResource(DrawableIds.macIcon)
    }
    // endregion

    // region RECOVERY CASE SUCCESS PASSWORD RECOVERY
    private fun showPasswordRecovered() {
        // Same layout and fallbacks as the MAC unlock state, but fed from passwordRecoveryData.
        titleView.text = passwordRecoveryData?.title ?: ""
        messageView.text = passwordRecoveryData?.message ?: ""

        primaryButton.setVisible(passwordRecoveryData?.forwardToLogin ?: false)
        primaryButton.text = getString(StringIds.primaryButtonFormat, passwordRecoveryData?.mac ?: "")
        secondaryLabelView.setVisible(passwordRecoveryData?.canCloseFlow ?: false)
        secondaryLabelView.setText(StringIds.secondaryLabel)
        iconView.setImageResource(DrawableIds.macIcon)
    }
    // endregion

    // region RECOVERY CASE SUCCESS MAC RECOVERY
    private fun showMacRecovered() {
        titleView.text = macRecoveryData?.title ?: ""
        messageView.text = macRecoveryData?.message ?: ""

        primaryButton.setVisible(macRecoveryData?.forwardToLogin ?: false)
        // Unlike the two states above, the primary label is fixed text with no MAC substituted,
        // and a different icon is used.
        primaryButton.setText(StringIds.primaryLabel)
        secondaryLabelView.setVisible(macRecoveryData?.canCloseFlow ?: false)
        secondaryLabelView.setText(StringIds.secondaryLabel)
        iconView.setImageResource(DrawableIds.macRecoveredIcon)

        // In this class only this state makes the footer visible; a footer click reaches
        // presenter.onSecondaryAction through runFooterAction.
        footerView.visibility = View.VISIBLE
    }
    // endregion

    // region RECOVERY CASE FAILED
    private fun showRecoveryFailed() {
        // Title and message come from the error constant itself; the generic error icon set here
        // may be replaced inside the when below.
        titleView.text = recoveryFailure?.recoverError?.title ?: ""
        messageView.text = recoveryFailure?.recoverError?.message ?: ""
        iconView.setImageResource(DrawableIds.errorIcon)

        // Each supported error forces both the button and the label visible and sets their text.
        // Any other value, including a null error, throws IllegalStateException, so a new
        // ErrorCopy constant must be handled here and in both click methods.
        when (recoveryFailure?.recoverError) {
            ErrorCopy.ACCOUNT_BLOCKED -> {
                // Replaces the plain message with a formatted copy; for example, a message of
                // "Call %s" and phoneNumber "131" gives "Call 131".
                messageView.text = String.format(recoveryFailure?.recoverError?.message ?: "", phoneNumber)
                primaryButton.visibility = View.VISIBLE
                secondaryLabelView.visibility = View.VISIBLE
                primaryButton.setText(StringIds.callLabel)
                secondaryLabelView.text = getString(StringIds.phoneHelpFormat, phoneNumber)
                iconView.setImageResource(DrawableIds.phoneIcon)
            }
            ErrorCopy.INVALID_TOKEN -> {
                primaryButton.visibility = View.VISIBLE
                secondaryLabelView.visibility = View.VISIBLE
                primaryButton.setText(StringIds.loginLabel)
                secondaryLabelView.setText(StringIds.secondaryLabel)
            }
            ErrorCopy.CAN_NOT_SEND_SMS -> {
                primaryButton.visibility = View.VISIBLE
                secondaryLabelView.visibility = View.VISIBLE
                primaryButton.setText(StringIds.retryLabel)
                secondaryLabelView.setText(StringIds.secondaryLabel)
            }
            ErrorCopy.SESSION_TIME_OUT -> {
                primaryButton.visibility = View.VISIBLE
                secondaryLabelView.visibility = View.VISIBLE
                // Overrides the error icon set before the when.
                iconView.setImageResource(DrawableIds.sessionIcon)
                primaryButton.setText(StringIds.sessionButtonLabel)
                secondaryLabelView.setText(StringIds.secondaryLabel)
            }
            ErrorCopy.MULTIPLE_MACS -> {
                primaryButton.visibility = View.VISIBLE
                secondaryLabelView.visibility = View.VISIBLE
                primaryButton.setText(StringIds.retryLabel)
                secondaryLabelView.setText(StringIds.secondaryLabel)
            }
            else -> throw IllegalStateException("${recoveryFailure?.recoverError} not supported")
        }
    }
    // endregion

    // region SHOW ITEMS
    override fun showItems(items: List<BaseItem<*, *>>) {
        // A new controller is built on each call and passed to the callback, so the callback
        // dismisses the same sheet it was shown from.
        BottomSheetController().run {
            show(
                this@AccountRecoveryActivity,
                "Support",
                sheetModelList = items,
                onItemClickListener = AccountSheetCallback(this, this@AccountRecoveryActivity)
            )
        }
    }

    /**
     * Records the number before rendering, because the ACCOUNT_BLOCKED state formats it into its
     * texts. It then renders the first non-null payload in the order below and throws
     * IllegalArgumentException when there is none.
     */
    override fun showPhoneError(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        when {
            passwordRecoveryData != null -> showPasswordRecovered()
            macRecoveryData != null -> showMacRecovered()
            unlockData != null -> showMacUnlockState()
            recoveryFailure != null -> showRecoveryFailed()
            else -> throw IllegalArgumentException("You need to call createIntent when calling this activity!")
        }
    }
    // endregion

    // region CLICK ACTIONS
    abstract fun continueToLogin(mac: String? = null)

    /**
     * Checks the payloads in the order password, unlock, MAC recovery, failure. The two success
     * states that carry a MAC pass it on, while the MAC-recovery state passes none. With no
     * payload the when has no else branch, so the click does nothing.
     */
    private fun runPrimaryAction() {
        when {
            passwordRecoveryData != null -> continueToLogin(passwordRecoveryData?.mac)
            unlockData != null -> continueToLogin(unlockData?.mac)
            macRecoveryData != null -> continueToLogin()
            recoveryFailure != null -> {
                // Retry-type errors go to the presenter and session time-out calls finishAffinity.
                // An unsupported error throws, as it does in showRecoveryFailed.
                when (recoveryFailure?.recoverError) {
                    ErrorCopy.ACCOUNT_BLOCKED -> continueToLogin()
                    ErrorCopy.INVALID_TOKEN -> finishAndReleaseLauncher()
                    ErrorCopy.CAN_NOT_SEND_SMS,
                    ErrorCopy.MULTIPLE_MACS -> presenter.onPrimaryAction()
                    ErrorCopy.SESSION_TIME_OUT -> finishAffinity()
                    else -> throw IllegalStateException("${recoveryFailure?.recoverError} not supported")
                }
            }
        }
    }

    /**
     * Every success state, and every error except ACCOUNT_BLOCKED, calls continueToLogin with no
     * MAC; ACCOUNT_BLOCKED dials the stored number instead.
     */
    private fun runSecondaryAction() {
        when {
            passwordRecoveryData != null -> continueToLogin()
            macRecoveryData != null -> continueToLogin()
            unlockData != null -> continueToLogin()
            recoveryFailure != null -> {
                when (recoveryFailure?.recoverError) {
                    ErrorCopy.ACCOUNT_BLOCKED -> dialPhone(phoneNumber)
                    ErrorCopy.INVALID_TOKEN -> continueToLogin()
                    ErrorCopy.CAN_NOT_SEND_SMS -> continueToLogin()
                    ErrorCopy.SESSION_TIME_OUT -> continueToLogin()
                    ErrorCopy.MULTIPLE_MACS -> continueToLogin()
                    else -> throw IllegalStateException("${recoveryFailure?.recoverError} not supported")
                }
            }
        }
    }

    private fun runFooterAction() {
        presenter.onSecondaryAction()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back press does nothing on this screen
    }
    // endregion

    // region ON CREATE
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that presenter is assigned before later lifecycle
        // callbacks, such as onResume, use it.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.accountRecovery)

        // extras is null when the intent carries none, which leaves the field null. On Android 13
        // and later the class-checked getSerializable overload is used; earlier versions use the
        // untyped call with a safe cast, so a value of the wrong type also yields null.
        passwordRecoveryData = intent.extras?.run {
            if (isAtLeastAndroid13()) {
                getSerializable("dataRecoverSuccessPassword", SuccessPasswordResetPayload::class.java)
            } else {
                getSerializable("dataRecoverSuccessPassword") as? SuccessPasswordResetPayload
            }
        }

        macRecoveryData = intent.extras?.run {
            if (isAtLeastAndroid13()) {
                getSerializable("dataRecoverSuccessMac", SuccessMacSentPayload::class.java)
            } else {
                getSerializable("dataRecoverSuccessMac") as? SuccessMacSentPayload
            }
        }

        unlockData = intent.extras?.run {
            if (isAtLeastAndroid13()) {
                getSerializable("dataUnlockSuccessMac", SuccessUnlockMacPayload::class.java)
            } else {
                getSerializable("dataUnlockSuccessMac") as? SuccessUnlockMacPayload
            }
        }

        recoveryFailure = intent.extras?.run {
            if (isAtLeastAndroid13()) {
                getSerializable("dataRecoverFailed", FailedPayload::class.java)
            } else {
                getSerializable("dataRecoverFailed") as? FailedPayload
            }
        }

        // Attaching these listeners is the first read of the lazy views, which happens safely
        // after setContentView.
        primaryButton.setOnClickListener(this::handlePrimaryClick)
        secondaryLabelView.setOnClickListener(this::handleSecondaryClick)
        footerView.setOnClickListener(this::handleFooterClick)
    }
    // endregion

    // region TRACE CLICK ACTIONS
    private fun handlePrimaryClick(view: View) {
        // end runs in finally, so the trace is closed even when the action throws, for example the
        // IllegalStateException for an unsupported error.
        ClickTracer.begin(view)
        try {
            runPrimaryAction()
        } finally {
            ClickTracer.end()
        }
    }

    private fun handleSecondaryClick(view: View) {
        ClickTracer.begin(view)
        try {
            runSecondaryAction()
        } finally {
            ClickTracer.end()
        }
    }

    private fun handleFooterClick(view: View) {
        ClickTracer.begin(view)
        try {
            runFooterAction()
        } finally {
            ClickTracer.end()
        }
    }
    // endregion

    // region ON PAUSE
    override fun onPause() {
        super.onPause()
        // Paired with the attach in onResume, so the presenter is bound to this view only between
        // onResume and onPause.
        presenter.onDetach()
    }
    // endregion

    // region ON RESUME
    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }
    // endregion

    // region OPEN LINK
    override fun openLink(link: String) {
        // Delegates to the imported openLink function under its alias, which keeps it apart from
        // this override of the same name.
        openLinkIn(link)
    }
    // endregion

    // region DIAL PHONE
    override fun dialPhone(phoneNumber: String) {
        intents.dialPhone(this, phoneNumber)
    }
    // endregion

    // region CUSTOM BEHAVIOUR
    override fun updateNavIcon() {
        applyStatusBarStyle()
    }
    // endregion

    class AccountSheetCallback(
        private val sheet: BottomSheetController,
        private val host: AccountRecoveryActivity
    ) : DefaultItemClickListener() {

        // region ON ITEM SELECTED
        override fun onSheetSelected(sheetId: Int) {
            // Dismisses the sheet this callback was created with, then forwards the selected id to
            // the presenter.
            sheet.dismissSheet()
            host.presenter.onSheetItemSelected(sheetId)
        }
        // endregion
    }
}
