/*
 * Hosts the onboarding flow: the injected presenter decides each step and calls back view methods
 * that either swap a fragment into fragment_container or open another activity. Each fragment is
 * stored under a tag, and most show methods check that tag first, so a repeated call does not
 * stack a second copy. PIN, biometric, location and device-verification callbacks from the
 * fragments are forwarded back to the presenter. The presenter receives this view in onResume and
 * is detached in onPause. Login and lockout screens return through result launchers, and the
 * optional ACCOUNT_DATA extra decides where the flow ends.
 */
package au.com.valrevan.banking.login.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import au.com.valrevan.authentication.view.activity.LoginHardLockedActivity
import au.com.valrevan.authentication.view.activity.LoginSoftLockedActivity
import pin.MacEnterPinFragment
import app.pin.PinEntryFragment
import au.com.valrevan.banking.login.presenter.OnBoardingPresenter
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.repository.ntb.model.SubmitStatus
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.AuthAccessToken
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.service.LocationPermissionFeaturesWorker
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.widget.ToastHelper
import app.account.MacUserAccountRepository
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.biometric2.BiometricAuthenticatorV2
import app.biometric2.BiometricCallbackV2
import app.biometric.BiometricListener
import app.biometric.BiometricSetupFragment
import app.util2.isAtLeastAndroid13
import app.di.AppComponent
import app.resources5.AttrIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.resources5.TypeFiveIds
import app.resources5.TypeTwoIds
import app.login.fragment.DeviceVerificationFragment
import app.di5.OnBoardingComponent
import app.di5.PresenterModule
import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags
import app.observers.ColorResolver
import app.intents.ActivityIntentFactory
import javax.inject.Inject
import onboarding.location.LocationPermissionBaseFragment
import onboarding.location.LocationPermissionFragment
import login.R
import app.intents2.IntentNavigator
import app.injectors.RegistrationView
import app.analytics4.ScreenName as DashBoardScreenName
import theme.ColorRes
import analytics2.trackScreenWithSubName
import twofa.TwoFaRefreshCallback
import app.util3.PermissionChecker
import app.util3.disposeAppComponent
import app.util3.getAppComponent
import app.util3.resetAppComponent
import app.util3.setVisibleOrInvisible
import app.twofa.TwoFaSuccessFragment

class OnBoardingActivityV2 :
    BaseActivity(), PinEntryFragment.PinEntryListener,
    BiometricListener, BiometricCallbackV2, RegistrationView, InsetsAwareView,
    DeviceVerificationFragment.DeviceVerificationListener,
    TwoFaRefreshCallback, LocationPermissionBaseFragment.OnLocationPermissionListener {

    /**
     * Set by initDependencies, which onCreate runs before anything else, so every callback below
     * can use it.
     */
    @Inject
    lateinit var onBoardingPresenter: OnBoardingPresenter

    @Inject
    lateinit var lottieHelper: LottieHelper

    @Inject
    lateinit var activityIntentFactory: ActivityIntentFactory

    @Inject
    lateinit var macUserAccountRepository: MacUserAccountRepository

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Read once in onCreate to choose which logo drawable the header shows.
     */
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Looked up on first use, so it must not be read before setContentView has run in onCreate.
     */
    private val progressView: View by lazy {
        return@lazy findViewById<View>(R.id.progress_view)
    }

    /**
     * Nullable, so a layout without logo_image just leaves the logo unset in onCreate.
     */
    private val logoImageView: ImageView? by lazy {
        return@lazy findViewById<ImageView>(R.id.logo_image)
    }

    /**
     * Read once from the launching intent. Android 13 and later use the typed overload; older
     * versions use the untyped call with a safe cast, so a missing or wrong-typed extra gives
     * null. Null makes isBiometricAvailable false and sends setBiometricLoginVisible to the
     * dashboard.
     */
    private val accountDetails: NewAccountDetails? by lazy {
        if (isAtLeastAndroid13()) {
            return@lazy intent.getSerializableExtra(
                "ACCOUNT_DATA",
                NewAccountDetails::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            val details = intent.getSerializableExtra("ACCOUNT_DATA")
            (details as? NewAccountDetails)
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires. showChannelForMac launches the login screen
     * through it.
     */
    private val loginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The token is null when the result has no data intent, or when the extra is missing
            // or of another type; the presenter accepts a nullable token.
            val token = if (result.data != null) {
                if (isAtLeastAndroid13()) {
                    result.data!!.getSerializableExtra(
                        "EXTRA_ACCESS_TOKEN",
                        AuthAccessToken::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    result.data!!.getSerializableExtra("EXTRA_ACCESS_TOKEN") as? AuthAccessToken
                }
            } else {
                null
            }
            onBoardingPresenter.onLoginSucceeded(token)
        } else {
            // On any result other than RESULT_OK, the presenter is told first. Then showNext
            // disposes the app component and the activity finishes.
            onBoardingPresenter.onLoginCancelled()
            showNext()
            finish()
        }
    }

    /**
     * The result code and data are ignored: any return from the hard- or soft-locked screen is
     * handled like a back press on the presenter.
     */
    private val lockoutResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onBoardingPresenter.onBackPressed()
    }

    /**
     * Built in onCreate; showProgress relies on it, so it cannot run before onCreate.
     */
    private lateinit var biometricAuthenticator: BiometricAuthenticatorV2

    /**
     * Uses the same fade pair for enter, exit, pop enter and pop exit.
     */
    private fun FragmentTransaction.applyFadeTransition(): FragmentTransaction {
        return setCustomAnimations(TypeTwoIds.fadeIn,
            TypeTwoIds.fadeOut, TypeTwoIds.fadeIn, TypeTwoIds.fadeOut)
    }

    private fun initDependencies() {
        OnBoardingComponent.builder()
            .appComponent(navigator)
            .presenterModule(PresenterModule()).build()
            .inject(this)
    }

    companion object {
        /**
         * The intent carries no ACCOUNT_DATA extra, so an activity started this way has null
         * accountDetails.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, OnBoardingActivityV2::class.java)
        }
    }

    override fun showAccountList() {
        finish()
    }

    override fun onPrimaryAction() {
        super<PinEntryFragment.PinEntryListener>.onPrimaryAction()
    }

    /**
     * Because the dialog cannot be cancelled and has only a confirm button, the only way to close
     * it is to confirm, which starts the presenter's reset.
     */
    override fun showCancel() {
        val reset = getResourceString(R.string.onboarding_cancel_message)
        val builder = DialogBuilderFactory.createDialogBuilder(this)
        builder.setMessage(reset)
        builder.setPositiveButton(ResourceIds.confirmButton) { dialogInterface: DialogInterface, i: Int ->
            onBoardingPresenter.onResetConfirmed()
            dialogInterface.dismiss()
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun onCancelRequested() {}

    /**
     * If no fragment is stored under the PIN tag, the nullable cast gives null and nothing is
     * animated.
     */
    override fun showCreatePin() {
        (supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment?)?.animateSuccessImage()
    }

    override fun showDone() {
        super.forwardToMac("login", null)
    }

    override fun onRequestSettings() {
        onBoardingPresenter.onRequestSettings()
    }

    override fun onDismiss() {
        LocationPermissionFeaturesWorker.scheduleWork(this)
    }

    /**
     * Expects the PIN fragment added by showSummary to be present. It shows the error under the
     * set-PIN title.
     */
    override fun showRegistrationError(error: String) {
        (supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment).showTitleAndError(getString(ResourceIds.setPinTitle), error, false)
    }

    /**
     * Background data loading is scheduled before the route is chosen, so it runs on both paths.
     */
    override fun setBiometricLoginVisible(shouldShowBiometricLogin: Boolean) {
        LoadDataBackgroundWorker.scheduleWork(this)
        // All three checks must hold, and null accountDetails fails them. For example, an NTB TSA
        // account whose status is not ACTIVE goes to the dashboard, not to offers.
        if (accountDetails?.isNtb == true && accountDetails?.isTsa == true && accountDetails?.status == SubmitStatus.ACTIVE) {
            // A fixed product ID is used when the account details carry none, and isPrimary
            // defaults to false.
            val offersIntent = mBankingAppNavigator.openOffersForAlertAccount(
                accountDetails?.resourceId,
                accountDetails?.bsb,
                accountDetails?.accountNumber,
                accountDetails?.productId ?: "TX001MBLPLT001",
                isNtb = true,
                isPrimary = accountDetails?.isPrimary ?: false,
                channelId = accountDetails?.channelId,
            )
            activityLauncher.startActivity(this, offersIntent)
        } else {
            navigator.appNavigator().openDashboard(
                activity = this,
                shouldShowBiometricLogin = shouldShowBiometricLogin,
            )
        }
    }

    override fun hasPermissions(permissions: Array<String>): Boolean {
        return shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun onUseBiometric() {
        onBoardingPresenter.onUseBiometric()
    }

    override fun isPinValid(): Boolean {
        return PermissionChecker.hasLocationPermission(this.applicationContext)
    }

    /**
     * Disposing the app component here means later navigator reads get whatever getAppComponent
     * supplies next.
     */
    override fun showNext() {
        disposeAppComponent(this)
    }

    override fun onRefresh() {
        onBoardingPresenter.onRefresh()
    }

    /**
     * True only when an ACCOUNT_DATA extra of the expected type came with the launching intent.
     */
    override fun isBiometricAvailable() = accountDetails != null

    override fun showPinEntry() {
        // Results from the hard-locked screen come back through lockoutResultLauncher.
        activityLauncher.launchActivityWithResult(
            this,
            LoginHardLockedActivity.createIntent(this),
            lockoutResultLauncher
        )
    }

    /**
     * Passes the biometrics choice, the set-up PIN and the account details on to the channel
     * activity, then finishes this one. overridePendingTransition comes after finish so the custom
     * enter and exit animations replace the default close transition.
     */
    override fun completeRegistration(enableBiometrics: Boolean, registrationSetupPin: String?) {
        activityLauncher.startActivity(
            activity = this,
            OnBoardingForChannelActivityV2.createIntent(
                context = this,
                enableBiometrics,
                registrationSetupPin,
                accountDetails
            )
        )
        finish()
        overridePendingTransition(AttrIds.activityEnter, AttrIds.activityExit)
    }

    /**
     * Read afresh on every access, so after disposeAppComponent or resetAppComponent later reads
     * return whatever getAppComponent now supplies.
     */
    override val navigator: AppComponent
        get() = getAppComponent()

    override fun onNeedRationale() {
        onBoardingPresenter.onNeedRationale()
    }

    override fun showTerms() {
        val find = supportFragmentManager.findFragmentByTag(
            "TAG_REGISTERING_DEVICE"
        )
        // Adds a plain placeholder Fragment under the registering tag; once that tag exists,
        // further calls change nothing.
        if (find == null) supportFragmentManager.beginTransaction()
            .applyFadeTransition()
            .replace(
                R.id.fragment_container,
                Fragment(),
                "TAG_REGISTERING_DEVICE"
            )
            .commit()
    }

    /**
     * Needs the PIN fragment from showSummary. It switches that fragment to the confirm-PIN title
     * and sets the analytics screen and SDK context.
     */
    override fun showVerify() {
        (supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment).showPinEntry(getString(ResourceIds.confirmPinTitle), showAnimationOnPinEnter = true)
        analytics.trackScreenWithSubName(DashBoardScreenName.PIN_CONFIRM.label)
        MeltaTecSdk.setContext(Screen.m_app_pin_confirm)
    }

    override fun showBack() {
        // Resets the shared app component.
        resetAppComponent(this)
    }

    override fun onDialogRequested() {
        super<PinEntryFragment.PinEntryListener>.onDialogRequested()
    }

    override fun isRegistered(): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(
            "TAG_ACCEPT_LOCATION_PERMISSION"
        )
        // A location fragment that has been added but is not visible still returns false.
        return fragment != null && fragment.isVisible
    }

    override fun onPinEntered(pin: String, isResumingSession: Boolean) {
        // isResumingSession is not forwarded; the presenter receives only the PIN.
        onBoardingPresenter.onPinEntered(pin)
    }

    override fun showTitle() {
        // showTitle hides the progress view, and showEmpty shows it again.
        this.progressView.setVisibleOrInvisible(false)
    }

    override fun showConfirm() {
        val find = supportFragmentManager.findFragmentByTag(
            "TAG_ACCEPT_LOCATION_PERMISSION"
        )
        if (find == null) {
            // The pop animations are swapped compared with applyFadeTransition: fadeOut is used
            // for pop enter and fadeIn for pop exit.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    TypeTwoIds.fadeIn, TypeTwoIds.fadeOut,
                    TypeTwoIds.fadeOut, TypeTwoIds.fadeIn
                )
                .replace(
                    R.id.fragment_container,
                    LocationPermissionFragment.newInstance(),
                    "TAG_ACCEPT_LOCATION_PERMISSION"
                ).commit()
        }
    }

    override fun showEmpty() {
        this.progressView.setVisibleOrInvisible(true)
    }

    override fun onAuthSucceeded() {
        onBoardingPresenter.onAuthSucceeded()
    }

    override fun goNext() {
        ToastHelper.makeToastByType(this, getString(ResourceIds.genericError), ToastHelper.ToastType.ERROR)
    }

    override fun showIdentity() {
        val find = supportFragmentManager.findFragmentByTag(
            "TAG_CHECK_DEVICE_VERIFICATION"
        )
        if (find == null) supportFragmentManager.beginTransaction()
            .applyFadeTransition()
            .replace(
                R.id.fragment_container,
                Fragment(),
                "TAG_CHECK_DEVICE_VERIFICATION"
            )
            .commit()
    }

    override fun onBiometricValidated(isResumingSession: Boolean) {
    }

    override fun clearPin() {
        // Opens the key-signing error reset screen and then finishes, so back does not return to
        // onboarding.
        activityLauncher.startActivity(
            this,
            mBankingAppNavigator.openAppResetKeySigningError()
        )
        finish()
    }

    override fun showKeypad() {
        val find = supportFragmentManager.findFragmentByTag(
            "TAG_DEVICE_VERIFICATION"
        )
        if (find == null) {
            // The new instance is kept in a local so its slide transition can be set before
            // commit.
            val deviceVerificationFragment = DeviceVerificationFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    deviceVerificationFragment,
                    "TAG_DEVICE_VERIFICATION"
                )
                .apply {
                    // The apply block runs before commit, so the 700 ms slide from the end edge
                    // with deceleration is in place when the fragment enters.
                    deviceVerificationFragment.enterTransition = Slide(Gravity.END).setDuration(700L)
                        .setInterpolator(DecelerateInterpolator())
                }
                .commit()
        }
    }

    override fun showProgress() {
        // Starts the biometric prompt. Its outcome comes back through onAuthSucceeded or
        // onAuthError, and both are forwarded to the presenter.
        biometricAuthenticator.authenticate()
    }

    override fun showOnboarding() {
        // Unlike showSummary, analytics and the SDK context are set only when the biometric setup
        // fragment is newly added.
        if (supportFragmentManager.findFragmentByTag("TAG_SET_UP_BIOMETRIC") == null) {
            supportFragmentManager.beginTransaction()
                .applyFadeTransition()
                .replace(
                    R.id.fragment_container,
                    BiometricSetupFragment.create(),
                    "TAG_SET_UP_BIOMETRIC"
                )
                .commit()
            analytics.trackScreenWithSubName(DashBoardScreenName.ONBOARDING_BIOMETRICS.label)
            MeltaTecSdk.setContext(Screen.m_onboarding_biometric)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // super is not called, so back does not close the activity by itself; the presenter
        // decides what happens.
        onBoardingPresenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter, the flags and navigator-based
        // fields are set before the base class and the code below use them.
        initDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        getToolbar()?.apply {
            // Toolbar navigation goes through onContentReady to onBackPressed, so up and back take
            // the same presenter path.
            setNavigationOnClickListener { onContentReady() }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            setBackgroundColor(ColorResolver.resolveColor(this@OnBoardingActivityV2, ColorRes.toolbarBackground))
        }
        // The prompt title, subtitle and negative-button text come from string resources. The
        // presenter starts the prompt through showProgress.
        biometricAuthenticator = BiometricAuthenticatorV2(
            this,
            getString(ResourceIds.biometricPromptTitle),
            getString(ResourceIds.biometricPromptSubtitle),
            getString(ResourceIds.biometricPromptNegative)
        )
        // savedInstanceState is null on a first launch; the presenter receives it as it is.
        onBoardingPresenter.restoreInstanceState(savedInstanceState)
        // The NTB feature flag picks the NTB logo; otherwise the standard logo is shown.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            logoImageView?.setImageResource(TypeEightIds.ntbLogo)
        } else {
            logoImageView?.setImageResource(TypeEightIds.logo)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching here and attaching in onResume limits presenter view calls to the time the
        // activity is in the foreground.
        onBoardingPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        onBoardingPresenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state is written into the same bundle that restoreInstanceState reads in
        // onCreate.
        onBoardingPresenter.saveInstanceState(outState)
    }

    override fun onPermissionDenied() {
        onBoardingPresenter.onPermissionDenied()
    }

    override fun onContentReady() {
        // Delegates to onBackPressed, which hands the decision to the presenter.
        onBackPressed()
    }

    /**
     * The tag check stops repeated calls from rebuilding the PIN screen. Analytics and the
     * MeltaTec context are still set on every call.
     */
    override fun showSummary() {
        if ((supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT") as MacEnterPinFragment?) == null) {
            // The header layout is used only when the showPinHeader resource boolean is true;
            // otherwise null is passed and there is no header.
            val fragment =
                MacEnterPinFragment.newInstance(
                    title =
                    getString(ResourceIds.setPinTitle),
                    subtitle =
                    getString(ResourceIds.setPinSubtitle),
                    showForgotPin = false,
                    showBiometricButton = false,
                    showLogout = false,
                    backgroundResId
                    = TypeEightIds.pinBackground,
                    headerResId
                    = if (resources.getBoolean(TypeFiveIds.showPinHeader)) LayoutIds.pinHeader else null
                )
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    fragment,
                    "TAG_ENTER_PIN_FRAGMENT"
                )
                .apply {
                    // Same 700 ms decelerating slide from the end edge as the device verification
                    // screen, set before commit.
                    fragment.enterTransition = Slide(Gravity.END).setDuration(700L)
                        .setInterpolator(DecelerateInterpolator())
                }
                .commit()
        }
        analytics.trackScreenWithSubName(DashBoardScreenName.SET_PIN_ENTRY.label)
        MeltaTecSdk.setContext(Screen.m_set_pin_entry)
    }

    override fun onResetAppRequested() {
        onBoardingPresenter.onResetAppRequested()
    }

    /**
     * The error details are not passed on; the presenter is only told that authentication failed.
     */
    override fun onAuthError(error: app.biometric2.BiometricAuthenticatorCallbackV2.BiometricError) {
        onBoardingPresenter.onAuthError()
    }

    override fun showUpgrade() {
        // Adds a placeholder Fragment under the quick profile switch tag, only if that tag is not
        // already present.
        if (supportFragmentManager.findFragmentByTag("TAG_QUICK_PROFILE_SWITCH") == null) {
            supportFragmentManager.beginTransaction()
                .applyFadeTransition()
                .replace(
                    R.id.fragment_container,
                    Fragment(),
                    "TAG_QUICK_PROFILE_SWITCH"
                )
                .commit()
        }
    }

    override fun showTouchId() {
        ToastHelper.makeToastByType(
            this, getString(R.string.touch_id_error),
            ToastHelper.ToastType.ERROR
        )
    }

    override fun showDeviceList() {
        // Opens the soft-locked screen through the same launcher as the hard-locked one, so both
        // return as a presenter back press.
        activityLauncher.launchActivityWithResult(
            this,
            LoginSoftLockedActivity.createIntent(this),
            lockoutResultLauncher
        )
    }

    /**
     * If no BiometricSetupFragment is stored under the tag, the safe cast gives null and nothing
     * happens.
     */
    override fun showSecurity() {
        (supportFragmentManager.findFragmentByTag("TAG_SET_UP_BIOMETRIC") as? BiometricSetupFragment)?.resetClickGuard()
    }

    override fun showChannelForMac(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?,
        shouldShowBiometricLogin: Boolean
    ) {
        // These extras configure the login screen for adding a profile: the title, the add-profile
        // and login-with-MAC flags, the animation, and logo and disclaimer switches.
        val eventData = Bundle()
        eventData.putString(
            "display_title",
            getString(R.string.add_profile_title)
        )
        eventData.putBoolean("is_to_add_profile", true)
        eventData.putBoolean(
            "display_login_with_mac",
            true
        )
        eventData.putBoolean("show_animation", true)
        eventData.putBoolean("show logo", false)
        eventData.putBoolean("show disclaimer", false)
        // Stores the colour resource ID, not a resolved colour value.
        eventData.putInt("view_background", ColorRes.viewBackground)
        eventData.putBoolean(
            "should_show_biometric_login",
            shouldShowBiometricLogin
        )
        // The login result comes back to loginResultLauncher, which passes the token to the
        // presenter or cancels and finishes.
        activityLauncher.showLoginPin(this, macId, userBusinessChannel, eventData, null, shouldShowBiometricLogin = true, activityResultLauncher = loginResultLauncher)
    }

    override fun showWelcome() {
        ToastHelper.makeToastByType(
            this, getString(ResourceIds.welcomeError),
            ToastHelper.ToastType.ERROR
        )
    }

    override fun onVerificationSuccess() {}

    override fun onSkipBiometric() {
        // Skipping biometric setup is reported to the presenter as a "later" choice.
        onBoardingPresenter.onLaterClicked()
    }

    override fun showFinish() {
        // Adds the two-factor success fragment once, with a fade animation and the same slide
        // enter transition as the other PIN and verification screens.
        if (supportFragmentManager.findFragmentByTag("TAG_DEVICE_VERIFICATION_SUCCESS") == null) {
            val fragment = TwoFaSuccessFragment.create()
            supportFragmentManager.beginTransaction()
                .applyFadeTransition()
                .replace(
                    R.id.fragment_container,
                    fragment,
                    "TAG_DEVICE_VERIFICATION_SUCCESS"
                )
                .apply {
                    fragment.enterTransition = Slide(Gravity.END).setDuration(700L)
                        .setInterpolator(DecelerateInterpolator())
                }
                .commit()
        }
    }
}
