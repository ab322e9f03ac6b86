/*
 * Hosts login by PIN or biometrics. It reads notification, MAC and channel extras, attaches an
 * injected login presenter, and implements the LoginView callbacks that the presenter drives; each
 * callback becomes a fragment swap, a dialog, an activity launch or an activity result. The PIN
 * entry, biometric setup and changed-password dialog fragments are found by tag, and their
 * listener callbacks are forwarded to the presenter. Injection must precede super.onCreate, and
 * the extras must be read before the presenter attaches. Callers receive RESULT_OK with the PIN
 * and token on success, or RESULT_CANCELED with a locked flag on lockout.
 */
package au.com.valrevan.authentication.view.activity

import analytics2.trackScreenOnly as trackScreenView
import app.analytics4.ScreenName
import app.analytics5.Screen
import analytics5.ScreenContextTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.AuthAccessToken
import au.com.valrevan.transaction.view.activity.TransactionDetailsActivity
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.ToastHelper
import app.biometric.BiometricListener
import app.biometric.BiometricSetupFragment
import app.biometric2.BiometricAuthenticatorV2
import app.biometric2.BiometricCallbackV2
import app.biometric2.BiometricAuthenticatorCallbackV2
import app.authentication.di.LoginWithPinComponent
import app.authentication.di.LoginWithPinModule
import javax.inject.Inject
import location.BaseLoginPresenter
import views.LoginView
import navigation.BankingAppNavigator
import app.pin.LoginWithChangedPasswordDialogFragment
import app.pin.PinEntryFragment
import app.pin.PinFragment
import app.pin.ReenterPasswordFragment
import resources.R
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent

open class LoginWithPinActivity : BaseActivity(), PinEntryFragment.PinEntryListener,
    BiometricListener,
    LoginWithChangedPasswordDialogFragment.LoginWithNewPasswordListener,
    LoginView, ReenterPasswordFragment.OnPasswordReenteredListener, BiometricCallbackV2 {

    /**
     * Receives user actions and calls back into the LoginView methods here; it is attached in
     * onCreate and detached in onDestroy.
     */
    @Inject
    lateinit var mLoginPresenter: BaseLoginPresenter

    @Inject
    lateinit var mBankingAppNavigator: BankingAppNavigator

    @Inject
    lateinit var mLottieHelper: LottieHelper

    /**
     * Set only from notification extras. When present, resetLoginForm opens the matching
     * transaction details instead of doing nothing.
     */
    private var hrefId: String? = null
    private var accountId: String? = null
    /**
     * Passed unchanged, with userBusinessChannel, into every PIN and biometric login request to
     * the presenter.
     */
    private var macId: String? = null
    private var pin: String? = null
    private var userBusinessChannel: UserBusinessChannel? = null

    /**
     * Open so a subclass can supply its own graph; the module receives this activity as its
     * argument.
     */
    protected open fun injectDependencies() {
        LoginWithPinComponent.builder()
            .setAppComponent(getAppComponent())
            .setModule(LoginWithPinModule(this))
            .build()
            .injectLoginWithPinActivity(this)
    }

    /**
     * The layout must contain flContent, because every fragment transaction here replaces that
     * container.
     */
    protected open fun setupContentView() {
        setContentView(R.layout.activity_new_onboarding_pin)
    }

    /**
     * Hands out the application context, so a holder of it does not keep this activity alive.
     */
    override fun getContext(): Context {
        return getApplicationContext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()

        setNavIconEnabled(true)

        super.onCreate(savedInstanceState)

        setupContentView()

        // Extras are read before onAttach, so they are already set if the presenter calls back
        // into this view while attaching.
        accountId = getIntent().getStringExtra("TAG_NOTIFICATION_ACCOUNT_ID")
        hrefId = getIntent().getStringExtra("TAG_NOTIFICATION_HREF_ID")
        macId = getIntent().getStringExtra("TAG_MAC_ID")
        val intent = getIntent()
        // The typed getSerializableExtra overload only exists from Android 13
        userBusinessChannel = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra("TAG_USER_BUSINESS_CHANNEL", UserBusinessChannel::class.java)
        } else {
            // The safe cast yields null when the extra is missing or of another type.
            intent.getSerializableExtra("TAG_USER_BUSINESS_CHANNEL") as? UserBusinessChannel
        }

        // The saved Bundle is null on a first launch; restoring happens before attach, so the
        // presenter starts from its restored state.
        mLoginPresenter.restoreInstanceState(savedInstanceState)
        mLoginPresenter.onAttach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mLoginPresenter.onDetach()
    }

    override fun onPause() {
        super.onPause()
        mLoginPresenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        mLoginPresenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mLoginPresenter.saveInstanceState(outState)
    }

    /**
     * The qualified super selects PinEntryListener's default body among the implemented
     * supertypes.
     */
    override fun onPrimaryAction() {
        super<PinEntryFragment.PinEntryListener>.onPrimaryAction()
    }

    /**
     * A biometric success becomes a login request carrying the same macId and channel that PIN
     * login uses.
     */
    override fun onBiometricValidated(isResumingSession: Boolean) {
        mLoginPresenter.onLoginWithBiometric(macId, userBusinessChannel, isResumingSession)
    }

    override fun onCancelRequested() {
        mLoginPresenter.onPermissionResult()
    }

    /**
     * Passes "login" with no MAC value, whereas showDeviceMac passes the given one.
     */
    override fun hideBiometricPrompt() {
        forwardToMac("login", null)
    }

    override fun showBiometricPrompt() {
        mLoginPresenter.onLogout()
    }

    override fun showDeviceMac(mac: String) {
        forwardToMac("login", mac)
    }

    override fun onDialogRequested() {
        super<PinEntryFragment.PinEntryListener>.onDialogRequested()
    }

    /**
     * Acts only while the changed-password dialog from showForgotPin is showing; otherwise the
     * message is dropped.
     */
    override fun showErrorDialog3(errorMessage: String) {
        val fragment = getSupportFragmentManager().findFragmentByTag(
            PIN_FRAGMENT_TAG
        ) as LoginWithChangedPasswordDialogFragment?

        if (fragment != null) {
            fragment.showError(errorMessage)
        }
    }

    override fun closeLoginScreen() {
        val newPinFragment = getSupportFragmentManager().findFragmentByTag(
            PIN_FRAGMENT_TAG
        ) as LoginWithChangedPasswordDialogFragment?

        if (newPinFragment != null) {
            newPinFragment.showSuccess()
        }
    }

    /**
     * Only does anything when the activity was opened with a notification href; accountId may
     * still be null. Otherwise the screen stays as it is.
     */
    override fun resetLoginForm() {
        val hrefId = this.hrefId
        if (hrefId != null) {
            val intent: Intent = TransactionDetailsActivity.newAccountIntent(
                this, hrefId, accountId,
                TransactionDetailsActivity.TransactionDetailsEntry.NOTIFICATION
            )

            activityLauncher2.startActivityAnimated(this, intent, R.anim.enter_from_right, R.anim.exit_to_left)
            finish()
        }
    }

    /**
     * The locked result is set before finish, so the caller receives RESULT_CANCELED with the
     * locked flag; this screen is then replaced by the hard-locked one with a fade. clearPinField
     * does the same with the soft-locked screen.
     */
    override fun showLoginProgress() {
        setLockedResult()
        finish()
        startActivity(LoginHardLockedActivity.createIntent(this))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun hideLoginProgress() {
        finish()
        activityLauncher2.launch(
            this,
            mBankingAppNavigator.openAppResetKeySigningError()
        )
    }

    override fun onAuthError(error: BiometricAuthenticatorCallbackV2.BiometricError) {
        mLoginPresenter.showPermissionRationale()
    }

    override fun onAuthSucceeded() {
        mLoginPresenter.requestLocationPermission()
    }

    override fun openDashboard() {
        activityLauncher2.launch(
            this,
            mBankingAppNavigator.openDeregisteredProfileError()
        )
    }

    override fun showPinEntry() {
        val fragment = getSupportFragmentManager().findFragmentByTag(
            "TAG_SET_UP_BIOMETRIC"
        ) as BiometricSetupFragment?

        if (fragment != null) {
            fragment.resetClickGuard()
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        displayPinError(errorMessage)
    }

    override fun showPinLockout() {
        activityLauncher2.launch(this, RaldeTixActivity.createIntent(this, true))
    }

    override fun hideKeyboard() {
        activityLauncher2.launch(this, RaldeTixActivity.createIntent(this))
    }

    /**
     * true clears the task via navigateToDashboard; false pushes the dashboard normally. Either
     * way this activity finishes.
     */
    override fun setResetDashboard(forceResetDashboard: Boolean) {
        if (forceResetDashboard) {
            navigateToDashboard()
        } else {
            activityLauncher2.startActivityAnimated(
                this, DashboardActivity.createBiometricIntent(this, false),
                R.anim.enter_from_right, R.anim.exit_to_left
            )
        }
        finish()
    }

    override fun showLoginFailure() {
        activityLauncher2.launch(this, mBankingAppNavigator.openAndroidPay())
        finish()
    }

    override fun showSessionExpired() {
        val errorMessage = getString(R.string.login_with_pin_activity_error_pin_incorrect)

        ToastHelper.makeToastByType(
            this, errorMessage, ToastHelper.ToastType.ERROR
        )
    }

    override fun showTermsDialog() {
        finish()
        startActivity(InvalidProfileActivity.createIntent(this))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * The PIN goes to the presenter together with macId and channel; this activity keeps its own
     * copy.
     */
    override fun onPinEntered(pin: String, isResumingSession: Boolean) {
        this.pin = pin
        mLoginPresenter.loginWithPin(macId, userBusinessChannel, pin, isResumingSession)
    }

    /**
     * Only sets the result without finishing, so the caller sees it once another path ends this
     * activity. The pin and token may be null.
     */
    override fun setLoginSuccessFlag(pin: String?, accessToken: AuthAccessToken?) {
        val result = Intent()
        result.putExtra("EXTRA_PIN", pin)
        result.putExtra("EXTRA_ACCESS_TOKEN", accessToken)
        setResult(Activity.RESULT_OK, result)
    }

    /**
     * Replaces the PIN content with the biometric setup fragment under the tag that showPinEntry
     * looks up, then records the onboarding-biometrics screen.
     */
    override fun showSignUp() {
        val transaction = getSupportFragmentManager().beginTransaction()
        transaction.setCustomAnimations(
            R.animator.slide_in_from_right,
            R.animator.slide_out_to_left,
            R.animator.slide_out_to_left,
            R.animator.slide_in_from_right
        )

        val fragmentTransaction = transaction.replace(
            R.id.flContent,
            BiometricSetupFragment.Companion.create(), "TAG_SET_UP_BIOMETRIC"
        )
        fragmentTransaction.commit()
        analytics.trackScreenView(ScreenName.ONBOARDING_BIOMETRICS.label)
        ScreenContextTracker.setContext(Screen.m_onboarding_biometric)
    }

    /**
     * Every setting in the optional customisation bundle has a fallback. Without a bundle, the
     * title is the enter-PIN string and the add-profile flag is false. The display_login_with_mac,
     * show_animation, "show logo" and "show disclaimer" flags default to true, and "hide reset
     * app" defaults to false. With a bundle present, Bundle.getBoolean returns false for a missing
     * key, so a bundle lacking "show logo" hides the logo.
     */
    override fun attachEnterPinFragment(
        subtitle: String?, isResumingSession: Boolean,
        useBiometricAuthV2: Boolean, oAuthV3Enabled: Boolean
    ) {
        val pinScreenCustomisation = getIntent().getParcelableExtra<Bundle>("pinScreenCustomisation")
        val displayTitle = pinScreenCustomisation?.getString("display_title")
            ?: getString(R.string.login_with_pin_activity_info_enter_pin)

        val isToAddProfile = pinScreenCustomisation?.getBoolean("is_to_add_profile") ?: false
        val displayLoginWithMac = pinScreenCustomisation?.getBoolean("display_login_with_mac") ?: true
        val showAnimation = pinScreenCustomisation?.getBoolean("show_animation") ?: true

        val showLogo = pinScreenCustomisation?.getBoolean("show logo") ?: true
        val showDisclaimer = pinScreenCustomisation?.getBoolean("show disclaimer") ?: true
        val hideResetApp = pinScreenCustomisation?.getBoolean("hide reset app") ?: false
        // This is null only when no bundle was passed; a bundle without the key yields 0 from
        // getInt.
        val viewBackground = pinScreenCustomisation?.getInt("view_background")

        val pinFragment = PinFragment.newInstance(
            displayTitle,
            cancel = "",
            subtitle,
            showLogo,
            showDisclaimer,
            hideResetApp,
            isLoginScreen = displayLoginWithMac,
            useBiometricAuthV2 = useBiometricAuthV2,
            isToAddProfile = isToAddProfile,
            showAnimation = showAnimation,
            isResumingSession = isResumingSession,
            backgroundColor = viewBackground
        )

        val transaction = getSupportFragmentManager().beginTransaction()
        transaction.setCustomAnimations(
            R.animator.slide_in_from_right,
            R.animator.slide_out_to_left,
            R.animator.slide_out_to_left,
            R.animator.slide_in_from_right
        )

        // This tag is what findPinFragment searches for, so later error and reset calls reach this
        // fragment.
        transaction.replace(
            R.id.flContent,
            pinFragment,
            "TAG_ENTER_PIN_FRAGMENT"
        )
            .commit()

        // The analytics context and screen name depend on the same add-profile flag given to the
        // fragment.
        if (isToAddProfile) {
            ScreenContextTracker.setContext(Screen.m_enter_pin_to_add_profile)

            analytics.trackScreenView(ScreenName.LOGIN_PIN_ENTRY_TO_ADD_PROFILE.label)
        } else {
            ScreenContextTracker.setContext(Screen.m_login_pin_entry)
            analytics.trackScreenView(ScreenName.LOGIN_PIN_ENTRY.label)
        }
    }

    override fun showCredentialsError() {
        val pinFragment = findPinFragment()

        if (pinFragment != null) {
            pinFragment.showResetAppDialog()
        }
    }

    /**
     * The message embeds the retry-minutes string in the max-attempts text. The dialog cannot be
     * cancelled, so its only button, which dismisses it and calls onForgotPassword, is the way
     * out.
     */
    override fun enableLoginButton() {
        val message = getResourceString(
            R.string.login_with_pin_activity_error_max_login_attempts_reached,
            getResourceString(R.string.login_locked_retry_minutes)
        )
        val builder: AlertDialog.Builder = DialogBuilderFactory.createDialogBuilder(this)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.common_button_apply) { dialog, _ ->
            dialog.dismiss()
            mLoginPresenter.onForgotPassword()
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun disableLoginButton() {
        val newPinFragment = getSupportFragmentManager().findFragmentByTag(
            PIN_FRAGMENT_TAG
        ) as LoginWithChangedPasswordDialogFragment?

        if (newPinFragment != null) {
            newPinFragment.dismiss()
        }
    }

    /**
     * true only when both notification ids are present and non-empty; for example, hrefId "x" with
     * a null accountId gives false.
     */
    override fun isBiometricAvailable(): Boolean {
        return hrefId != null && hrefId!!.isNotEmpty() && accountId != null && accountId!!.isNotEmpty()
    }

    /**
     * Shown non-cancellable under PIN_FRAGMENT_TAG; showErrorDialog3, closeLoginScreen and
     * disableLoginButton find it by that tag.
     */
    override fun showForgotPin() {
        val newPinFragment: DialogFragment = LoginWithChangedPasswordDialogFragment.Companion.newInstance()

        newPinFragment.setCancelable(false)
        newPinFragment.show(getSupportFragmentManager(), PIN_FRAGMENT_TAG)
    }

    override fun clearPinField() {
        setLockedResult()
        finish()
        startActivity(LoginSoftLockedActivity.createIntent(this))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * This activity is passed as the first argument and, as a BiometricCallbackV2, implements
     * onAuthSucceeded and onAuthError, which forward to the presenter.
     */
    override fun showOfflineNotice() {
        BiometricAuthenticatorV2(
            this,
            getString(R.string.unlocking),
            getString(R.string.subtitle_unlocking),
            getString(R.string.cancel)
        ).authenticate()
    }

    /**
     * The flag lets a caller tell a lockout apart from a plain back press, which also yields
     * RESULT_CANCELED but carries no extras.
     */
    private fun setLockedResult() {
        val result = Intent()
        result.putExtra("EXTRA_MAC_HARD_OR_SOFT_LOCKED", true)
        setResult(Activity.RESULT_CANCELED, result)
    }

    override fun onNewPasswordEntered(newPassword: String) {
        mLoginPresenter.changePassword(newPassword)
    }

    override fun showWelcome() {
        val pinFragment = findPinFragment()

        if (pinFragment != null) {
            pinFragment.showPinEntry(
                getString(R.string.login_with_pin_activity_info_enter_pin),
                true
            )
        }
    }

    override fun onSkipBiometric() {
        mLoginPresenter.onPermissionRetry()
    }

    override fun onResetAppRequested() {
        mLoginPresenter.onLocationSkipped()
    }

    override fun onUseBiometric() {
        mLoginPresenter.checkLocationPermission()
    }

    override fun onPasswordReentered() {
        mLoginPresenter.dismissPinEntry()
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes every activity in the task, so going back from the
     * dashboard cannot return to login.
     */
    protected fun navigateToDashboard() {
        val intent: Intent = DashboardActivity.createBiometricIntent(this, false)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Falls back to the base class showError when no PIN fragment is attached.
     */
    private fun displayPinError(errorLabel: String) {
        val pinFragment = findPinFragment()

        if (pinFragment != null) {
            val title = getString(R.string.login_with_pin_activity_info_enter_pin)
            pinFragment.showTitleAndError(title, errorLabel, true)
        } else {
            showError(errorLabel)
        }
    }

    private fun findPinFragment(): PinFragment? {
        return getSupportFragmentManager().findFragmentByTag(
            "TAG_ENTER_PIN_FRAGMENT"
        ) as PinFragment?
    }

    companion object {
        /**
         * The tag is derived from the dialog's class name and is used both when showing the dialog
         * and when finding it.
         */
        private val PIN_FRAGMENT_TAG: String = LoginWithChangedPasswordDialogFragment::class.java.getSimpleName()

        /**
         * Only non-null ids are added, so a missing one reads back as null and makes
         * isBiometricAvailable return false.
         */
        fun createIntent(context: Context, hrefId: String?, accountId: String?): Intent {
            val intent = Intent(context, LoginWithPinActivity::class.java)

            if (hrefId != null) {
                intent.putExtra("TAG_NOTIFICATION_HREF_ID", hrefId)
            }

            if (accountId != null) {
                intent.putExtra("TAG_NOTIFICATION_ACCOUNT_ID", accountId)
            }

            return intent
        }
    }
}
