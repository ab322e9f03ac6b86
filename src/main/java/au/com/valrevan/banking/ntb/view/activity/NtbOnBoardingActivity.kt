/*
 * Runs the new-to-bank onboarding login flow in one activity whose content frame shows one
 * fragment at a time: PIN entry, two-factor setup or a retry screen. Each fragment is added
 * through findOrCreateFragment under a fixed tag, using the shared right-slide transition. The
 * injected LoginPresenter drives the flow. It is attached in onResume and detached in onPause and
 * onDestroy. Input from the fragments (an entered PIN, a retry, a finished two-factor step or a
 * reset request) goes to the presenter, which calls back the view methods to swap fragments, show
 * errors or progress, or launch the next screen. Pressing back or the toolbar navigation button
 * logs the session out and closes the activity.
 */
package au.com.valrevan.banking.ntb.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import resources.AnimIds
import appresources.DrawableIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import pin.MacEnterPinFragment
import app.pin.PinEntryFragment
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.InsetsAwareView
import app.observers.ColorResolver
import app.ui.binding.LoadingBinding
import design.ColorRes
import app.di10.AppSetupModule
import cards.mapper.DaggerAppSetupComponent
import app.ntb.view2.RetryErrorFragment
import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags
import app.intents2.IntentNavigator
import app.view.binding.FrameBinding
import ntbresources.NtbDrawableIds
import app.util2.isAtLeastAndroid13
import app.ntb.presenter.LoginPresenter
import app.twofa.TwoFaEntryFragment
import app.util3.findOrCreateFragment
import au.com.valrevan.repository.ntb.model.SubmitStatus
import app.util3.getAppComponent
import app.util3.setVisible
import javax.inject.Inject

class NtbOnBoardingActivity : BaseActivity(),
    PinEntryFragment.PinEntryListener,
    LogoutView,
    InsetsAwareView, RetryErrorFragment.RetryListener, TwoFaEntryFragment.TwoFaFinishListener {

    /**
     * Builds the launch intent. The TSA flag is always written, defaulting to false. The account
     * details extra is only added when non-null, so accountDetails reads back null when it was
     * omitted.
     */
    companion object IntentBuilder {
        fun createIntent(
            context: Context,
            isTsa: Boolean = false,
            accountData: NewAccountDetails? = null
        ): Intent {
            val intent = Intent(context, NtbOnBoardingActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("is_tsa_application", isTsa)
            accountData?.let { intent.putExtra("ACCOUNT_DATA", it) }
            intent.putExtras(bundle)
            return intent
        }
    }

    @Inject
    lateinit var ntbOnBoardingPresenter: LoginPresenter

    @Inject
    lateinit var lottieHelper: LottieHelper

    @Inject
    lateinit var bankingAppNavigator: IntentNavigator

    private lateinit var binding: FrameBinding

    private lateinit var contentBinding: LoadingBinding

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Read once on first use. It is false when the launching intent lacks the flag.
     */
    private val isTsaApplication by lazy { intent.getBooleanExtra("is_tsa_application", false) }

    /**
     * Uses the typed getSerializable on Android 13 and later. Older versions use the untyped call
     * with a safe cast, so a missing or mismatched extra gives null rather than an exception.
     */
    private val accountDetails: NewAccountDetails? by lazy {
        intent.extras?.let { extras ->
            if (isAtLeastAndroid13()) {
                extras.getSerializable("ACCOUNT_DATA", NewAccountDetails::class.java)
            } else {
                extras.getSerializable("ACCOUNT_DATA") as? NewAccountDetails
            }
        }
    }

    private val logoView by lazy {
        findViewById<ImageView>(ViewIds.logo)
    }

    /**
     * One Slide-from-right transition of 700 ms with deceleration, shared by every fragment this
     * activity adds to the frame.
     */
    private val transition: Transition =
        Slide(Gravity.RIGHT).setDuration(700L).setInterpolator(DecelerateInterpolator())

    override fun getActivity2(): Activity = this

    override fun getContext4(): Context = applicationContext

    /**
     * Finishes after launching, so the next screen replaces this one in the back stack.
     */
    override fun startScreen(intent: Intent) {
        activityLauncher.startActivityAnimated(this, intent, AnimIds.enterAnimation, AnimIds.exitAnimation)
        finish()
    }

    /**
     * Delegates to onBackPressed, so the toolbar navigation button also logs out and finishes.
     */
    override fun onContentReady() {
        onBackPressed()
    }

    /**
     * findOrCreateFragment is given a tag and a factory lambda. The lambda builds the fragment
     * with the presenter-supplied status, and only when nothing is registered under the tag.
     */
    override fun navigateToTwoFaStatus(userTwoFaStatus: String) {
        findOrCreateFragment(
            "TAG_SET_UP_TWO_FA",
            ViewIds.frame,
            transition
        ) {
            TwoFaEntryFragment.create(userTwoFaStatus)
        }
    }

    /**
     * The other view methods find the PIN fragment by this tag, so the tag must stay in step with
     * them.
     */
    override fun navigateToLogin() {
        findOrCreateFragment(
            "TAG_ENTER_PIN_FRAGMENT",
            ViewIds.frame,
            transition
        ) {
            val title = getString(ResourceIds.enterPinTitle)
            val hint = getString(ResourceIds.enterPinDescription)
            MacEnterPinFragment.newInstance(
                title = title,
                subtitle = hint,
                jump = false,
                swipe = false,
                iconResId = DrawableIds.pinHeaderIcon,
                layoutResId = null
            )
        }
    }

    /**
     * Ends the session and restarts the app, forwarding the user to the login destination.
     */
    override fun hideKeyboard() {
        sessionManager.logout()
        restartApplication(forwardTo = "login")
    }

    /**
     * A safe cast, so this does nothing when no PIN fragment is showing.
     */
    override fun clearErrors() {
        (supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as? MacEnterPinFragment)?.animateSuccessImage()
    }

    override fun onCancelRequested() {}

    override fun onDialogRequested() {
        ntbOnBoardingPresenter.resetPin()
    }

    override fun onResetAppRequested() {}

    override fun onPrimaryAction() {
        super.onPrimaryAction()
    }

    /**
     * The session-resume flag is ignored; only the PIN reaches the presenter.
     */
    override fun onPinEntered(pin: String, isResumingSession: Boolean) {
        ntbOnBoardingPresenter.submitPin(pin)
    }

    override fun showError(error: String) {
        // A hard cast, so this expects the PIN fragment to already be in the frame when the
        // presenter reports an error.
        val pinFragment = supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment
        pinFragment.showTitleAndError(getString(ResourceIds.enterPinTitle), error, false)
    }

    override fun showLogoutError(showLogin: Boolean?) {
        val message = getResourceString(ResourceIds.applicationStatusMessage)
        val dialog = DialogBuilderFactory.createDialogBuilder(this)
        dialog.setMessage(message)
        // A null showLogin is treated like false, giving an OK button rather than a login button.
        val title = if (showLogin == true) ResourceIds.login else ResourceIds.ok
        // The original nullable value goes to the presenter before the dialog closes. The dialog
        // is non-cancelable, so this button is the only way out.
        dialog.setPositiveButton(title) { di, _ ->
            ntbOnBoardingPresenter.onLoginHintChanged(showLogin)
            di.dismiss()
        }
        dialog.setCancelable(false)
        val alertDialog: AlertDialog = dialog.create()
        alertDialog.show()
    }

    override fun onBiometricValidated(isResumingSession: Boolean) {}

    override fun showSessionExpired() {
        findOrCreateFragment(
            "TAG_ACKNOWLEDGE_BIOMETRIC",
            ViewIds.frame,
            transition
        ) {
            RetryErrorFragment.newInstance()
        }
    }

    override fun showRetry() {
        // Falls back to SubmitStatus.UNKNOWN when no account details were passed in the intent.
        ntbOnBoardingPresenter.onSubmitStatus(isTsaApplication, accountDetails?.status ?: SubmitStatus.UNKNOWN)
    }

    override fun onRetry() {
        ntbOnBoardingPresenter.showLoginScreen()
    }

    override fun showSoftLock() {
        contentBinding.progressBar.setVisible(true)
    }

    override fun showLoading() {
        // Like showError, this expects the PIN fragment to be present. It switches the fragment to
        // its verifying state.
        val pinFragment = supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment
        pinFragment.showPinEntry(getString(ResourceIds.pinVerifying), true)
    }

    override fun hideLoading() {
        // Schedules the background data-load work rather than changing any visible view.
        LoadDataBackgroundWorker.scheduleWork(this)
    }

    override fun showContent() {
        val progressBar = contentBinding.progressBar
        progressBar.setVisible(false)
    }

    /**
     * Before launching the offers screen, schedules the background load through hideLoading. The
     * account fields are passed through as they are, possibly null. A fixed product id is used
     * when none was given, and isPrimary counts as false when absent.
     */
    override fun finishWithResult() {
        hideLoading()
        val intent = bankingAppNavigator
            .openOffersForAlertAccount(
                accountDetails?.resourceId,
                accountDetails?.bsb,
                accountDetails?.accountNumber,
                accountDetails?.productId ?: "TX001MBLPLT001",
                true,
                accountDetails?.isPrimary == true,
                channelId = accountDetails?.channelId
            )
        activityLauncher.launch(this, intent)
    }

    override fun onTwoFaFinished() {
        showRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before any
        // base-class setup.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = FrameBinding.inflate(layoutInflater)
        contentBinding = LoadingBinding.bind(binding.root)
        setContentView(binding.root)
        setupToolbar()

        // Receives null on a fresh start; the presenter handles restoring its own state.
        ntbOnBoardingPresenter.restoreInstanceState(savedInstanceState)
        // The NTB feature flag picks which logo drawable is shown.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            logoView?.setImageResource(NtbDrawableIds.logoShadow)
        } else {
            logoView?.setImageResource(DrawableIds.appLogo)
        }
    }

    private fun setupToolbar() {
        // Only configured when the base activity provides a toolbar. Its navigation click routes
        // through onContentReady.
        getToolbar()?.let {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Toolbar's nav back button.
            it.setNavigationOnClickListener { v -> onContentReady() }
            it.setBackgroundColor(ColorResolver.resolveColor(this, ColorRes.toolbarBackground))
        }
    }

    private fun injectDependencies() {
        DaggerAppSetupComponent.builder()
            .appComponent(getAppComponent())
            .appSetupModule(AppSetupModule())
            .build().inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached here as well as in onPause.
        ntbOnBoardingPresenter.onDetach()
    }

    /**
     * Always logs out before finishing, so leaving onboarding by back does not keep a session.
     */
    override fun onBackPressed() {
        sessionManager.logout()
        finish()
    }

    override fun onPause() {
        super.onPause()
        ntbOnBoardingPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Attaching on each resume pairs with the detach in onPause.
        ntbOnBoardingPresenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ntbOnBoardingPresenter.saveInstanceState(outState)
    }
}
