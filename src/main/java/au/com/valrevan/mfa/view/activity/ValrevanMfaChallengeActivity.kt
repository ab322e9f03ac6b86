/*
 * Hosts the multi-factor challenge flow, driven by the inherited presenter through the show and
 * set view methods. Most of these swap a fragment into ViewIds.fragmentContainer through
 * showFragment, under a tag of their own. Status screens report button ids back through
 * onStatusButtonClick, which maps them onto presenter calls. The injected fields are only set once
 * onMfaStarted has built and applied DaggerMfaChallengeComponent, so featureFlag and the session
 * and account lookups depend on it having run. A result handler created in onCreate runs
 * authenticator deregistration and passes its result to presenter.handleActivityResult.
 */
package au.com.valrevan.mfa.view.activity

import analytics2.trackScreen as trackScreenWithDefaults
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import au.com.valrevan.repository.mfa.model.MfaQuestions
import com.valrevan.service.api.account.analytics.ProductComboType
import com.valrevan.service.api.mfa.MfaFeatureFlag
import com.valrevan.service.api.mfa.MfaService
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.toMfaFeatureFlag
import app.inject.MfaAccountFlow
import app.inject.DaggerMfaChallengeComponent
import app.inject.MfaChallengeInjector
import javax.inject.Inject
import app.account.MacUserAccountRepository
import mfa.fragment.GoToAuthenticatorFragment
import mfa.fragment.MfaChallengeNoAuthenticatorErrorFragment
import mfa.fragment.SmsCodeInfoFragment
import app.resources.DrawableIdsD
import mfa.view.MfaView as ExitHandler
import app.core.FeatureFlags
import resources.AnimIds as AnimationIds
import resources.DrawableIds as ImageIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import result.ActivityResultHandler
import app.analytics4.ScreenName
import app.session.NtbSessionManager
import app.lottie.fields.BaseStatusFragment.StatusActionListener
import app.lottie.fields.BaseStatusFragment.StatusButton
import app.lottie.fields.BaseStatusFragment.StatusData
import app.lottie.fields.InjectableStatusFragment as StatusFragment
import tw.k0
import androidx.activity.result.a
import androidx.activity.result.b
import app.ui.util.i
import app.ui.util.t
import app.util3.getAppComponent
import app.util3.openAuthLink

class ValrevanMfaChallengeActivity : MfaActivity<MfaChallengeInjector>(),
    StatusActionListener, MfaChallengeNoAuthenticatorErrorFragment.MfaChallengeNoAuthenticatorErrorListener {

    @Inject
    lateinit var ntbSessionManager: NtbSessionManager

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingMacUserAccountRepository: MacUserAccountRepository

    private lateinit var threeFaDeregistrationAuthenticatorLauncher: ActivityResultHandler

    /**
     * Built on first read from the injected featureFlagManager, so it must not be read before
     * onMfaStarted has injected this activity.
     */
    private val featureFlag: MfaFeatureFlag by lazy { featureFlagManager.toMfaFeatureFlag() }

    override val flowName: String
        get() = getString(ResourceIds.mfa_challenge_flow_name)

    // Application id of the authenticator app
    override val activityId: String
        get() = "au.com.valrevan.authenticator"

    override val analyticsActionTag: String
        get() = "064149FB65A5C0A5D71E28EEB6F5FF1BA71E50EDFA46C7E3CF0DE50C948D5CC5"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including recreation, so the lateinit launcher is set
        // before showPhone (deregistration) can use it.
        initAuthenticatorLauncher()
    }

    override fun onResume() {
        super.onResume()
        // No user, cancel the time out listener
        if (mBankingMacUserAccountRepository.getAllMBankingMacUserAccounts(true).isEmpty()) {
            ntbSessionManager.removeTimeOutListener(this)
        }
    }

    /**
     * Registers a handler on the base activityLauncher for the authenticator app id; each result
     * goes straight to presenter.handleActivityResult.
     */
    private fun initAuthenticatorLauncher() {
        threeFaDeregistrationAuthenticatorLauncher = ActivityResultHandler(
            this,
            activityLauncher,
            activityId
        ) {
            presenter.handleActivityResult(it.b(), it.a())
        }
    }

    /**
     * Records the denied-screen analytics event only when the current mfaAction is biometric
     * deregistration; for any other action it does nothing.
     */
    private fun showBiometricDeregistrationDenied() {
        if(mfaAction == "BIOMETRICS_DEREGISTRATION") {
            analytics.trackScreenWithDefaults(ScreenName.BIOMETRICS_MGMT_DEREGISTRATION_DENIED.label)
        }
    }

    /**
     * productType is ignored; every action is routed to the no-authenticator error screen.
     */
    override fun startAction(mfaAction: String, productType: String?) {
        showFragment("fragment_no_authenticator_error") { createNoAuthenticatorErrorFragment(mfaAction) }
    }


    /**
     * Title of the declined screen; set before [showDeclined] shows it.
     */
    private var declinedTitle: String = ""

    override fun setDeclinedTitle(title: String) {
        declinedTitle = title
    }

    /**
     * Goes through showMessage, so a declined deregistration is tracked as well, and the title
     * shown is whatever setDeclinedTitle stored last.
     */
    override fun showDeclined() {
        showMessage(declinedTitle)
    }

    /**
     * The denied screen's only button is Close, which comes back as BTN_CLOSE and ends in
     * presenter.onBackPressed via onNavigationClick.
     */
    override fun showMessage(txt: String) {
        showBiometricDeregistrationDenied()
        showFragment("fragment_action_denied") { createActionDeniedFragment(txt)}
    }
    override fun showMoreOptions() {
        showFragment("fragment_sms_code") { createSmsCodeFragment() }
    }

    /**
     * Shown through showStatus rather than showFragment. Its two buttons report
     * BTN_RETURN_TO_LOGIN and BTN_CALL to onStatusButtonClick, and the phone number appears in
     * both the subtitle and the call button label.
     */
    override fun showHardLocked(phoneNumber: String) {
        showStatus(
            StatusData(
                title = "Sorry!\nYour account has\nbeen locked",
                imageResId = DrawableIdsD.lockedImage,
                subtitle = "Call us on " + phoneNumber,
                buttons = listOf(
                    StatusButton(
                        "Return to log in",
                        BTN_RETURN_TO_LOGIN
                    ),
                    StatusButton(
                        "Call " + phoneNumber,
                        BTN_CALL
                    )
                )
            ), true
        )
    }

    override fun onStatusButtonClick(btnId: Int) {
        // BTN_CALL hands over to presenter.showNextStep instead of dialling here, and any id not
        // listed falls back to presenter.onBackPressed.
        when (btnId) {
            BTN_RETURN_TO_LOGIN -> {
                presenter.showLockedOut()
            }
            BTN_CALL -> {
                presenter.showNextStep()
            }
            BTN_CLOSE -> {
                onNavigationClick()
            }
            else -> {
                presenter.onBackPressed()
            }
        }
    }

    override fun onNavigationClick() {
        presenter.onBackPressed()
    }

    /**
     * Fixed at false for this activity, whatever the device supports.
     */
    override fun isBiometricAvailable(): Boolean = false

    override fun launchAuthenticator(mfaAction: String) {
        analytics.trackScreenWithDefaults(ScreenName.GOTO_AUTHENTICATOR.label)
        showFragment("fragment_push_notification_via_authenticator") {
            createPushNotificationViaAuthenticatorFragment(mfaAction)
        }
    }

    /**
     * While an NTB session exists the expiry is swallowed; only without one does the base class
     * handle it.
     */
    override fun onSessionExpired(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
        if (!ntbSessionManager.hasNtbSession()) {
            super.onSessionExpired(errorMessage, shouldShowBiometricLogin)
        }
    }

    /**
     * Shows SmsCodeInfoFragment under the fragment_loading tag.
     */
    override fun showLockout() {
        showFragment("fragment_loading") { createLoadingFragment() }
    }

    override fun showMethodSelection() {
        showFragment("fragment_switch") { createSwitchFragment() }
    }

    override fun showChallengeType(challengeType: MfaService.ChallengeType) {
        throw RuntimeException("This should never happen when isCanShowRetryChallengeScreen returns false")
    }
    override fun showSoftLock(timeMsSoftLockStart: Long, timeMsSoftLockEnd: Long) {
        showFragment("fragment_soft_lock") { createSoftLockFragment(timeMsSoftLockStart, timeMsSoftLockEnd) }
    }

    /**
     * Shows the rolling code screen under its own tag.
     */
    override fun showLockedOut() {
        showFragment("fragment_rolling_code") { createRollingCodeFragment() }
    }

    override fun showChallengeQuestions(mfaQuestions: MfaQuestions) {
        showFragment("fragment_question") { createQuestionFragment(mfaQuestions) }
    }

    /**
     * Needs THREE_FA_ENABLED on; with it off, no fragment is shown, only a warning dialog naming
     * BIOMETRICS_3FA.
     */
    override fun showBiometricChallenge() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.THREE_FA_ENABLED.flagName)) {
            analytics.trackScreenWithDefaults(ScreenName.GOTO_AUTHENTICATOR_OTHER_DEVICE.label)
            showFragment("fragment_3fa_challenge") { createThreeFaFragment() }
        } else {
            showWarningDialog(
                title = "Air ball",
                message ="Challenge type ${MfaService.ChallengeType.BIOMETRICS_3FA} is not supported yet"
            )
        }
    }

    /**
     * Does nothing while canProceed is false. Only a biometric deregistration with the 3FA
     * deregistration flag on goes through the handler set up in onCreate, whose result reaches
     * presenter.handleActivityResult; every other case uses the base behaviour.
     */
    override fun showPhone(activityId: String, mac: String, mfaAction: String) {
        if (!canProceed) return
        if(mfaAction == "BIOMETRICS_DEREGISTRATION" && featureFlag.isThreeFaAndDeregistrationEnabled()) {
            threeFaDeregistrationAuthenticatorLauncher.launchAuthentication(activityId, mac, mfaAction)
        } else {
            super.showPhone(activityId, mac, mfaAction)
        }
    }

    override fun showOptions() {
        analytics.trackScreenWithDefaults(ScreenName.GOTO_AUTHENTICATOR_OTHER_DEVICE.label)
        showFragment("fragment_push_notification") { createPushNotificationFragment() }
    }

    override fun onAuthCodeReceived(authCode: String) {
        openAuthLink(authCode)
    }

    /**
     * Returns early when a fragment with this tag is already visible, so repeated presenter calls
     * do not stack the same screen or replay its animation. fragmentCreator is only invoked after
     * that check, so any side effects inside a creator are skipped too. The same enter and exit
     * animations are used for both the forward and the back direction.
     */
    private fun showFragment(tag: String, fragmentCreator: () -> Fragment) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment.isVisible) return
        val enter = AnimationIds.enter
        val exit = AnimationIds.exit
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit, enter, exit)
            .t(ViewIds.fragmentContainer, fragmentCreator(), tag)
            .i()
    }

    private fun createThreeFaFragment(): Fragment {
        return MoreOptionsFragment.newInstance(challengeTypeHasMoreOptions)
    }

    private fun createActionDeniedFragment(message: String): Fragment {
        return StatusFragment.newInstance(
            StatusData(
                title = message,
                imageResId = ImageIds.actionDenied,
                buttons = listOf(StatusButton("Close", BTN_CLOSE))
            )
        )
    }

    private fun createRollingCodeFragment(): Fragment {
        return RollingCodeFragment.newInstance()
    }

    private fun createLoadingFragment(): Fragment {
        return SmsCodeInfoFragment.newInstance()
    }

    /**
     * Before building the fragment this calls showInfo and exit with CLOSE. Because showFragment
     * runs creators only when the screen is not already visible, those calls are skipped in that
     * case.
     */
    private fun createNoAuthenticatorErrorFragment(mfaAction: String): Fragment {
        showInfo("", true)
        exit(ExitHandler.ExitAction.CLOSE)
        return MfaActionFragment.newInstance(mfaAction)
    }

    /**
     * With THREE_FA_ENABLED off, this falls back to OtherOptionsFragment. The entered code is read
     * first but is only used when the flag is on.
     */
    private fun createPushNotificationFragment(): Fragment {
        val productCode = presenter.getEnteredCode()
        if (!featureFlagManager.isFeatureEnabled(FeatureFlag.THREE_FA_ENABLED.flagName)) {
            return createSecondaryOptionsFragment()
        }
        return ChallengeHelpFragment.newInstance(challengeTypeHasMoreOptions, productCode.k0("PB"))
    }

    private fun createPushNotificationViaAuthenticatorFragment(mfaAction: String): Fragment {
        return GoToAuthenticatorFragment.newInstance(mfaAction)
    }

    private fun createSecondaryOptionsFragment(): Fragment {
         return OtherOptionsFragment.newInstance(challengeTypeHasMoreOptions)
    }

    private fun createQuestionFragment(mfaQuestions: MfaQuestions): Fragment {
        return MfaQuestionsFragment.newInstance(mfaQuestions)
    }

    private fun createSmsCodeFragment(): Fragment {
        return SmsFragment.newInstance()
    }

    private fun createSwitchFragment(): Fragment {
        return OtherWayFragment.newInstance()
    }

    private fun createSoftLockFragment(timeMsSoftLockStart: Long, timeMsSoftLockEnd: Long): Fragment {
        return SoftLockFragment.newInstance(timeMsSoftLockStart, timeMsSoftLockEnd)
    }

    override fun createStatusFragment(statusData: StatusData): Fragment =
        StatusFragment.newInstance(statusData)

    override fun onDismiss() {
        presenter.clearInput()
    }

    override fun refreshChallenge() {
    }

    /**
     * Builds the challenge component from the app component and an MfaAccountFlow holding these
     * arguments plus several feature flag names. When mac is null, the default account's mac is
     * used instead, and that can itself be null when there is no default account.
     */
    override fun onMfaStarted(
        activityId: String,
        analyticsActionTag: String,
        mfaAction: String,
        mac: String?,
        productType: String?
    ) {
        val component = getAppComponent()
        val injector = DaggerMfaChallengeComponent.builder()
            .setAppModule(component)
            .setChallengeModule(
                MfaAccountFlow(
                    component.macUserAccountRepository(),
                    activityId,
                    analyticsActionTag,
                    mfaAction,
                    FeatureFlag.MFA_CHALLENGE_SAME_DEVICE.flagName,
                    "",
                    FeatureFlag.ENABLE_ROLLING_CODE_FOR_ALL_MFA.flagName,
                    FeatureFlag.THREE_FA_ENABLED.flagName,
                    component.featureFlags().toMfaFeatureFlag(),
                    mac ?: component.macUserAccountRepository().getDefaultMacUserAccount()?.mac,
                    productType
                )
            ).build()
        // The component is assigned before inject. inject fills the @Inject fields that onResume,
        // onSessionExpired and featureFlag read.
        this.component = injector
        this.component.inject(this)
    }

    companion object {
        /**
         * Distinct ids that the status screens built here report back to onStatusButtonClick.
         */
        private const val BTN_RETURN_TO_LOGIN = 1990
        private const val BTN_CALL = 1991
        private const val BTN_CLOSE = 1992

        /**
         * analyticsActionTag defaults to action, and a null productType passes a null product name
         * to buildArgs.
         */
        fun createIntent(
            context: Context,
            activityId: String,
            action: String,
            analyticsActionTag: String = action,
            mac: String? = null,
            productType: ProductComboType? = null
        ) =
            Intent(context, ValrevanMfaChallengeActivity::class.java).apply {
                putExtras(
                    MfaActivity.buildArgs(
                        activityId,
                        analyticsActionTag,
                        action,
                        mac,
                        productType?.analyticsName
                    )
                )
            }

    }
}
