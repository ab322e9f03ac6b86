/*
 * Runs the launch screen: it decides whether a tapped notification asks for a different account or
 * channel, reads the launch intent's extras into a NavigationPayload, and builds a component that
 * injects the launch presenter with that payload. The presenter is attached as the view and calls
 * back into openScreen, startActivityDelayed, showWelcome, showForcedUpgrade or
 * startWithSceneTransition to leave the splash. The delayed variants post to mainHandler, and
 * onDestroy clears it, so a pending start is dropped if the splash is destroyed first. The
 * companion builds the intents whose extra keys the activity later reads.
 */
package au.com.valrevan.launch.view.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.notification.model.GeofenceAirportNotification
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.worker.MBRootDetectionWorker
import app.util3.getAppComponent
import app.notification.TappedEvent
import app.launch.di.LaunchPresenterFactory
import app.launch.di.SplashComponent
import launch.presenter.GeofenceAirportNotificationPresenter
import launch.presenter.NavigationPayload
import app.navigation2.IntentNavigationView
import resources.AnimIds
import app.util3.resetAppComponent
import timber.log.Timber
import app.util2.isAtLeastAndroid13
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashActivity : BaseActivity(), IntentNavigationView {

    @Inject
    lateinit var launchPresenter: GeofenceAirportNotificationPresenter

    /**
     * Looked up again on every access rather than cached; only onCreate uses it, to set the
     * auth-code fetch flag.
     */
    private val localSharedPreferences: SharedPreferences
        get() = applicationContext.getSharedPreferences(
            "pref_auth_code_mac",
            Context.MODE_PRIVATE
        )

    private fun initializeApplication() {
        val repository = getAppComponent(this).macUserAccountRepository()
        // The cache and app component are reset only when a default account exists, so a first
        // launch with no account skips both.
        if (repository.hasDefaultMacUserAccount()) {
            repository.clearCache()
            val application = application as? MBankingApplication
            application?.resetAppComponent()
        }
    }

    /**
     * Must run before anything touches launchPresenter, because inject is what fills that lateinit
     * field. Without it, use throws UninitializedPropertyAccessException.
     */
    private fun handleIntentLaunch(switched: NavigationPayload.ProfileSwitchStatus? = null) {
        val action = intent.action
        val content: String? = intent.getStringExtra(Intent.EXTRA_TEXT)
        val alphNumId = intent.getStringExtra("acc_resource_id")
        val accountBsb = intent.getStringExtra("acc_bsb")
        val accountSapId = intent.getStringExtra("acc_sap_nb")
        val accountNumber = intent.getStringExtra("acc_nb")
        val consentId = intent.getStringExtra("not_consent_id")
        val consentType = intent.getStringExtra("not_consent_type")
        val hrefId = intent.getStringExtra("href_id")
        val repriceId = intent.getStringExtra("vrr_reprice_id")
        val conversationId = intent.getStringExtra("conversationId")
        // True only when EXTRA_TEXT is exactly "code"; the same test in onCreate also persists the
        // auth-code fetch flag.
        val isForceAuthCodeFlow = intent.extras?.get(Intent.EXTRA_TEXT) == "code"
        // A missing array gives an empty set, so the payload never carries null here.
        val existingMacs: Set<String> = intent.extras?.getStringArray("auth_code_existing_macs_key")?.toSet()
            ?: emptySet()
        val alertId = intent.getStringExtra("alert_id")
        val forward = intent.getStringExtra("forward")
        val bellNotificationId = intent.getStringExtra("bell_notification_id")
        val payload = NavigationPayload(action, switched, content, alphNumId, accountBsb, accountSapId, accountNumber, consentId, consentType, hrefId, repriceId, conversationId, isForceAuthCodeFlow, existingMacs, alertId, forward, bellNotificationId)
        val notifCategory = intent.getStringExtra("category")
        SplashComponent.builder()
            .appComponent(getAppComponent(this))
            .launchPresenterFactory(LaunchPresenterFactory(this, payload, notifCategory))
            .build()
            .inject(this)
    }

    override fun openScreen(intent: Intent) {
        activityLauncher.startActivity(this, intent)
        this.finish()
    }

    /**
     * The start, finish and transition run together after the delay; leaving the splash at once is
     * what openScreen does instead.
     */
    override fun startActivityDelayed(intent: Intent, time: Long) {
        mainHandler.postDelayed({
            super.startActivity(intent)
            finish()
            overridePendingTransition(AnimIds.enterAnimation, AnimIds.exitAnimation)
        }, time)
    }

    override fun showForcedUpgrade() {
        startActivityDelayed(Intent(this, ForcedUpgradeActivity::class.java), 2000L)
    }

    override fun showWelcome() {
        startActivityDelayed(Intent(this, WelcomeActivity::class.java), 2000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here: any reset of the app component in initializeApplication or
        // resolveProfileSwitch happens before handleIntentLaunch asks getAppComponent for the
        // component it injects from. Injection in turn has to precede super.onCreate and every
        // presenter call below.
        initializeApplication()
        val switched = resolveProfileSwitch(intent)
        handleIntentLaunch(switched)
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // Restores presenter state before onAttach, so the presenter already has any saved state
        // when it first sees the view.
        launchPresenter.restoreInstanceState(savedInstanceState)
        launchPresenter.onAttach(this)

        if (intent.extras?.get(Intent.EXTRA_TEXT) == "code") {
            val editor = localSharedPreferences.edit()
            editor.putBoolean("auth_code_fetch_key", true)
            // commit writes synchronously on the main thread; its boolean result is ignored.
            editor.commit()
        }
        scheduleRootDetectionCheck()
        markNotificationsAsRead()
        handleGeofenceNotification()
    }

    private fun markNotificationsAsRead() {
        // Both keys are always set by createNotificationIntent, so every tap through that intent
        // records one TappedEvent.
        if (intent.extras?.containsKey("MARK_AS_READ") == true &&
            intent.extras?.containsKey("EXTRAS_NOTIFICATION_IDS") == true) {
            analytics.trackEvent(TappedEvent())
        }
    }

    private fun handleGeofenceNotification() {
        intent.extras?.let { bundle ->
            val notification = if (isAtLeastAndroid13()) {
                bundle.getSerializable(
                    "EXTRAS_NOTIFICATION",
                    GeofenceAirportNotification::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(
                    "EXTRAS_NOTIFICATION"
                ) as? GeofenceAirportNotification
            }

            notification?.let { launchPresenter.handleGeofenceAirportNotification(it) }
        }
    }

    private fun scheduleRootDetectionCheck() {
        // Suffixing the package name keeps the unique work name per app. REPLACE cancels any
        // still-pending request with that name, so repeated launches leave at most one queued
        // check.
        val uniqueName = "check_rooted_device" + packageName
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val rootDetectionWorker = OneTimeWorkRequest.Builder(MBRootDetectionWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 2000L, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, rootDetectionWorker)
    }

    override fun onDestroy() {
        super.onDestroy()
        launchPresenter.onDetach()
        // Passing null removes every pending runnable, so delayed starts posted by this activity
        // never fire after destruction.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent) {
        val switched = resolveProfileSwitch(intent)
        // The presenter is rebuilt and re-injected only when a profile switch happened. It is
        // built without the switch status, so the payload's switched field is null. Otherwise the
        // existing presenter is simply re-attached.
        if (switched.isProfileSwitched) {
            handleIntentLaunch()
        }
        super.onNewIntent(intent)
        launchPresenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        launchPresenter.saveInstanceState(outState)
    }

    override fun startWithSceneTransition(intent: Intent) {
        // Carries the account identifier from the launch intent onto the next screen when present.
        val extraMac = this.intent?.extras?.getString("EXTRA_MAC")
        extraMac?.let {
            intent.putExtra("EXTRA_MAC", extraMac)
        }

        mainHandler.postDelayed({
            val actOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
            val options: Bundle? = actOptions.toBundle()
            ContextCompat.startActivity(this, intent, options)
            // Finishing is itself delayed by 1200 ms rather than immediate, so the splash is still
            // around when the transition starts.
            finishDelayed(1200)
        }, 2000L)
    }

    /**
     * Returns true only when OAuth v3 is enabled, a default account exists and the intent names a
     * MAC, and the MAC or channel differs from the active one. The repository must also confirm
     * that channel.
     */
    private fun resolveProfileSwitch(intent: Intent): NavigationPayload.ProfileSwitchStatus {
        val user = getAppComponent(this).macUserAccountEnvironment()
        if (!user.isOAuthV3Enabled) {
            return NavigationPayload.ProfileSwitchStatus(false)
        }
        return try {
            val macRepository = getAppComponent(this).macUserAccountRepository()
            val activeAccount = macRepository.getDefaultMacUserAccount() ?: return NavigationPayload.ProfileSwitchStatus(false)
            val targetMac = intent.getStringExtra("mac")
            val targetAccount = if (targetMac != null) macRepository.getMacUserAccount(targetMac) else null

            val category = intent.getStringExtra("category")
            // A missing channel extra falls back to PB, and an unrecognised value makes fromValue
            // return null, which rules out a switch.
            val channelString = intent.getStringExtra("business_channel") ?: UserBusinessChannel.PB.value
            var targetChannel = UserBusinessChannel.fromValue(channelString)

            if (targetChannel != null) {
                // A go_alerts notification for a shared MAC whose PB profile is added is forced to
                // the PB channel, whatever channel the intent named.
                if (category == "go_alerts" && (targetAccount?.isSharedMac() == true)) {
                    val pbProfile = targetAccount.pbProfile
                    if (pbProfile != null && pbProfile.isProfileAdded) {
                        targetChannel = UserBusinessChannel.PB
                    }
                }
            }

            // Example: active account MAC A on PB. An intent with mac B needs a switch. An intent
            // with mac A and channel PB does not. An intent with mac A and a different valid
            // channel does.
            val needsSwitch = targetMac != null && targetChannel != null &&
                    (targetMac != activeAccount.mac || targetChannel != activeAccount.activeChannel)

            if (needsSwitch) {
                // Read before the app component is reset below, so it reflects the component in
                // use before the switch.
                val hasPbAccounts = getAppComponent(this).bankingAccountRepository().hasPbAccounts()
                val success = macRepository.hasBusinessChannel(targetMac!!, targetChannel!!)

                if (success) {
                    (application as? MBankingApplication)?.resetAppComponent()
                    return NavigationPayload.ProfileSwitchStatus(true, hasPbAccounts)
                }
            }
            NavigationPayload.ProfileSwitchStatus(false)
        } catch (th: Throwable) {
            Timber.tag("BaseActivity").e(th, "Cannot switching profile for notification")
            NavigationPayload.ProfileSwitchStatus(false)
        }
    }

    companion object {
        fun createLaunchIntent(context: Context): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            // NEW_TASK | CLEAR_TOP | CLEAR_TASK
            intent.addFlags(335577088)
            return intent
        }

        /**
         * Only non-null arguments become extras, under the same keys handleIntentLaunch and
         * resolveProfileSwitch read. MARK_AS_READ and the ID list are always added, which is what
         * markNotificationsAsRead checks for.
         */
        fun createNotificationIntent(
            context: Context,
            mac: String? = null,
            businessChannel: String? = null,
            notificationResourceId: String? = null,
            notificationAccountBsb: String? = null,
            notificationSapAccountNumber: String? = null,
            notificationAccountNumber: String? = null,
            notificationConsentId: String? = null,
            notificationConsentType: String? = null,
            hrefId: String?,
            vrrRepriceId: String? = null,
            conversationId: String? = null,
            alertId: String? = null,
            category: String?,
            bellNotificationId: String? = null,
            notificationIdsList: java.util.ArrayList<String>
        ): Intent {
            val intent = Intent(context, SplashActivity::class.java)

            notificationConsentId?.let {
                intent.putExtra("not_consent_id", it)
            }

            notificationConsentType?.let {
                intent.putExtra("not_consent_type", it)
            }

            mac?.let {
                intent.putExtra("mac", it)
            }

            businessChannel?.let {
                intent.putExtra("business_channel", it)
            }

            notificationResourceId?.let {
                intent.putExtra("acc_resource_id", it)
            }

            notificationAccountBsb?.let {
                intent.putExtra("acc_bsb", it)
            }

            notificationSapAccountNumber?.let {
                intent.putExtra("acc_sap_nb", it)
            }

            notificationAccountNumber?.let {
                intent.putExtra("acc_nb", it)
            }

            hrefId?.let {
                intent.putExtra("href_id", it)
            }

            vrrRepriceId?.let {
                intent.putExtra("vrr_reprice_id", it)
            }

            conversationId?.let {
                intent.putExtra("conversationId", it)
            }

            alertId?.let {
                intent.putExtra("alert_id", it)
            }

            category?.let {
                intent.putExtra("category", it)
            }

            bellNotificationId?.let {
                intent.putExtra("bell_notification_id", it)
            }

            intent.putExtra("MARK_AS_READ", true)
            intent.putStringArrayListExtra("EXTRAS_NOTIFICATION_IDS", notificationIdsList)

            // NEW_TASK | CLEAR_TOP | CLEAR_TASK
            intent.addFlags(335577088)
            return intent
        }

        fun createGeofenceIntent(
            context: Context,
            geofenceAirportNotification: GeofenceAirportNotification
        ): Intent {
            val intent = createLaunchIntent(context)
            // The "forward" value reaches the presenter through NavigationPayload, and the
            // notification is read back by handleGeofenceNotification.
            intent.putExtra("forward", "trip")
            intent.putExtra(
                "EXTRAS_NOTIFICATION",
                geofenceAirportNotification
            )
            return intent
        }

        /**
         * A null mac leaves the extra absent, so resolveProfileSwitch sees no target MAC and never
         * switches for this intent.
         */
        fun createLoginIntent(context: Context, mac: String?): Intent {
            val intent = createLaunchIntent(context)
            mac?.let {
                intent.putExtra("mac", it)
            }
            intent.putExtra("forward", "login")
            return intent
        }

    }
}
