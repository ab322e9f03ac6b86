package au.com.valrevan.authentication.view.activity

import app.account.MacUserAccountRepository
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.core.FeatureFlags
import app.authentication.di.RecoverDetailsResultComponent
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import app.intents2.IntentNavigator
import recover.modules.SupportModule
import app.auth3.AccountRecoveryActivity
import recovery.RecoveryFailedData
import app.auth3.SuccessMacSentPayload
import app.auth3.SuccessPasswordResetPayload
import app.auth3.SuccessUnlockMacPayload
import app.resources5.TypeEightIds
import app.resources5.ViewIds
import app.util3.getAppComponent

/**
 *  [AccountRecoveryActivity] implementation that overrides [continueToLogin] to go back to the banking app's login
 *  when [macUserAccountRepository] is loaded.
 */
class ValrevanRecoverDetailsResultActivity : AccountRecoveryActivity() {

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Clears the cache before finishing the task's activities
     */
    override fun finishAffinity() {
        // The cache is cleared before super.finishAffinity(), so it is emptied even when this is
        // called from continueToLogin.
        macUserAccountRepository.clearCache()
        super.finishAffinity()
    }

    @Inject
    lateinit var macUserAccountRepository: MacUserAccountRepository

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    override fun continueToLogin(mac: String?) {
        // isLoaded is read before finishAffinity(), because finishAffinity() clears the repository
        // cache.
        if (macUserAccountRepository.isLoaded()) {
            finishAffinity()
            // The login screen is launched after the task's activities are told to finish, so this
            // screen is not left beneath it.
            activityLauncher.launch(this, mBankingAppNavigator.openLoginAddMac())
        } else
            forwardToMac("login", mac)
    }

    /**
     * This is resolved on first use in onCreate, after super.onCreate. It stays null if the layout
     * has no recoverBackground view, hence the safe calls below.
     */
    private val imageView by lazy { findViewById<ImageView>(ViewIds.recoverBackground) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The NTB feature flag picks the background: the NTB image when enabled, the default image
        // otherwise.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            imageView?.setImageResource(TypeEightIds.ntbBackground)
        }
        else {
            imageView?.setImageResource(TypeEightIds.defaultBackground)
        }
    }

    override fun injectDependencies() {

        // This fills the @Inject fields, which onCreate and continueToLogin read.
        RecoverDetailsResultComponent.builder()
                .setAppComponent(getAppComponent())
                .setModule(SupportModule())
                .build()
                .injectRecoverDetailsResultActivity(this)
    }

    companion object {
        /**
         * Create an [Intent] to start [ValrevanRecoverDetailsResultActivity] to display a failed recovery
         *
         * @param context the calling Context
         * @param data information about the failure
         */
        fun createRecoverFailedIntent(context: Context, data: RecoveryFailedData): Intent =
            Intent(context, ValrevanRecoverDetailsResultActivity::class.java).apply {
                // Each factory stores its payload under its own extra key, so an intent from one
                // factory carries only that result.
                putExtra("dataRecoverFailed", data)
            }

        /**
         * Create an [Intent] to start [ValrevanRecoverDetailsResultActivity] to display that the MAC was sent
         *
         * @param context the calling Context
         * @param data information for how to show the success
         */
        fun createRecoverSuccessMacIntent(context: Context, data: SuccessMacSentPayload): Intent =
            Intent(context, ValrevanRecoverDetailsResultActivity::class.java).apply {
                putExtra("dataRecoverSuccessMac", data)
            }

        /**
         * Create an [Intent] to start [ValrevanRecoverDetailsResultActivity] to display a successful password reset
         *
         * @param context the calling Context
         * @param data information for how to show the success
         */
        fun createRecoverSuccessPasswordIntent(context: Context, data: SuccessPasswordResetPayload): Intent =
            Intent(context, ValrevanRecoverDetailsResultActivity::class.java).apply {
                putExtra("dataRecoverSuccessPassword", data)
            }

        /**
         * Create an [Intent] to start [ValrevanRecoverDetailsResultActivity] to display a successful MAC unlock
         *
         * @param context the calling Context
         * @param data information for how to show the success
         */
        fun createUnlockSuccessMacIntent(context: Context, data: SuccessUnlockMacPayload): Intent =
            Intent(context, ValrevanRecoverDetailsResultActivity::class.java).apply {
                putExtra("dataUnlockSuccessMac", data)
            }
    }
}
