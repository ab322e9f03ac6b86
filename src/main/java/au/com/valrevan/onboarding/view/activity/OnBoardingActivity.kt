/*
 * Hosts an onboarding screen whose single container, onboarding_container, is replaced in turn by
 * a PIN entry fragment, a two-factor fragment, a biometric setup fragment or a location permission
 * fragment, each under a fixed tag. An injected OnBoardingPresenter drives the screen: it is
 * attached in onResume, detached in onPause and onDestroy, and it calls back view methods such as
 * finishView, showContent, navigateToHome and showRetry that swap those fragments. Listener
 * callbacks from the hosted fragments are forwarded to presenter methods. Several methods find the
 * PIN fragment by its tag, so they depend on finishView having added it first.
 */
package au.com.valrevan.onboarding.view.activity

import analytics2.trackScreen
import androidx.appcompat.app.r
import androidx.appcompat.app.s
import app.ui.util.i
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.service.LocationPermissionFeaturesWorker
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.view.DialogBuilderFactory.createDialogBuilder as alertDialogBuilder
import app.biometric.BiometricListener
import app.biometric.BiometricSetupFragment
import app.observers.ColorResolver
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible
import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags
import javax.inject.Inject
import onboarding.location.LocationPermissionBaseFragment
import onboarding.location.LocationPermissionFragment
import app.view2.LogoutView
import app.onboarding.OnBoardingComponent
import app.onboarding.OnboardingPresenterFactory
import pin.MacEnterPinFragment
import app.pin.PinEntryFragment
import presenter.OnBoardingPresenter
import resources.R
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.twofa.TwoFaFlowFragment
import design.R as DesignR

/**
 * Activity that hosts the onboarding flow: PIN setup, biometric enrolment, and location permission.
 */
class OnBoardingActivity : BaseActivity(), PinEntryFragment.PinEntryListener, BiometricListener, LogoutView, InsetsAwareView, LocationPermissionBaseFragment.OnLocationPermissionListener {

    /**
     * Looked up on first use, which must come after setContentView in onCreate; showEmpty makes it
     * visible and clearSession hides it.
     */
    private val progressView by lazy { findProgressView() }
    /**
     * Nullable, so onCreate skips setting the logo when the layout has no onboarding_logo view.
     */
    private val logoImage by lazy { findLogoImage() }

    /**
     * Filled by injectDependencies at the start of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var onBoardingPresenter: OnBoardingPresenter

    @Inject
    lateinit var lottieHelper: LottieHelper

    /**
     * Read only in onCreate, to pick the logo drawable.
     */
    @Inject
    lateinit var featureFlagManager: FeatureFlags
    override fun getContext5(): Context = applicationContext

    override fun onCancelRequested() {
        // Intentionally empty
    }

    /**
     * Ends the session and forwards to the "login" destination with no extra argument.
     */
    override fun showProgress() {
        sessionManager.clearSession()
        super.forwardToMac("login", null)
    }

    /**
     * Replaces whatever fragment is in the container with the two-factor flow for the given
     * status.
     */
    override fun showTwoFaStatus(userTwoFaStatus: String) {
        val fragment = TwoFaFlowFragment.create(userTwoFaStatus)

        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.onboarding_container, fragment, "TAG_SET_UP_TWO_FA")
        // The enter transition is set before the transaction runs, so the new fragment slides in
        // from the right over 700 ms and decelerates.
        fragment.enterTransition = Slide(Gravity.RIGHT).setDuration(700L).setInterpolator(DecelerateInterpolator())
        transaction.i()
    }

    override fun onRequestSettings() {
        onBoardingPresenter.onRetry()
    }

    override fun onDismiss() {
        LocationPermissionFeaturesWorker.scheduleWork(this)
    }

    public override fun onPrimaryAction() {
        super<PinEntryFragment.PinEntryListener>.onPrimaryAction()
    }

    public override fun onDialogRequested() {
        super<PinEntryFragment.PinEntryListener>.onDialogRequested()
    }

    /**
     * The non-null cast throws if no fragment is tagged TAG_ENTER_PIN_FRAGMENT, so this must only
     * be called after finishView has added it.
     */
    override fun showError(error: String) {
        (supportFragmentManager.findFragmentByTag(
            "TAG_ENTER_PIN_FRAGMENT")
                as MacEnterPinFragment).showTitleAndError(getString(R.string.pin_title), error, false)
    }

    /**
     * The answer comes only from the rationale state of ACCESS_FINE_LOCATION.
     */
    override fun hasPermissions(permissions: Array<String>): Boolean = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Nullable cast, so this does nothing when the PIN fragment is absent.
     */
    override fun hideProgress() {
        (supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment?)?.animateSuccessImage()
    }

    override fun onUseBiometric() {
        onBoardingPresenter.onBackPressed()
    }

    override fun onNeedRationale() {
        onBoardingPresenter.onPinSubmitted()
    }

    /**
     * Switches the existing PIN fragment to the confirm message, then records the confirm screen
     * with both analytics tools.
     */
    override fun showContent() {
        (supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment).showPinEntry(getString(R.string.pin_confirm_message), true)

        analytics.trackScreen(
            ScreenName.PIN_CONFIRM.label
        )

        MeltaTecSdk.setContext(Screen.m_app_pin_confirm)
    }

    /**
     * The same animator pair is used for enter and pop, so going forward and coming back look
     * alike.
     */
    override fun navigateToHome() {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.animator.set_pin_slide_from_left_enter,
                R.animator.set_pin_slide_to_right_exit,
                R.animator.set_pin_slide_from_left_enter,
                R.animator.set_pin_slide_to_right_exit
            )
            .replace(R.id.onboarding_container, BiometricSetupFragment.create(), "TAG_SET_UP_BIOMETRIC")
            .i()

        analytics.trackScreen(
            ScreenName.ONBOARDING_BIOMETRICS.label
        )

        MeltaTecSdk.setContext(Screen.m_onboarding_biometric)
    }

    override fun onPinEntered(pin: String, isResumingSession: Boolean) {
        onBoardingPresenter.onPinEntered(pin)
    }

    /**
     * True only when the location permission fragment exists and is currently visible.
     */
    override fun isPermissionGranted(): Boolean =
        supportFragmentManager.findFragmentByTag("TAG_ACCEPT_LOCATION_PERMISSION")
            .let { it != null && it.isVisible }

    override fun navigateToLogin() {
        LoadDataBackgroundWorker.scheduleWork(this)
    }

    override fun clearSession() {
        progressView.setVisibleOrInvisible(false)
    }

    /**
     * Unlike navigateToHome, the pop animations are the enter and exit animations in swapped
     * order.
     */
    override fun showRetry() {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.animator.set_pin_slide_from_left_enter,
                R.animator.set_pin_slide_to_right_exit,
                R.animator.set_pin_slide_to_right_exit,
                R.animator.set_pin_slide_from_left_enter
            )
            .replace(R.id.onboarding_container, LocationPermissionFragment.newInstance(), "TAG_ACCEPT_LOCATION_PERMISSION")
            .i()
    }

    override fun showEmpty() {
        progressView.setVisibleOrInvisible(true)
    }

    override fun onBiometricValidated(isResumingSession: Boolean) {
        // Intentionally empty
    }

    /**
     * Clears the session before finishing, so leaving onboarding never keeps a partial session.
     */
    override fun onBackPressed() {
        sessionManager.clearSession()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so every injected field is set before
        // anything else in this method reads it.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        getToolbar()?.run {
            // Toolbar navigation goes through onContentReady to onBackPressed, which clears the
            // session and finishes the activity.
            setNavigationOnClickListener { onContentReady() }
            supportActionBar?.s(true)
            supportActionBar?.r(true)
            setBackgroundColor(ColorResolver.getColor(this@OnBoardingActivity, DesignR.color.toolbar_background))
        }

        // savedInstanceState is null on a first launch and holds what saveInstanceState wrote
        // after a recreation.
        onBoardingPresenter.restoreInstanceState(savedInstanceState)

        // With the NTB flag on, the NTB logo is used; otherwise the default onboarding logo is
        // shown.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) logoImage?.setImageResource(R.drawable.onboarding_logo_ntb)
        else logoImage?.setImageResource(R.drawable.onboarding_logo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDetach is called in both onPause and onDestroy, so an activity that is closing gets
        // detached twice.
        onBoardingPresenter.onDetach()
    }

    override fun onPause() {
        super.onPause()
        onBoardingPresenter.onDetach()
    }

    public override fun onResume() {
        super.onResume()
        // Reattaching on each resume pairs with the detach in onPause, so the presenter only holds
        // the view while it is in the foreground.
        onBoardingPresenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        onBoardingPresenter.saveInstanceState(outState)
    }

    override fun onPermissionDenied() {
        onBoardingPresenter.onPinCleared()
    }

    override fun openIntent(intent: Intent) {
        // Finishing right after the launch takes this activity off the back stack.
        activityLauncher.startActivityAnimated(this, intent, R.anim.activity_open_enter, R.anim.activity_open_exit)
        finish()
    }

    override fun onContentReady() {
        onBackPressed()
    }

    /**
     * Example: when a recreated activity already has the fragment restored, a second copy is not
     * stacked.
     */
    override fun finishView() {
        // Only add the PIN entry screen if it is not shown yet
        if (supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment? == null) {
            val fragment = MacEnterPinFragment.newInstance(
                getString(R.string.pin_title),
                getString(R.string.pin_subtitle),
                jump = false,
                swipe = false,
                iconResId = R.drawable.pin_icon,
                layoutResId = if (getResources().getBoolean(R.bool.use_custom_pin_layout)) R.layout.pin_custom_layout else null
            )
            val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.onboarding_container, fragment, "TAG_ENTER_PIN_FRAGMENT")
            fragment.enterTransition = Slide(Gravity.RIGHT).setDuration(700L).setInterpolator(DecelerateInterpolator())
            transaction.i()
        }

        // Tracked on every call, including calls where the fragment already existed.
        analytics.trackScreen(
            ScreenName.SET_PIN_ENTRY.label
        )

        MeltaTecSdk.setContext(Screen.m_set_pin_entry)
    }

    override fun onSkipBiometric() {
        onBoardingPresenter.onForgotPin()
    }

    override fun onResetAppRequested() {
        // Intentionally empty
    }

    override fun showLogoutError(showLogin: Boolean?) {
        val title = getResourceString(R.string.logout_dialog_message)
        // Not cancelable, so only the button closes the dialog. A showLogin of true gives the
        // login label, while false or null gives the default label. The value is passed on to
        // showLoginHint unchanged.
        alertDialogBuilder(this)
            .setMessage(title)
            .setPositiveButton(if (showLogin == true) R.string.dialog_login_action else R.string.dialog_default_action) { dialog, _ ->
                onBoardingPresenter.showLoginHint(showLogin)
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun injectDependencies() {
        // Builds the onboarding component from the app component and a new presenter factory, then
        // hands it this activity.
        OnBoardingComponent.builder()
            .appComponent(getAppComponent())
            .onboardingPresenterFactory(OnboardingPresenterFactory())
            .build()
            .onActivityReady(this)
    }

    companion object Launcher {

        /**
         * Intent that starts this activity explicitly.
         */
        fun createIntent(context: Context): Intent = Intent(context, OnBoardingActivity::class.java)

        /**
         * Private extensions that back the lazy logoImage and progressView fields.
         */
        private fun OnBoardingActivity.findLogoImage(): ImageView? = findViewById(R.id.onboarding_logo)
        private fun OnBoardingActivity.findProgressView() = findViewById<View>(R.id.progress_view)
    }
}
