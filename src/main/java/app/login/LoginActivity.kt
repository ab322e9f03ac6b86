/*
 * Drives a login screen as the passive view of an injected LoginPresenter. Field edits, pastes,
 * keyboard actions and taps are forwarded to the presenter. The presenter calls back through the
 * MacUnlockView methods to show or hide views, switch the password field's input type and start
 * activities. Views are looked up on first read and cached, so none may be read before
 * setContentView in onCreate. The presenter is attached in onResume and detached in onPause, and
 * the paste listener follows the same window. Several query methods answer from view state, such
 * as visibility or input type, that other callbacks set earlier.
 */
package app.login

import resources.AnimIds
import res.LayoutIds
import res.StringIds
import res.ViewIds
import theme.ColorRes
import tracing.ClickTracer
import analytics2.trackEventName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk as BcTracker
import app.observers.ColorResolver
import app.sheet.BottomSheetController
import app.spans.PhoneClickableSpan
import app.spans.PhoneClickableSpan.OnPhoneClickListener
import app.spans.SpanUtils
import app.spans.UrlClickableSpan
import app.spans.UrlClickableSpan.OnUrlClickListener
import app.util3.KeyboardHelper
import app.util3.isDarkMode
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText
import au.com.valrevan.widget.SimpleTextWatcher
import au.com.valrevan.widget.StringCallback
import intents.dialPhone
import location.LoginPresenter
import mqui.customview.MqButton
import mvp.view.MacUnlockView
import app.core.InputFilters
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject

/**
 * Subclasses supply injectComponent, which must set mLoginPresenter before onCreate uses it.
 */
abstract class LoginActivity : BaseActivity(), MacUnlockView, OnPhoneClickListener, OnUrlClickListener {

    /**
     * Lateinit and set only by injectComponent, which onCreate runs first; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mLoginPresenter: LoginPresenter
    private val disposer = BottomSheetController()

    /**
     * Installed on the username field only between onResume and onPause, so pasted text reaches
     * the presenter only while it is attached.
     */
    private val pasteListener = object : StringCallback {
        override fun onResult(string: String) {
            mLoginPresenter.onMacPasted(string)
        }
    }

    /**
     * Each view below is found by id on its first read and then cached for the activity's
     * lifetime; a first read before setContentView would find no view.
     */
    val usernameField: TextInputRobotoEditText by lazy { findUsernameField(this) }
    val errorText: TextView by lazy { findErrorText(this) }
    val passwordField: TextInputRobotoEditText by lazy { findPasswordField(this) }
    val messageText: TextView by lazy { findMessageText(this) }
    val loginButton: MqButton by lazy { findLoginButton(this) }
    val titleText: TextView by lazy { findTitleText(this) }
    val passwordToggle: ImageView by lazy { findPasswordToggle(this) }
    val helpText: TextView by lazy { findHelpText(this) }
    val hintText: TextView by lazy { findHintText(this) }
    val progressView: View by lazy { findProgressView(this) }
    val shakeView: TextView by lazy { findShakeView(this) }
    val helpView: View by lazy { findHelpView(this) }
    val bannerText: TextView by lazy { findBannerText(this) }

    // The message text equals the locked template when the account is locked.
    private fun isLocked(): Boolean {
        // The comparison uses plain text, so the spans set by showMacError do not matter; only an
        // exact match with the lock message, formatted with the support phone, counts.
        return messageText.text.toString() == getString(StringIds.lockedMessage, getResourceString(StringIds.supportPhone))
    }

    /**
     * Lets the password field wrap onto as many lines as it needs. It is called again after every
     * input type change because setInputType without a multi-line flag makes the field
     * single-line.
     */
    private fun disableWrapping() {
        passwordField.setHorizontallyScrolling(false)
        passwordField.setMaxLines(Int.MAX_VALUE)
    }

    /**
     * Must build the dependency graph and set mLoginPresenter; onCreate calls it before
     * super.onCreate.
     */
    abstract fun injectComponent()

    /**
     * Some targets are found by id and some through the cached properties; both reach the same
     * views. Each lambda goes through a tracing wrapper before its handler runs.
     */
    private fun setupClickListeners() {
        findViewById<View>(ViewIds.hintText).setOnClickListener { view ->
            onTitleClick(this, view)
        }
        BcTracker.attachView(BcCustomAttribute.bc_login_button, this.loginButton)
        this.loginButton.setOnClickListener { view ->
            onLoginButtonClick(this, view)
        }
        findViewById<View>(ViewIds.container).setOnClickListener { view ->
            onClearClick(this, view)
        }
        findViewById<View>(ViewIds.shakeView).setOnClickListener { view ->
            onForgotClick(this, view)
        }
        findViewById<View>(ViewIds.passwordToggle).setOnClickListener { view ->
            onPasswordToggleClick(this, view)
        }
        this.helpView.setOnClickListener { view ->
            onHelpClick(this, view)
        }
    }

    // Each click is wrapped so the interaction tracer sees its start and end.
    private fun onTitleClick(view: LoginActivity, v: View) {
        ClickTracer.onClickEnter(v)
        // The finally block records the exit even when the handler throws, so enter and exit calls
        // stay paired.
        try { handleTitleClick(view, v) } finally { ClickTracer.onClickExit() }
    }
    private fun onLoginButtonClick(view: LoginActivity, v: View) {
        ClickTracer.onClickEnter(v)
        try { handleLoginClick(view, v) } finally { ClickTracer.onClickExit() }
    }
    private fun onClearClick(view: LoginActivity, v: View) {
        ClickTracer.onClickEnter(v)
        try { handleClearClick(view, v) } finally { ClickTracer.onClickExit() }
    }
    private fun onForgotClick(view: LoginActivity, v: View) {
        ClickTracer.onClickEnter(v)
        try { handleForgotClick(view, v) } finally { ClickTracer.onClickExit() }
    }
    private fun onPasswordToggleClick(view: LoginActivity, v: View) {
        ClickTracer.onClickEnter(v)
        try { handlePasswordToggleClick(view, v) } finally { ClickTracer.onClickExit() }
    }
    private fun onHelpClick(view: LoginActivity, v: View) {
        ClickTracer.onClickEnter(v)
        try { handleHelpClick(view, v) } finally { ClickTracer.onClickExit() }
    }

    /**
     * Taps map to presenter calls: the hint text calls showProgress, the shake view calls
     * onCloseRequested, the toggle calls onTogglePasswordVisibility and the help view calls
     * onCleared.
     */
    private fun handleTitleClick(view: LoginActivity, v: View) = view.mLoginPresenter.showProgress()
    private fun handleLoginClick(view: LoginActivity, v: View) = view.mLoginPresenter.onLoginClicked()
    /**
     * A tap on the container closes the keyboard and drops focus from whichever field holds it; no
     * presenter call is made.
     */
    private fun handleClearClick(view: LoginActivity, v: View) {
        KeyboardHelper.hideKeyboard(view, view.usernameField)
        view.currentFocus?.clearFocus()
    }
    private fun handleForgotClick(view: LoginActivity, v: View) = view.mLoginPresenter.onCloseRequested()
    private fun handlePasswordToggleClick(view: LoginActivity, v: View) = view.mLoginPresenter.onTogglePasswordVisibility()
    private fun handleHelpClick(view: LoginActivity, v: View) = view.mLoginPresenter.onCleared()

    private fun styleBanner() {
        this.bannerText.setGone()
    }

    private fun findBannerText(view: LoginActivity) = view.findViewById<TextView>(ViewIds.bannerText)
    private fun findHelpView(view: LoginActivity) = view.findViewById<View>(ViewIds.helpView)
    private fun findShakeView(view: LoginActivity) = view.findViewById<TextView>(ViewIds.shakeView)
    private fun findProgressView(view: LoginActivity) = view.findViewById<View>(ViewIds.progressView)
    private fun findHintText(view: LoginActivity) = view.findViewById<TextView>(ViewIds.hintText)
    private fun findHelpText(view: LoginActivity) = view.findViewById<TextView>(ViewIds.helpText)
    private fun findTitleText(view: LoginActivity) = view.findViewById<TextView>(ViewIds.titleText)
    private fun findPasswordToggle(view: LoginActivity) = view.findViewById<ImageView>(ViewIds.passwordToggle)
    private fun findLoginButton(view: LoginActivity) = view.findViewById<MqButton>(ViewIds.loginButton)
    private fun findMessageText(view: LoginActivity) = view.findViewById<TextView>(ViewIds.messageText)
    private fun findPasswordField(view: LoginActivity) = view.findViewById<TextInputRobotoEditText>(ViewIds.passwordField)
    private fun findErrorText(view: LoginActivity) = view.findViewById<TextView>(ViewIds.errorText)
    private fun findUsernameField(view: LoginActivity) = view.findViewById<TextInputRobotoEditText>(ViewIds.usernameField)

    private fun setupTextWatchers() {
        // Every edit is pushed to the presenter as the full current string, not the changed range.
        // This includes text set by setPresetMac or setPresetPassword.
        this.usernameField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mLoginPresenter.onMacChanged(s.toString())
            }
        })
        this.passwordField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mLoginPresenter.onPasswordChanged(s.toString())
            }
        })
        // Handles the keyboard's action key on the password field only.
        this.passwordField.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(this, view, actionId, event)
        }
    }

    // Go, search, send and done all submit the login.
    private fun handleEditorAction(view: LoginActivity, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the action so default editor handling does not also run; any
        // other action falls through with false.
        if (actionId == 2 || actionId == 3 || actionId == 4 || actionId == 6) {
            view.mLoginPresenter.onLoginClicked()
            return true
        }
        return false
    }

    /**
     * 8 is View.GONE; canUnlockMac reads this visibility, so it returns false afterwards.
     */
    override fun showMacSuccess() = this.messageText.setVisibility(8)

    /**
     * Turns the presenter's message into clickable text for two support numbers and two links,
     * then shows it.
     */
    override fun showMacError(message: String) {
        val color = ColorResolver.getColor(this, if (applicationContext.isDarkMode()) ColorRes.linkColor else ColorRes.linkColor)
        val phoneSpan1 = PhoneClickableSpan(color, getResourceString(StringIds.supportPhone), this)
        val phoneSpan2 = PhoneClickableSpan(color, getResourceString(StringIds.supportPhoneAlt), this)
        val urlSpan1 = UrlClickableSpan(color, getResourceString(StringIds.supportLink), this)
        val helpUrl = getResourceString(StringIds.helpUrl)
        val urlTemplate = getResourceString(StringIds.urlTemplate, environment.valrevanBankingOnlinePublicEndPoint)
        val urlSpan2 = UrlClickableSpan(color, urlTemplate, helpUrl, this)
        // All four spans share one link color and report taps back to this activity's
        // onPhoneNumberClick or onUrlClick.
        val spans = SpanUtils.applySpans(message, phoneSpan1, phoneSpan2, urlSpan1, urlSpan2)
        this.messageText.setText(spans)
        // Without LinkMovementMethod the clickable spans would be drawn but would ignore taps.
        this.messageText.setMovementMethod(LinkMovementMethod.getInstance())
        this.messageText.setVisibility(0)
        // Checked after setText, so isLocked compares against the message just shown.
        if (isLocked()) {
            analytics.trackEventName("torrimex_locked")
        }
    }

    /**
     * Logs a lock-specific event first when the shown message is the lock message, then dials the
     * tapped number.
     */
    override fun onPhoneNumberClick(number: String) {
        if (isLocked()) {
            analytics.trackEventName("torrimex_locked_phone_call")
        }
        dialPhone(this, number)
    }

    override fun setPasswordVisible(isVisible: Boolean) {
        if (isVisible) {
            // 0 is View.VISIBLE; isPasswordValid reads this same visibility.
            this.shakeView.setVisibility(0)
        } else {
            this.shakeView.setVisibility(8)
        }
    }

    override fun isPasswordValid(): Boolean {
        // Returns true and plays the shake animation only when setPasswordVisible(true) left the
        // view visible.
        if (this.shakeView.getVisibility() == 0) {
            val animation = AnimationUtils.loadAnimation(this, AnimIds.shake)
            this.shakeView.startAnimation(animation)
            return true
        }
        return false
    }

    override fun setProgressVisible(isVisible: Boolean) {
        // Shows or hides the toggle view, not the progress view.
        this.passwordToggle.setVisibility(if (isVisible) 0 else 8)
    }

    /**
     * 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), the masked type set by
     * showDisclaimer. After showForgotPassword the type is 1 plus 144, which is 145, so this
     * returns false.
     */
    override fun isMacValid(): Boolean = this.passwordField.getInputType() == 129

    /**
     * True while showSnackbar's message is visible; showRetry hides it and makes this false.
     */
    override fun isPasswordEmpty(): Boolean = this.errorText.getVisibility() == 0

    /**
     * Reads the username field, not the password field.
     */
    override fun getPassword(): String = this.usernameField.getText().toString()

    override fun clearPassword() {
        // Only moves focus; the field's text is left as is.
        this.passwordField.requestFocus()
    }

    override fun showForgotPassword() {
        // Switches to a visible-password type, so the text is shown unmasked.
        this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        val length = this.passwordField.getText().toString().length
        // Puts the cursor after the last character: for the text "abc" the selection goes to index
        // 3.
        this.passwordField.setSelection(length)
        disableWrapping()
    }

    /**
     * Routes through onBackPressed, which here only finishes the activity.
     */
    override fun finishFlow() = onBackPressed()

    override fun showNextStep() = this.hintText.setText(StringIds.hintNextStep)

    /**
     * True only while showMacError's message is shown; showMacSuccess hides it.
     */
    override fun canUnlockMac(): Boolean = this.messageText.getVisibility() == 0

    override fun showSetupComplete() {
        this.helpText.setVisibility(0)
        this.helpText.setText(getString(StringIds.helpMessage, getString(StringIds.helpMessageArg)))
    }

    override fun showMacList() = this.progressView.setVisibility(8)

    override fun setPresetMac(presetMac: String) = this.usernameField.setText(presetMac)

    override fun setPresetPassword(presetPassword: String) = this.passwordField.setText(presetPassword)

    override fun navigateToHome() = this.hintText.setText(StringIds.hintHome)

    override fun showRetry() = this.errorText.setVisibility(8)

    override fun onBackPressed() = finish()

    /**
     * Order matters. Injection comes before super.onCreate, and the layout before any lazy view
     * read. Watchers are attached before the presenter restores state, so text set into the fields
     * from then on also reaches the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectComponent()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.loginActivity)
        setupTextWatchers()
        BcTracker.attachView(BcCustomAttribute.bc_login_username_textfield, this.usernameField)
        BcTracker.attachView(BcCustomAttribute.bc_login_password_textfield, this.passwordField)
        this.passwordField.setFilters(InputFilters.passwordFilters())
        // Applies the same wrapping settings as disableWrapping, but to the username field.
        this.usernameField.setHorizontallyScrolling(false)
        this.usernameField.setMaxLines(Int.MAX_VALUE)
        disableWrapping()
        // The bundle is null on a first launch; the presenter receives it as is.
        mLoginPresenter.restoreInstanceState(savedInstanceState)
        setupClickListeners()
        styleBanner()
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed before onDetach, so no paste is forwarded to a detached
        // presenter.
        this.usernameField.onPasteListener = null
        this.mLoginPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        this.mLoginPresenter.onAttach(this)
        // The presenter is attached before the paste listener is set, the reverse of onPause.
        this.usernameField.onPasteListener = this.pasteListener
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state is written after the framework's own view state into the same bundle,
        // and is read back in onCreate.
        this.mLoginPresenter.saveInstanceState(outState)
    }

    override fun hideSoftKeyboard() {
        // Shows the button spinner and locks both fields; showMacHelp undoes all three settings.
        this.loginButton.showSpinner = true
        this.usernameField.setEnabled(false)
        this.passwordField.setEnabled(false)
    }

    override fun showSettings() {
        // "input_method" is the INPUT_METHOD_SERVICE name; flag 0 hides the keyboard with no extra
        // conditions.
        val inputManager = getSystemService("input_method") as InputMethodManager
        inputManager.hideSoftInputFromWindow(this.passwordField.getWindowToken(), 0)
        this.passwordField.clearFocus()
    }

    override fun showSnackbar(message: String) {
        this.errorText.setText(message)
        this.errorText.setVisibility(0)
    }

    override fun showDisclaimer() {
        // 129 masks the text; cursor and wrapping are then restored as in showForgotPassword.
        this.passwordField.setInputType(129)
        val length = this.passwordField.getText().toString().length
        this.passwordField.setSelection(length)
        disableWrapping()
    }

    override fun startIntent(intent: Intent) {
        startActivity(intent)
        // The activity finishes right after launching, so back does not return here. The
        // transition override then applies custom enter and exit animations to this switch.
        finish()
        overridePendingTransition(AnimIds.enter, AnimIds.exit)
    }

    override fun showMacHelp() {
        this.loginButton.showSpinner = false
        this.usernameField.setEnabled(true)
        this.passwordField.setEnabled(true)
    }

    override fun showUnlockSuccess() = this.progressView.setVisibility(0)

    override fun onUrlClick(url: String) {
        if (isLocked()) {
            analytics.trackEventName("torrimex_locked_open_link")
        }
        // An ACTION_VIEW intent with the parsed URL lets the system choose which app opens it.
        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
    }

    override fun setTitleText(titleId: Int) = this.titleText.setText(titleId)

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    companion object
}
