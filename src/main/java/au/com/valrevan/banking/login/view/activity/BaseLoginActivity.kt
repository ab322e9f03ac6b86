/*
 * Base login screen that collects a username, handed to the presenter as a MAC, and a password. It
 * sends every edit, paste, button press and keyboard action to an injected
 * LoginWithMacPresenterBase and draws whatever that presenter asks for through the DeviceSetupView
 * methods. onCreate runs injection before super.onCreate, then inflates the layout, and only after
 * that do the lazy view lookups resolve. onResume attaches the presenter and paste listener and
 * onPause detaches them, so presenter callbacks arrive only while the screen is in the foreground.
 * Whether the locked message is showing is worked out by comparing its text, and that decides
 * which analytics events the span links fire.
 */
package au.com.valrevan.banking.login.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import au.com.valrevan.authentication.view.activity.LoginHardLockedActivity
import au.com.valrevan.authentication.view.activity.LoginSoftLockedActivity
import au.com.valrevan.authentication.view.activity.ValrevanForgottenDetailsActivity
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText
import au.com.valrevan.widget.SimpleTextWatcher
import au.com.valrevan.widget.StringCallback
import app.analytics5.BcCustomAttribute
import app.analytics5.BehaviourMonitor
import app.analytics5.Screen
import colors.ColorRes
import app.di.AppComponent
import app.dashboard.feature.FeatureFlag
import intents.dialPhone
import intents.openHelpLink
import javax.inject.Inject
import app.di5.AppModuleComponent
import app.di5.OnBoardingPresenterModule
import app.login.onboarding.LoginWithMacPresenterBase
import loginresources.LoginLayoutIds
import loginresources.LoginStringIds
import loginresources.LoginViewIds
import app.injectors.DeviceSetupView
import app.account.MacUserAccountRepository
import mqui.customview.MqButton
import app.intents2.IntentNavigator
import app.core.FeatureFlags
import app.core.InputFilters
import app.resources5.AttrIds
import resources.DrawableIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.analytics4.ScreenName
import app.spans.PhoneClickableSpan
import app.spans.SpanUtils
import app.spans.UrlClickableSpan
import analytics2.trackEventName as trackEvent
import analytics2.trackScreenEvent
import app.util3.KeyboardHelper
import utils.buildClickableText
import app.util3.getAppComponent

/**
 * Subclasses inherit the whole login flow; the class answers the presenter's view calls and also
 * handles clicks on the phone and URL spans it places in the locked message.
 */
abstract class BaseLoginActivity : BaseActivity(), DeviceSetupView, PhoneClickableSpan.OnPhoneClickListener,
    UrlClickableSpan.OnUrlClickListener {

    companion object

    /**
     * Each view is looked up by findViewById on first read, so no member may touch these before
     * setContentView in onCreate; after that the lookup result is cached for the life of the
     * activity.
     */
    private val topView: View by lazy { findTopContainer() }
    private val headerView: View by lazy { findHeaderContainer() }
    /**
     * Despite the name, this resolves the view with the back button id, and bindTextWatchers wires
     * it to onBackClick.
     */
    private val supportButton: View by lazy { findBottomContainer() }
    private val usernameField: TextInputRobotoEditText by lazy { findUsernameField() } // MAC
    private val errorText: TextView by lazy { findErrorText() }
    private val passwordField: TextInputRobotoEditText by lazy { findPasswordField() }
    private val lockedMessageText: TextView by lazy { findLockedMessageText() }
    private val loginButton: MqButton by lazy { findLoginButton() }
    private val infoText: TextView by lazy { findInfoText() }
    private val signUpText: TextView by lazy { findSignUpText() }
    private val footerView: View by lazy { findFooterContainer() }
    private val forgotView: View by lazy { findForgotView() }
    private val descriptionText: TextView by lazy { findDescriptionText() }
    /**
     * The only nullable lookup, so a layout without a logo view is tolerated by the safe calls in
     * onCreate.
     */
    private val logoImage: ImageView? by lazy { findLogoImage() }
    private val createAccountText: TextView by lazy { findCreateAccountText() }

    /**
     * All four injected fields are filled by startMacLookup, which onCreate calls first; reading
     * them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsTracker: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var presenter: LoginWithMacPresenterBase

    @Inject
    lateinit var mBankingMacUserAccountRepository: MacUserAccountRepository

    /**
     * Installed on the username field in onResume and removed in onPause, so pasted text reaches
     * the presenter only while it is attached.
     */
    private val pasteListener = object : StringCallback {
        override fun onResult(string: String) {
            presenter.onMacPasted(string)
        }
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; connectToDevice launches through it.
     */
    private val loginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }

    /**
     * Returns the application context rather than this activity, so anything the presenter builds
     * from it is not tied to this screen's lifecycle.
     */
    override fun getContext(): Context = applicationContext

    override fun showHelp() {
        signUpText.setText(LoginStringIds.helpLabel)
    }

    /**
     * Paired with hideProgress: the button spinner and the disabled fields together block edits
     * while a request is running.
     */
    override fun showProgress() {
        loginButton.showSpinner = true
        usernameField.isEnabled = false
        passwordField.isEnabled = false
    }

    override fun hideProgress() {
        loginButton.showSpinner = false
        usernameField.isEnabled = true
        passwordField.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startMacLookup()

        super.onCreate(savedInstanceState)
        setContentView(LoginLayoutIds.activityLogin)

        // With no stored accounts the header shows and the top container is removed from layout;
        // otherwise the header is INVISIBLE, keeping its space, while the top container shows.
        if (presenter.hasNoStoredAccounts()) {
            headerView.setVisible()
            topView.setGone()
        } else {
            headerView.setInvisible()
            topView.setVisible()
        }

        bindTextWatchers()

        passwordField.setFilters(InputFilters.passwordFilters())

        // The username field wraps instead of scrolling sideways, so a long value grows the field
        // downwards.
        usernameField.setHorizontallyScrolling(false)
        usernameField.maxLines = Int.MAX_VALUE
        configureMultiline()

        bindClickListeners()

        hideDescription()

        // The NTB feature flag picks the logo; on a layout without a logo view neither branch does
        // anything.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            logoImage?.setImageResource(DrawableIds.logoNtb)
        } else {
            logoImage?.setImageResource(DrawableIds.logoDefault)
        }

        // First-time login and add-account login report to BehaviourMonitor under separate screen
        // contexts and attribute names for the same four views.
        if (presenter.hasNoStoredAccounts()) {
            BehaviourMonitor.setContext(Screen.m_login)
            BehaviourMonitor.attachView(BcCustomAttribute.bc_login_username_textfield, usernameField)
            BehaviourMonitor.attachView(BcCustomAttribute.bc_login_password_textfield, passwordField)
            BehaviourMonitor.attachView(BcCustomAttribute.bc_login_button, loginButton)
            BehaviourMonitor.attachView(BcCustomAttribute.bc_login_forgot_button, forgotView)
        } else {
            BehaviourMonitor.setContext(Screen.m_login_add)
            BehaviourMonitor.attachView(BcCustomAttribute.bc_login_add_username_textfield, usernameField)
            BehaviourMonitor.attachView(BcCustomAttribute.bc_login_add_password_textfield, passwordField)
            BehaviourMonitor.attachView(BcCustomAttribute.bc_login_add_login_button, loginButton)
            BehaviourMonitor.attachView(BcCustomAttribute.bc_login_add_forgot_button, forgotView)
        }

        // The link part of the message opens the create-account help URL; LinkMovementMethod is
        // what lets the clickable span receive taps.
        createAccountText.apply {
            text = buildClickableText(
                getString(ResourceIds.createAccountMessage),
                getString(ResourceIds.createAccountLinkText),
                ContextCompat.getColor(context, ColorRes.link)
            ) { showHelpDialog(this, it) }
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showHelpDialog(view: TextView, clickedView: View) {
        view.context.openHelpLink(view.context.getString(ResourceIds.createAccountLink))
    }

    /**
     * Reverses onResume in the opposite order, so the paste listener cannot call a detached
     * presenter.
     */
    override fun onPause() {
        super.onPause()
        usernameField.onPasteListener = null
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        usernameField.onPasteListener = pasteListener
        // The monitor context is set again on every resume because onCreate sets it only once.
        BehaviourMonitor.setContext(if (presenter.hasNoStoredAccounts()) Screen.m_login else Screen.m_login_add)
    }

    /**
     * The span colour comes from the link colour, and the three spans carry the support phone
     * number, the locked help link, and the public website URL built from the environment endpoint
     * with its display text.
     */
    override fun showErrorMessage(message: String) {
        val alertColor = ContextCompat.getColor(this, ColorRes.link)

        val phoneClickableSpan = PhoneClickableSpan(alertColor, getResourceString(ResourceIds.supportPhoneNumber), this)
        val urlClickableSpan1 = UrlClickableSpan(alertColor, getResourceString(ResourceIds.lockedHelpLink), this)
        val urlClickableSpan2 = UrlClickableSpan(
            alertColor,
            getResourceString(ResourceIds.lockedWebsiteUrl, environment.valrevanBankingOnlinePublicEndPoint),
            getResourceString(ResourceIds.lockedWebsiteText),
            this
        )

        val term = SpanUtils.applySpans(
            message,
            phoneClickableSpan,
            urlClickableSpan1,
            urlClickableSpan2
        )

        // LinkMovementMethod must be set for taps on the spans to reach onPhoneNumberClick and
        // onUrlClick.
        lockedMessageText.apply {
            text = term
            movementMethod = LinkMovementMethod.getInstance()
            visibility = View.VISIBLE
        }

        // The locked event fires only when the message just shown equals the standard locked text,
        // checked through isLockedState.
        if (isLockedState()) {
            analytics.trackEvent("torrimex_locked")
        }
    }

    override fun showSuccess() {
        infoText.isVisible = true
        infoText.text = getString(LoginStringIds.infoMessage, getString(ResourceIds.infoMessageArgument))
    }

    override fun hideLoading() {
        lockedMessageText.isVisible = false
    }

    /**
     * Calling finish before overridePendingTransition still applies the replace animation to this
     * switch, and the login screen leaves the back stack.
     */
    override fun startActivityFromIntent(intent: Intent) {
        startActivity(intent)
        finish()
        overridePendingTransition(AttrIds.replaceEnter, AttrIds.replaceExit)
    }

    /**
     * The password field's window token is used to dismiss the soft keyboard, and clearing focus
     * stops it from reopening on that field.
     */
    override fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(passwordField.windowToken, 0)
        passwordField.clearFocus()
    }

    /**
     * Despite the name, this opens the forgotten-details screen with a scene transition and leaves
     * this activity running underneath.
     */
    override fun clearFields() {
        val intent = Intent(this@BaseLoginActivity, ValrevanForgottenDetailsActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@BaseLoginActivity)
        ContextCompat.startActivity(this@BaseLoginActivity, intent, options.toBundle())
    }

    override fun setProgressVisible(visible: Boolean) {
        footerView.isVisible = visible
    }

    override fun setLoginVisible(isVisible: Boolean) {
        forgotView.isVisible = isVisible
    }

    /**
     * Sets only the password variation with no class bits, so isPinSet returns false afterwards;
     * the cursor is put back at the end of the text and wrapping is reapplied after the inputType
     * change.
     */
    override fun showConnecting() {
        passwordField.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordField.setSelection(passwordField.text.toString().length)
        configureMultiline()
    }

    /**
     * Sets class text plus password variation, the exact value isPinSet tests for; for example,
     * after resetForm isPinSet is true, and after showConnecting it is false.
     */
    override fun resetForm() {
        passwordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordField.setSelection(passwordField.text.toString().length)
        configureMultiline()
    }

    override fun showPermissionRationale() {
        errorText.isVisible = false
    }

    /**
     * Back simply finishes the activity without calling super, which the lint suppression allows.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        finish()
    }

    /**
     * The answer comes from view state alone: true while the locked message view is visible.
     */
    override fun isConnected(): Boolean {
        return lockedMessageText.isVisible
    }

    override fun getSavedMac(): String {
        return usernameField.text.toString()
    }

    /**
     * True exactly while the error text view is visible, which showInfoMessage turns on and
     * showPermissionRationale turns off.
     */
    override fun hasSavedCredentials(): Boolean {
        return errorText.isVisible
    }

    override fun showRetry() {
        signUpText.setText(LoginStringIds.retryLabel)
    }

    /**
     * Exact equality on inputType, so any extra flag added to the field makes this false.
     */
    override fun isPinSet(): Boolean {
        return (passwordField.inputType
                == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
    }

    override fun showScanner() {
        passwordField.requestFocus()
    }

    /**
     * setText fires the username text watcher, so a preset value also reaches presenter.submitMac;
     * the password preset does the same through submitPassword.
     */
    override fun fillPresetMac(presetMac: String) {
        usernameField.setText(presetMac)
    }

    override fun fillPresetPassword(presetPassword: String) {
        passwordField.setText(presetPassword)
    }

    /**
     * When the account repository is loaded, onboarding is pushed on top and this screen stays;
     * otherwise the task is cleared and this screen finishes. The open transition applies in both
     * cases.
     */
    override fun finishSetup() {
        if (mBankingMacUserAccountRepository.isLoaded()) {
            hideProgress()
            startActivity(OnBoardingActivityV2.createIntent(this))
        } else {
            val intent = OnBoardingActivityV2.createIntent(this)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
        overridePendingTransition(AttrIds.openEnter, AttrIds.openExit)
    }

    override fun goBack() {
        startActivity(LoginHardLockedActivity.createIntent(this))
        overridePendingTransition(AttrIds.openEnter, AttrIds.openExit)
    }

    override fun showDeviceList() {
        startActivity(LoginSoftLockedActivity.createIntent(this))
        overridePendingTransition(AttrIds.openEnter, AttrIds.openExit)
    }

    override fun showInfoMessage(message: String) {
        errorText.apply {
            text = message
            isVisible = true
        }
    }

    override val navigator: AppComponent
        get() = getAppComponent(this)

    /**
     * While the forgot view is visible it plays the attention animation and returns true; when it
     * is hidden nothing animates and the result is false.
     */
    override fun isBiometricEnabled(): Boolean {
        if (forgotView.isVisible) {
            forgotView.startAnimation(AnimationUtils.loadAnimation(this, AttrIds.attention))
            return true
        }

        return false
    }

    override fun connectToDevice(mac: String) {
        val intent = ProfilesAlreadyExistActivity.createIntent(this, mac)
        // The result comes back to handleActivityResult through loginResultLauncher.
        activityLauncher2.launch(this, intent, loginResultLauncher)
    }

    /**
     * The URL is opened with a generic ACTION_VIEW intent; the analytics event is sent only when
     * the locked message is the one on screen.
     */
    override fun onUrlClick(url: String) {
        if (isLockedState()) {
            analytics.trackEvent("torrimex_locked_open_link")
        }
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

    override fun onPhoneNumberClick(number: String) {

        if (isLockedState()) {
            analytics.trackEvent("torrimex_locked_phone_call")
        }

        dialPhone(number)
    }

    /**
     * Restyles the status bar through the base activity.
     */
    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    /**
     * Each finder below backs one lazy field and returns the view with the given id from the
     * content view set in onCreate.
     */
    private fun findInfoText(): TextView {
        return findViewById(LoginViewIds.infoText)
    }

    private fun findCreateAccountText(): TextView {
        return findViewById(LoginViewIds.createAccountText)
    }

    private fun findDescriptionText(): TextView {
        return findViewById(LoginViewIds.descriptionText)
    }

    private fun findLogoImage(): ImageView? {
        return findViewById(ViewIds.logo)
    }

    private fun findForgotView(): View {
        return findViewById(LoginViewIds.forgotView)
    }

    private fun findLoginButton(): MqButton {
        return findViewById(LoginViewIds.loginButton)
    }

    private fun findFooterContainer(): View {
        return findViewById(LoginViewIds.footerContainer)
    }

    private fun findUsernameField(): TextInputRobotoEditText {
        return findViewById(LoginViewIds.usernameField)
    }

    private fun findPasswordField(): TextInputRobotoEditText {
        return findViewById(LoginViewIds.passwordField)
    }

    private fun findBottomContainer(): View {
        return findViewById(LoginViewIds.backButton)
    }

    private fun findHeaderContainer(): View {
        return findViewById(LoginViewIds.headerContainer)
    }

    private fun findTopContainer(): View {
        return findViewById(LoginViewIds.topContainer)
    }

    private fun findErrorText(): TextView {
        return findViewById<TextView>(LoginViewIds.errorText)
    }

    private fun findLockedMessageText(): TextView {
        return findViewById<TextView>(LoginViewIds.lockedMessageText)
    }

    private fun findSignUpText(): TextView {
        return findViewById<TextView>(LoginViewIds.signUpText)
    }

    // The locked message shown is the standard one that carries the support phone number.
    private fun isLockedState(): Boolean {
        // Exact text match against the locked message formatted with the support number, so any
        // other message, even one holding the same number, does not count as locked.
        return lockedMessageText.text.toString() == getString(
            ResourceIds.lockedMessage,
            getResourceString(ResourceIds.supportPhoneNumber)
        )
    }

    private fun startMacLookup() {
        AppModuleComponent
            .builder()
            .setModule(navigator)
            .setComponent(
                OnBoardingPresenterModule(
                    intent.getStringExtra("EXTRA_MAC")
                )
            )
            .build()
            .injectActivity(this)
    }

    /**
     * Only RESULT_OK from the profile screen closes login; a cancelled or other result leaves it
     * open for another try.
     */
    private fun handleActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Called from onCreate and after each inputType change, so the password field keeps wrapping
     * onto new lines.
     */
    private fun configureMultiline() {
        passwordField.apply {
            setHorizontallyScrolling(false)
            setMaxLines(Int.MAX_VALUE)
        }
    }

    /**
     * The keyboard is hidden using the username field's token, and focus is then cleared from
     * whichever view holds it.
     */
    private fun onCloseKeyboardClick(it: View) {
        KeyboardHelper.hideKeyboard(this, usernameField)
        currentFocus?.clearFocus()
    }

    private fun onForgotClick(it: View) {
        presenter.onForgotLoginDetailsClicked()
    }

    /**
     * Bound to the sign-up text, whose label showHelp and showRetry swap, but every tap toggles
     * MAC visibility in the presenter.
     */
    private fun onInfoClick(it: View) {
        presenter.onToggleMacVisibility()
    }

    private fun onLoginClick(it: View) {
        presenter.onLoginClicked()
    }

    private fun bindClickListeners() {
        signUpText.setOnClickListener { onInfoClick(it) }
        loginButton.setOnClickListener { onLoginClick(it) }
        findViewById<View>(LoginViewIds.keyboardDismissArea).setOnClickListener { onCloseKeyboardClick(it) }
        forgotView.setOnClickListener { onForgotClick(it) }
    }

    /**
     * Back is tracked under LOGIN or LOGIN_ADD depending on stored accounts, then handled like the
     * system back, which finishes.
     */
    private fun onBackClick(it: View) {
        if (presenter.hasNoStoredAccounts()) {
            analytics.trackScreenEvent("Back", ScreenName.LOGIN.label)
        } else {
            analytics.trackScreenEvent("Back", ScreenName.LOGIN_ADD.label)
        }
        onBackPressed()
    }

    /**
     * Go, Search, Send and Done on the password keyboard all act like the login button and return
     * true to consume the action; any other action returns false, leaving default handling in
     * place.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_GO,
            EditorInfo.IME_ACTION_SEARCH,
            EditorInfo.IME_ACTION_SEND,
            EditorInfo.IME_ACTION_DONE -> {
                presenter.onLoginClicked()
                return true
            }
            else -> return false

        }
    }

    /**
     * Every keystroke sends the whole current text to the presenter, not the change alone; for
     * example, typing "ab" calls submitMac("a") and then submitMac("ab").
     */
    private fun bindTextWatchers() {
        usernameField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.submitMac(s.toString())
            }
        })

        passwordField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.submitPassword(s.toString())
            }
        })
        passwordField.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }

        supportButton.setOnClickListener { onBackClick(it) }
    }

    /**
     * GONE removes the description from layout as well as hiding it.
     */
    private fun hideDescription() {
        descriptionText.setGone()
    }

}
