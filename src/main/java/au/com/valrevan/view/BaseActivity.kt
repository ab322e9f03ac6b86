/*
 * Serves as the common base for the app's screens: session time-out handling, toolbar and
 * system-bar styling, dialogs and toasts, and navigation to the dashboard, login and splash
 * screens. Session handling follows the lifecycle. onResume attaches the screen as a time-out
 * listener and onPause detaches it. An expiry runs through onSessionExpired into
 * handleErrorDialog, which shows a dialog or moves to the dashboard or login. The finish override
 * turns finishing into a move to the dashboard when the launcher reports the screen in its stack,
 * so navigation methods that must really close the screen call super.finish instead. The toolbar
 * is looked up lazily and cached, and the dialog fields keep a second session or progress dialog
 * from opening while one is shown.
 */
package au.com.valrevan.view

import activity.ActivityLauncher
import analytics2.Analytics
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.MotionEventCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import api.deprecation.ApiDeprecationTrackerImpl
import app.flags.FeatureToggle
import app.intents2.AppNavigator
import app.res.ids.BoolIds
import app.res.ids2.ColorIds
import app.res.ids.DimenIds
import app.res.ids2.IconIds
import app.res.ids.LayoutIds
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import app.resources5.ForegroundActivityTracker
import app.session.AppEnvironment
import app.session.SessionManager
import app.session.SessionTimeOutListener
import app.sheet.BottomSheetController
import app.util3.ViewUtils
import app.provider2.AppSessionHandler as ApplicationProvider
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.view.DialogBuilderFactory.createDialogBuilder
import au.com.valrevan.widget.MBErrorStatusView
import au.com.valrevan.widget.ToastHelper
import design.DesignColors
import design.DesignIcons
import disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.core.applyColorRes
import app.core.applyEdgeToEdge
import session.logout.LogoutReasons

open class BaseActivity : AppCompatActivity(), SessionTimeOutListener, MvpView {

    /**
     * Like the other injected fields, this is lateinit: reading it before injection has filled it
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var environment: AppEnvironment

    @Inject
    lateinit var analytics: Analytics

    /** The injected analytics, under the name that the Compose screens call it by. */
    fun getAnalytics4(): Analytics = analytics

    @Inject
    lateinit var activityLauncher: ActivityLauncher

    /** The same launcher, under the name that most screens call it by. */
    val activityLauncher2: ActivityLauncher get() = activityLauncher

    @Inject
    lateinit var eventLogger: ForegroundActivityTracker

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var configProvider: FeatureToggle

    @Inject
    lateinit var apiDeprecationManager: ApiDeprecationTrackerImpl

    /**
     * Non-null only while a progress dialog is open; hideProgressDialog sets it back to null,
     * which lets the next showProgressDialog call create a new one.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Last session dialog built by handleErrorDialog. It is kept after dismissal, so only its
     * isShowing state blocks a new one.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Starts false; updateNavIcon applies the toolbar theme only after a subclass has set it
     * through setNavIconEnabled.
     */
    private var navIconEnabled = false
    /**
     * Main-thread handler that finishDelayed posts its delayed finish to.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    companion object

    /**
     * Caches the toolbar on the first successful lookup. A miss leaves the cache null, so the
     * lookup and the setSupportActionBar call are retried on the next call.
     */
    fun getToolbar(): Toolbar? {
        if (toolbar == null) {
            val found = findViewById<View>(getToolbarId()) as? Toolbar
            toolbar = found
            if (found != null) {
                setSupportActionBar(found)
            }
        }
        return toolbar
    }

    private var toolbar: Toolbar? = null

    /**
     * Subclasses with a different toolbar id override this; getToolbar uses it for the lookup.
     */
    open fun getToolbarId(): Int {
        return ViewIds.toolbar
    }

    fun getBaseActivity(): BaseActivity {
        return this
    }

    /**
     * Besides installing the action bar, replaces the navigation icon with ic_navigation tinted
     * via SRC_IN in the navigation icon color. With a null toolbar the drawable is loaded but
     * assigned nowhere.
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        ContextCompat.getDrawable(this, IconIds.ic_navigation)?.apply {
            setColorFilter(ContextCompat.getColor(this@BaseActivity, DesignColors.navigation_icon), PorterDuff.Mode.SRC_IN)
            toolbar?.navigationIcon = this
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.reset()
    }

    /**
     * Binding the toolbar right after inflation gives every layout-id screen its support action
     * bar without calling getToolbar itself.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        getToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, so the window is configured before the
        // activity's content is created.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        BottomSheetController.register(this)

        // navIconEnabled is still false here unless a subclass set it before calling
        // super.onCreate, so in most cases nothing is applied at this point.
        updateNavIcon()

        lifecycleScope.launch {
            // Each deprecation event is held 300 ms before it reaches the collector.
            val safeFlow = apiDeprecationManager.observeDeprecatedEvents().onEach { delay(300) }
            // flowWithLifecycle cancels collection when the screen drops below RESUMED and
            // restarts it on resume, so a screen in the background never navigates. A true value
            // clears the activity history.
            safeFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { shouldNavigate ->
                    if (shouldNavigate) {
                        navigateToLaunchScreen()
                    }
                }
        }
    }

    open fun navigateToLaunchScreen() {
        activityLauncher.clearActivityHistory(this)
    }

    /**
     * The event is always passed on to super, so opening the debug dialog never swallows the
     * touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A third finger touching down opens the debug dialog
        if (configProvider.isEnabled && event.pointerCount > 2) {
            // Pointer indices start at zero, so index 2 is the third finger. Checking the masked
            // action as well means only that finger's touch-down matches, not later moves while
            // three fingers are held.
            val actionIndex = MotionEventCompat.getActionIndex(event)
            val actionMasked = MotionEventCompat.getActionMasked(event)
            if (actionIndex == 2 && actionMasked == 5) {
                appNavigator.showDebugDialog(this)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returning false keeps the options menu from being displayed unless a subclass overrides
     * this.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    /**
     * Volume-down key-ups return true, and never reach super.onKeyUp, whether or not the feature
     * toggle is on.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (configProvider.isEnabled) {
                appNavigator.showDebugDialog(this)
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        sessionManager.clearSession()
    }

    /**
     * Paired with onResume: the listener is only attached while the screen is in front, so a
     * screen of this type in the background gets no time-outs.
     */
    override fun onPause() {
        super.onPause()
        sessionManager.removeSessionTimeOutListener(this)
    }

    public override fun onResume() {
        super.onResume()
        // A registered screen without a limited login is sent to the splash screen and returns
        // early. That skips analytics start, token removal and the session listener.
        val registered = activityLauncher.isActivityRegistered(this::class.java.name)
        if (registered && !sessionManager.isLimitedLoggedIn()) {
            appNavigator.openSplashScreen(this)
            return
        }

        analytics.onActivityStart(this)
        sessionManager.removeTokensByTag(this::class.java.simpleName)

        if (shouldRegisterSession()) {
            sessionManager.addSessionTimeOutListener(this)
        }
    }

    /**
     * On a screen the launcher has not registered, an expiry does nothing: no analytics event and
     * no dialog.
     */
    override fun onSessionExpired(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
        val registered = activityLauncher.isActivityRegistered(this::class.java.name)
        if (registered) {
            analytics.trackEvent(LogoutReasons.TimeoutLogoutRequest())
            handleErrorDialog(errorMessage, shouldShowBiometricLogin)
        }
    }

    override fun onSessionTimedOut() {
        onSessionExpired(null)
    }

    /**
     * Ends the session from a screen (after a session time-out, for instance); with clearSession
     * the stored session is wiped as well.
     */
    fun logout(clearSession: Boolean) {
        sessionManager.logout()
        if (clearSession) {
            sessionManager.clearSession()
        }
    }

    /**
     * Compared with ColorIds.primary in applyToolbarTheme, which decides whether the navigation
     * bar color is passed as well.
     */
    open fun getThemeColorRes(): Int {
        return ColorIds.primary
    }

    fun canContinue(): Boolean {
        return resources.getBoolean(BoolIds.can_continue)
    }

    /**
     * Combines the legacy systemUiVisibility flags for an immersive full-screen layout, then hides
     * the support action bar too.
     */
    protected fun hideSystemUi() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)

        supportActionBar?.hide()
    }

    override fun getResourceString(res: Int): String {
        return resources.getString(res)
    }

    override fun getResourceString(res: Int, vararg formArgs: Any): String {
        return resources.getString(res, *formArgs)
    }

    /**
     * While the previous session dialog is showing, later expiries return here without effect.
     */
    protected fun handleErrorDialog(errorMessage: String?, shouldShowBiometricLogin: Boolean) {

        if (alertDialog != null && alertDialog?.isShowing == true) {
            return
        }
        // With a message, a non-cancelable dialog makes the user press OK, which closes it and
        // opens the dashboard with moveToDashboard's defaults. shouldShowBiometricLogin is not
        // passed on in this branch.
        if (errorMessage != null) {
            alertDialog = createDialogBuilder(this)
                .setTitle(StringIds.session_error_title)
                .setMessage(errorMessage)
                .setPositiveButton(getString(StringIds.ok)) { di, _ ->
                    dismissAndMoveToDashboard(di)
                }
                .create()
            alertDialog?.setCancelable(false)
            alertDialog?.show()
        } else {
            // Without a message, the screen picks a target after the navigator's alert. Because &&
            // binds tighter than ||, the intent's redirect flag alone is enough for the dashboard;
            // otherwise it needs no logged-in session and the screen running. Example: flag false,
            // logged out and running gives the dashboard; flag false and still logged in gives the
            // login PIN screen.
            appNavigator.showAlert(this)
            if (shouldRedirectOnSessionExpire() || !hasActiveSession() && activityLauncher.isActivityRunning(
                    this
                )
            ) {
                moveToDashboard(shouldShowBiometricLogin)
            } else {
                navigateToLogin(shouldShowBiometricLogin)
            }
        }
    }

    /**
     * hasActiveSession reads isLoggedIn while isSessionActive reads isSessionValid; these are two
     * separate checks on the session manager.
     */
    protected fun hasActiveSession(): Boolean {
        return sessionManager.isLoggedIn()
    }

    fun isSessionActive(): Boolean {
        return sessionManager.isSessionValid()
    }

    /**
     * The bar color is the theme color blended 80% over the background. Only the default primary
     * theme also passes the navigation bar color; other themes pass just the blended color.
     */
    protected open fun applyToolbarTheme() {
        val themeColorRes = getThemeColorRes()
        val colorPrimary = blendColorWithPrimary(getThemeColorRes(), 0.8f)

        if (themeColorRes == ColorIds.primary) {
            applyEdgeToEdge(
                colorPrimary,
                ContextCompat.getColor(this, ColorIds.navigation_bar)
            )
        } else {
            applyEdgeToEdge(colorPrimary)
        }
    }

    /**
     * Takes a color resource id, not a color value. blendARGB mixes each channel as
     * background*(1-ratio)+colour*ratio, so ratio 0 gives the background and 1 the colour. For
     * example, ratio 0.8 with a background red of 255 and a colour red of 0 gives 51.
     */
    protected fun blendColorWithPrimary(colour: Int, ratio: Float): Int {
        val color = ColorUtils.blendARGB(
            ContextCompat.getColor(
                this,
                DesignColors.background
            ), ContextCompat.getColor(this, colour), ratio
        )
        return color
    }

    @Suppress("SameParameterValue")
    protected fun adjustBlendedColor(colour: Int, ratio: Float): Int {
        // The same ratio drives both the blend and the value passed to ViewUtils.applyAlpha.
        val blendedColor = blendColorWithPrimary(colour, ratio)
        return ViewUtils.applyAlpha(blendedColor, ratio)
    }


    protected open fun updateNavIcon() {
        if (navIconEnabled) {
            applyToolbarTheme()
        }
    }

    /**
     * This dialog is cancelable, so back just closes it and leaves the user on this screen; only
     * OK goes to the dashboard.
     */
    fun dismissPaymentFlow() {
        createDialogBuilder(this)
            .setTitle(StringIds.dashboard_redirect_title)
            .setMessage(getResourceString(StringIds.dashboard_redirect_message))
            .setPositiveButton(getString(StringIds.ok)) { di, _ ->
                dismissAndMoveToDashboard(di)
            }
            .create()
            .apply {
                setCancelable(true)
            }.show()
    }

    /**
     * Dismisses before navigating, so the dialog is not left attached to the finishing screen.
     */
    private fun dismissAndMoveToDashboard(
        di: DialogInterface,
    ) {
        di.dismiss()
        moveToDashboard()
    }

    fun moveToDashboard(
        shouldShowBiometricLogin: Boolean = true,
        fromOnboarding: Boolean = false,
    ) {
        appNavigator.openDashboard(this, shouldShowBiometricLogin, fromOnboarding)
        // Calls super.finish directly. The finish override calls moveToDashboard when the screen
        // is in the launcher's stack, so going through it here would loop.
        super.finish()
    }

    /**
     * Leaves a flow for the dashboard, in this session (no biometric prompt). With [reloadDashboard]
     * a new dashboard is built in a fresh task, as [moveToDashboard] does; without it the dashboard
     * under this screen is brought back as it is, and the screens above it close.
     */
    fun navigateHome(reloadDashboard: Boolean = true) {
        if (reloadDashboard) {
            moveToDashboard(shouldShowBiometricLogin = false)
        } else {
            startActivity(
                DashboardActivity.createBiometricIntent(this, shouldShowBiometricLogin = false)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
            )
            // super.finish bypasses the finish override's dashboard redirect.
            super.finish()
        }
    }

    /**
     * Logs out first, then runs the expiry path with biometric login off. On an unregistered
     * screen nothing is shown after the logout.
     */
    fun closeSession(errorMessage: String? = null) {
        sessionManager.logout()
        onSessionExpired(errorMessage, false)
    }

    /**
     * The application must be the session-handler type, or the cast throws ClassCastException.
     * After logout and component reset it opens the splash screen with forwardTo and mac, then
     * finishes through super.finish, bypassing the override.
     */
    open fun restartApplication(
        forwardTo: String? = null,
        mac: String? = null,
    ) {
        (application as ApplicationProvider).run {
            logout()
            resetAppComponent()
        }
        appNavigator.openSplashScreen(this, forwardTo, mac)
        super.finish()
    }

    private fun navigateToLogin(
        shouldShowBiometricLogin: Boolean,
    ) {
        activityLauncher.showLoginPin2(
            this,
            errorMessage = null,
            shouldShowBiometricLogin = shouldShowBiometricLogin,
            clearTask = true,
        )
    }

    open fun launchIntent(intent: Intent) {
        activityLauncher.startActivity(this, intent)
    }

    /**
     * Hands the user over to the MAC login screen, which reads the MAC from "EXTRA_MAC" (null
     * leaves its field empty) and the screen that sent the user from "EXTRA_SOURCE", and closes
     * this screen. The MAC login screen is named by class name, as the app navigator names its
     * screens.
     */
    open fun forwardToMac(source: String, mac: String?) {
        val intent = Intent().setClassName(
            this,
            "au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity",
        )
        intent.putExtra("EXTRA_SOURCE", source)
        intent.putExtra("EXTRA_MAC", mac)
        activityLauncher.startActivity(this, intent)
        // Bypasses the override's dashboard redirect, then tells the launcher this screen is
        // finished, as the override's other branch does.
        super.finish()
        activityLauncher.finishActivity(this)
    }

    private fun shouldRedirectOnSessionExpire(): Boolean {
        // A caller opts in by putting a true redirectDashboardOnSessionExpire extra in the intent
        // that starts the screen; if the extra is absent, the result is false.
        return intent.getBooleanExtra("redirectDashboardOnSessionExpire", false)
    }

    override fun getQuantityString(res: Int, quantity: Int): String {
        return resources.getQuantityString(res, quantity)
    }

    override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String {
        return resources.getQuantityString(res, quantity, *args)
    }

    override fun getStringArray(id: Int): Array<String> {
        return resources.getStringArray(id)
    }

    /**
     * Replaces the whole content view, so the screen's own layout is gone. Its back arrow goes
     * through the finish override, which may redirect to the dashboard.
     */
    fun showErrorStatus(titleRes: Int, messageRes: Int) {
        val errorView = MBErrorStatusView(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, DesignColors.background))
        }

        errorView.showStatus(
            icon = DesignIcons.ic_error,
            title = getString(titleRes),
            content = getString(messageRes),
            primaryCta = MBErrorStatusView.CallToAction(
                getString(StringIds.go_to_dashboard),
                {
                    moveToDashboardFromErrorView()
                }
            ),
            backButtonConfig = MBErrorStatusView.BackButtonConfig(
                MBErrorStatusView.IconType.BACK_ARROW,
                {
                    finishActivity2()
                }
            )
        )
        setContentView(errorView)
    }

    open fun showError(message: String) {
        showTitledErrorDialog("Error", message)
    }

    /**
     * Lays the error view over the existing content inside android.R.id.content, so removing it
     * brings the screen back as it was.
     */
    fun showDialog(titleRes: Int, messageRes: Int) {
        val errorView = MBErrorStatusView(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, DesignColors.background))
        }

        val decorView = findViewById<FrameLayout>(android.R.id.content)
        val removeErrorView = {
            decorView.removeView(errorView)
        }
        // Enabled from the start, so while the overlay is present, system back removes it instead
        // of leaving the screen. The callback unregisters itself after one use.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                removeErrorView()
                remove()
            }
        }

        errorView.showStatus(
            icon = DesignIcons.ic_error,
            title = getString(titleRes),
            content = getString(messageRes),
            primaryCta = MBErrorStatusView.CallToAction(
                getString(StringIds.go_to_dashboard),
                {
                    moveToDashboardFromErrorAction()
                }
            ),
            backButtonConfig = MBErrorStatusView.BackButtonConfig(
                MBErrorStatusView.IconType.BACK_ARROW,
                { backCallback.handleOnBackPressed() }
            )
        )

        decorView.addView(
            errorView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // on destruction even if it never fired.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun moveToDashboardFromErrorAction() {
        moveToDashboard(false)
    }

    private fun moveToDashboardFromErrorView() {
        moveToDashboard(false)
    }

    private fun finishActivity2() {
        finish()
    }

    /**
     * Builds the toast but does not show it; the caller must call show on the result.
     */
    open fun showSnackBar(
        message: String,
        type: ToastHelper.ToastType = ToastHelper.ToastType.INFO,
        duration: Int = Toast.LENGTH_LONG,
        offset: Int = resources.getDimensionPixelOffset(DimenIds.toast_offset)
    ): Toast {
        return ToastHelper.makeToastByType(this, message, type, offset, duration)
    }

    open fun showProgressDialog(
        message: String? = null,
        vararg disposable: Disposable,
    ) {
        // While a progress dialog is open, later calls are ignored, including their message.
        if (progressDialog == null) {
            progressDialog = createProgressDialog(message)
            // With disposables, the dialog becomes cancelable, and cancelling it closes it and
            // disposes those not yet disposed. With none, it stays non-cancelable as created.
            if (disposable.toList().isNotEmpty()) {
                progressDialog?.apply {
                    setCancelable(true)
                    setOnCancelListener {
                        hideProgressDialog()
                        disposable.toList()
                            .filter { !it.isDisposed() }
                            .forEach { it.dispose() }
                    }
                }
            }
        }
    }

    private fun createProgressDialog(message: String?): ProgressDialog {
        // The dialog is shown at once, non-cancelable and empty. The custom layout then replaces
        // its content, and the dim is cleared. The window is stretched to full screen so the
        // background covers it.
        val dialog: ProgressDialog? = ProgressDialog.show(this, null, null, false, false)
        dialog?.setContentView(LayoutIds.progress_dialog)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawableResource(DesignColors.progress_background)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The text is set only when a message is given and the layout holds the view; otherwise
        // the layout's own text stays.
        message?.let {
            dialog?.findViewById<TextView>(ViewIds.progress_message)?.text = it
        }
        return dialog!!
    }

    /** Closes the dialogs this screen has open: the progress dialog and the session alert. */
    fun closeDialogs() {
        hideProgressDialog()
        // The dismissed dialog is kept in the field, but handleErrorDialog checks isShowing, so it
        // no longer blocks a new session dialog.
        alertDialog?.dismiss()
    }

    open fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Shows a toast of the given type for the given duration, yOffset above the bottom of the
     * screen (by default the app's toast offset).
     */
    fun showToast(
        message: String,
        type: ToastHelper.ToastType = ToastHelper.ToastType.INFO,
        duration: Int = Toast.LENGTH_LONG,
        yOffset: Int = resources.getDimensionPixelOffset(app.res.ids2.DrawableIds.toast_bottom_offset),
    ) {
        ToastHelper.makeToastByType(this, message, type, yOffset, duration).show()
    }

    open fun showTitledErrorDialog(title: String?, message: String) {
        showErrorDialog(
            title = title,
            message = message,
            positiveAction = getString(StringIds.ok) to ::dismissErrorDialog,
            negativeAction = null
        )
    }

    fun showErrorDialog(
        title: String? = null,
        message: String,
        positiveAction: Pair<String, (DialogInterface) -> Any> = getString(StringIds.ok) to { di ->
            dismissErrorDialog(
                di
            )
        },
        negativeAction: Pair<String, (DialogInterface) -> Any>? = null,
        cancellable: Boolean? = null,
    ) {

        val builder = createDialogBuilder(this)

        title?.let { builder.setTitle(it) }

        builder.setMessage(message)

        // With cancellable left null, the builder's default applies.
        if (cancellable != null) {
            builder.setCancelable(cancellable)
        }

        // The action's return value is ignored. The callback receives the dialog so it can dismiss
        // it, as the default does.
        builder.setPositiveButton(positiveAction.first) { di, _ ->
            positiveAction.second(di)
        }

        negativeAction?.let {
            builder.setNegativeButton(it.first) { di, _ ->
                negativeAction.second(di)
            }
        }

        val dialog = builder.create()

        dialog.show()

        // Looked up after show, because the AlertDialog creates its message view only when shown.
        // LinkMovementMethod makes links in the message clickable.
        val messageView = dialog.findViewById<View>(android.R.id.message) as? TextView
        messageView?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun dismissErrorDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Goes through the finish override, so a screen in the launcher's stack is redirected to the
     * dashboard. The launcher is then told this screen is finished.
     */
    protected fun finishAndReleaseLauncher() {
        finish()
        activityLauncher.finishActivity(this)
    }

    protected open fun onContentReady() {
        //Override in subclasses
    }

    protected fun applyStatusBarStyle() {
        applyEdgeToEdge(
            adjustBlendedColor(ColorIds.primary, 0.3f),
            ContextCompat.getColor(this, ColorIds.navigation_bar),
            true,
        )
    }

    protected fun initToolbar(
        onNavigationClick: () -> Unit,
        navIcon: Int = IconIds.ic_navigation,
        title: String,
    ) {
        // The action bar title is hidden in favour of the toolbar_title view. The chosen icon is
        // tinted in the toolbar icon color and wired to the callback, and both system bars then
        // get the system_bar color.
        getToolbar()?.let { toolbar ->
            supportActionBar?.setDisplayShowTitleEnabled(false)
            ContextCompat.getDrawable(this@BaseActivity, navIcon)?.apply {
                setTint(ContextCompat.getColor(this@BaseActivity, DesignColors.toolbar_icon))
                toolbar.navigationIcon = this
            }
            toolbar.setNavigationOnClickListener { onNavigationClick() }
        }
        val titleView = findViewById<TextView>(ViewIds.toolbar_title)
        titleView.text = title
        applyColorRes(
            DesignColors.system_bar,
            DesignColors.system_bar,
        )
    }

    protected fun setNavIconEnabled(value: Boolean) {
        navIconEnabled = value
    }

    protected open fun shouldRegisterSession(): Boolean {
        return true // Override to false in code for activities when you don't want session managed
    }

    protected fun setNavigationIcon(
        backgroundColor: Int = DesignColors.background,
        iconId: Int = IconIds.ic_navigation,
    ) {
        // Without a toolbar nothing changes.
        val toolbar = getToolbar() ?: return

        toolbar.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
        val navIcon = ContextCompat.getDrawable(this, iconId)
        // SRC_IN keeps the icon's shape and replaces its colors with the toolbar icon color.
        navIcon?.setColorFilter(
            ContextCompat.getColor(toolbar.context, DesignColors.toolbar_icon),
            PorterDuff.Mode.SRC_IN
        )
        toolbar.navigationIcon = navIcon
    }

    override fun finish() {
        // When the launcher reports this screen in its stack, finishing becomes a move to the
        // dashboard, which itself finishes through super.finish. Otherwise the screen finishes
        // normally and is released from the launcher.
        if (activityLauncher.isActivityInStack(this)) {
            moveToDashboard()
        } else {
            super.finish()
            activityLauncher.finishActivity(this)
        }
    }

    /**
     * This is used to finish the current activity after a specific delay in milliseconds.
     */
    fun finishDelayed(durationMs: Int = 300) {
        // The delayed runnable runs finishAndReleaseLauncher, so the same dashboard redirect
        // applies when it fires.
        mainHandler.postDelayed(
            { finishAndReleaseLauncher() },
            durationMs.toLong()
        )
    }

    fun openPlayStore(appPackageName: String) {
        // Tries the store app's market scheme first. If no activity handles it, the
        // ActivityNotFoundException leads to the https store page instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }
}
