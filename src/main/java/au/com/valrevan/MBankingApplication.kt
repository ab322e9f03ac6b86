/*
 * Builds and caches one dependency-injection component per MAC profile and business channel, and
 * hands the current one to callers through createAppComponent. A build derives a device-bound AES
 * key, assembles AppComponent2 through createServiceComponentBuilder, then runs a chain of checks:
 * the encryption smoke test, the OAuth v3 rollback, session clearing and preference migration.
 * Each failing or state-changing check wipes storage and recurses to build afresh. The map and
 * currentComponent are shared state; createAppComponent, resetAllAppComponents,
 * clearInactiveComponents and resetAppComponent lock on the map. onCreate builds the first
 * component before tracking, emoji and analytics start-up, because those steps read
 * currentComponent.
 */
package au.com.valrevan

import android.app.ActivityManager
import android.net.TrafficStats
import android.os.Build
import android.os.StrictMode
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import app.provider.ApiModule
import app.di3.AppLevelModule
import app.di3.AppModule
import app.di3.AppModule2
import app.di3.AppModule3
import app.di3.AppModule4
import app.di3.CoreModule
import app.di3.SchedulerModule
import app.di3.ServiceModule
import au.com.valrevan.encryption.EncryptionException
import au.com.valrevan.repository.support.model.UserBusinessChannel
import base.BaseApplication
import app.analytics5.MeltaTecSdk
import app.analytics5.SessionManager as MeltaTecSessionManager
import app.core.ApiException2
import app.core.SharedPreferencesStore as DeviceStorageRepository
import app.core.FeatureFlags
import app.core.TypedPreferences
import app.core.WrappedException
import app.analytics4.CrashlyticsAnalytics
import crypto.CryptoSetup
import app.crypto.Encryptor
import app.crypto.ErrorPassthroughEncryptor
import app.crypto.PasswordAesEncryptor
import app.crypto.RepositoryEncryptor
import app.crypto.RsaEncryptor
import app.di2.LottieModule
import app.di2.RepositoryModule
import app.di.AppComponent
import app.di.AppComponent2
import app.di.AppComponentFactory
import mfa.activity.UserDirectory
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isOAuthV3
import app.dashboard.feature.isOAuthV3Rollback
import analytics2.AnalyticsTree
import app.di.providers.AppConfigModule
import app.di.providers.RepositoryModule as MboRepositoryModule
import app.di.providers.ServiceModule as MboServiceModule
import app.session.AppEnvironment
import startup.StartupInitializer
import tracing.ClickTracer
import androidx.core.provider.FontRequest
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins

open class MBankingApplication : BaseApplication(), AppComponentFactory, UserDirectory {
    companion object

    /**
     * The component last returned by createAppComponent. It is null after a reset until the next
     * createAppComponent call finds or builds one.
     */
    private var currentComponent: AppComponent? = null
    /**
     * Keyed by buildMacKey results such as "123_X" or "NO_MAC", plus a null key for lookups made
     * with no macId and no current component.
     */
    private val macProfileToAppComponentMap = mutableMapOf<String?, AppComponent>()
    /**
     * Re-entrancy guard: resetAllAppComponents calls createAppComponent, which can build a new
     * component and reach handleOAuthV3Expiry again; while the flag is set, that nested call
     * returns false instead of resetting again.
     */
    private var isCheckingOAuthV3 = false

    /**
     * Returns true only when the component's environment has OAuth v3 enabled while the OAuth v3
     * flag is off and the rollback flag is on; it then wipes every component, so the caller must
     * rebuild.
     */
    private fun handleOAuthV3Expiry(appComponent: AppComponent): Boolean {
        if (isCheckingOAuthV3) return false
        var didReset = false
        isCheckingOAuthV3 = true
        val featureFlagManager = appComponent.featureFlags()
        if (appComponent.macUserAccountEnvironment().isOAuthV3Enabled &&
            !featureFlagManager.isOAuthV3() &&
            featureFlagManager.isOAuthV3Rollback()
        ) {
            resetAllAppComponents()
            didReset = true
        }
        isCheckingOAuthV3 = false
        return didReset
    }

    /**
     * Replaces the calling thread's policy with one that permits everything. Called from onCreate
     * on the main thread before the first component build reads storage.
     */
    private fun allowThreadDiskAccess() {
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
    }

    /**
     * Requests the downloadable "Noto Color Emoji Compat" font through the FontRequest provider
     * authority and package given here.
     */
    private fun initEmojiCompat() {
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            z3.t_2.b
        )
        val config = n2.e_2(applicationContext, request).b(true)
            .a(EmojiInitCallback())
        n2.a_2.f(config)
    }

    class EmojiInitCallback : n2.a_2.d_2() {
        override fun a(throwable: Throwable) {
            Xx.a_2.v("MBankingApplication").e(throwable)
        }

        override fun b() {
            Xx.a_2.v("MBankingApplication").a("EmojiCompat initialized")
        }
    }

    /**
     * Does nothing unless the MELTATEC feature flag is on. Mock environments and the "sit"
     * environment get the test endpoint and test customer-id name; every other environment gets
     * the production pair.
     */
    private fun startMeltaTec2(featureFlagManager: FeatureFlags, appEnvironment: AppEnvironment) {
        val isMeltaTecEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.MELTATEC.flagName)
        MeltaTecSdk.logInfo("startMeltaTec() isMeltaTecEnabled = $isMeltaTecEnabled")
        if (isMeltaTecEnabled) {
            MeltaTecSdk.logInfo("startMeltaTec() environment ${appEnvironment.name}")
            MeltaTecSdk.setWorker(MeltaTecSessionManager())
            val environmentName: String
            val backupEnvironmentName: String
            if (appEnvironment.isMock || appEnvironment.name == "sit") {
                environmentName = "https://sit.mb1.bank.example"
                backupEnvironmentName = "MELTATEC_TEST_CUSTOMER_ID"
            } else {
                environmentName = "https://mb1.bank.example"
                backupEnvironmentName = "MELTATEC_CUSTOMER_ID"
            }
            // The last argument is true on emulator-like builds. For example, a MODEL of "Android
            // SDK built for x86", or a FINGERPRINT containing "generic" or starting with
            // "google/sdk_gphone64_", makes it true.
            MeltaTecSdk.configure(
                false,
                false,
                false,
                "-mbanking-android-prod",
                Build.FINGERPRINT.contains("generic") ||
                        Build.FINGERPRINT.startsWith("google/sdk_gphone64_") ||
                        Build.MODEL.contains("Emulator") ||
                        Build.MODEL.contains("Android SDK")
            )
            MeltaTecSdk.start(environmentName, backupEnvironmentName, this)
        }
    }

    /**
     * smokeTest receives the ciphertext stored by an earlier launch (null on first run) together
     * with the fixed plaintext. The same literal is then re-encrypted and stored, so the next
     * launch's smokeTest gets a value made by this key.
     */
    @Throws(EncryptionException::class)
    private fun verifyEncryptionKey(
        appLevelRepository: TypedPreferences,
        passwordAesEncryption: PasswordAesEncryptor
    ) {
        passwordAesEncryption.smokeTest(
            appLevelRepository.getStringOrNull("AesEncryptionImplkey"),
            "test string do not change it!"
        )
        val encryptedString = passwordAesEncryption.encrypt("test string do not change it!")
        appLevelRepository.putString("AesEncryptionImplkey", encryptedString)
    }

    private fun plantLogger() {
        Xx.a_2.u(AnalyticsTree(CrashlyticsAnalytics()))
    }

    private fun initUserBehaviorTracking() {
        Ho.t_2.a(
            Lo.u_2.f()
                .h(Lo.j_2.USER_BEHAVIOR)
                .g(true)
                .f(false)
                .e()
        )
    }

    /**
     * Deletes the RSA key. A failure is only logged, so initEncryption still returns false and the
     * caller can reset storage and rebuild.
     */
    private fun clearStoredKeys() {
        try {
            RsaEncryptor(applicationContext).deleteKey()
        } catch (exception: Exception) {
            Xx.a_2.v("MBankingApplication").e(exception)
        }
    }

    /**
     * Returns false, after clearing the RSA key, in two cases: the encryptor is an
     * ErrorPassthroughEncryptor, whose stored throwable is reported, or a PasswordAesEncryptor
     * fails verifyEncryptionKey. Any other Encryptor type passes unchecked. Callers answer false
     * by resetting storage and recursing.
     */
    private fun initEncryption(encryption: Encryptor, storageRepository: TypedPreferences): Boolean {
        if (encryption is ErrorPassthroughEncryptor) {
            Xx.a_2.e(
                EncryptionException(
                    "Failed to prepare encyption module",
                    encryption.throwable
                )
            )
            clearStoredKeys()
            return false
        }
        if (encryption is PasswordAesEncryptor) {
            try {
                verifyEncryptionKey(storageRepository, encryption)
            } catch (exception: Throwable) {
                Xx.a_2.v("MBankingApplication").e(exception)
                Xx.a_2.e(
                    EncryptionException(
                        "Failed to set up encryption - ${exception.message}",
                        exception
                    )
                )
                clearStoredKeys()
                return false
            }
        }
        return true
    }

    /**
     * Each branch that returns a recursive call abandons the component built so far. Only a build
     * that passes every check reaches the lifecycle-callback registration at the end.
     */
    private fun createAppComponent2(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?
    ): AppComponent {

        Xx.a_2.v("MBankingApplication").a("macProfileToAppComponentMap:$macProfileToAppComponentMap")
        Xx.a_2.v("MBankingApplication").a("getAppComponent(macId=$macId, userBusinessChannel=$userBusinessChannel)")
        val applicationContext = applicationContext
        val storageStateObservable = Gu.a_2.y1<String>()
        val deviceStorageRepository = DeviceStorageRepository(applicationContext, storageStateObservable)
        val encryption: PasswordAesEncryptor
        // Falls back to Build.SERIAL when the secure android_id setting is null.
        val deviceId = Settings.Secure.getString(applicationContext.contentResolver, "android_id")
            ?: Build.SERIAL

        // RepositoryEncryptor is handed the device storage. If deriving the key throws, that
        // storage is reset, so the retry starts from empty storage rather than repeating the same
        // state.
        try {
            encryption = RepositoryEncryptor(
                deviceId,
                applicationContext,
                deviceStorageRepository,
                Build.VERSION.SDK_INT
            )
                .key
                .let { PasswordAesEncryptor(it) }
        } catch (e: Throwable) {
            Xx.a_2.e(e)
            deviceStorageRepository.reset()
            return createAppComponent2(macId, userBusinessChannel)
        }

        val componentValue =
            createServiceComponentBuilder(
                macId,
                userBusinessChannel,
                deviceStorageRepository,
                encryption
            )
                .build()
        if (componentValue != null) {
            // The first check covers the app-level encryptor created above against device storage.
            // The second covers the component's own encryptor and repository, which is reset on
            // failure.
            if (!initEncryption(encryption, deviceStorageRepository)) {
                deviceStorageRepository.reset()
                return createAppComponent2(macId, userBusinessChannel)
            }
            if (!initEncryption(
                    componentValue.encryption(),
                    componentValue.storageRepository()
                )
            ) {
                componentValue.storageRepository().reset()
                return createAppComponent2(macId, userBusinessChannel)
            }
            // Installs the RxJava hooks before initialize, so work scheduled during initialization
            // already passes through them.
            configureRxSchedulers()
            componentValue.initialize()

            // handleOAuthV3Expiry has just reset every component and its storage, so the rebuild
            // reads wiped state.
            if (handleOAuthV3Expiry(componentValue)) {
                return createAppComponent2(macId, userBusinessChannel)
            }

            if (shouldClearSession(componentValue)) {
                return createAppComponent2(macId, userBusinessChannel)
            }
            val migrationHelper = componentValue.oAuthV3MigrationHelper()
            // A true result rebuilds the component so it is created from the migrated preferences.
            if (migrationHelper.migrateUserPreferences()) {
                return createAppComponent2(macId, userBusinessChannel)
            }

            registerActivityLifecycleCallbacks(componentValue.activityLifecycleCallbacks())
        }
        return componentValue!!
    }

    private fun configureRxSchedulers() {
        // Clears every RxJava hook first, including any installed elsewhere, so each build leaves
        // exactly the two handlers below.
        RxJavaPlugins.reset()

        // The wrapper runs when work is scheduled, not when it runs. It tags the scheduling
        // thread's traffic stats with that thread's id and returns the runnable unchanged. For
        // example, on thread id 42 the tag becomes 42 unless it already is.
        val runnableWrapper: (Runnable) -> Runnable = { runnable: Runnable ->
            val threadId = Thread.currentThread().id.toInt()
            if (threadId != TrafficStats.getThreadStatsTag()) {
                TrafficStats.setThreadStatsTag(threadId)
            }
            runnable
        };

        RxJavaPlugins.setScheduleHandler { runnableWrapper(it) }

        val errorHandler: (Throwable) -> Unit = {
            Xx.a_2.v("MBankingApplication")
                .e(WrappedException(it))
        };
        // With a handler set, undeliverable Rx errors are wrapped and logged rather than passed to
        // the thread's uncaught exception handler, as RxJava does by default.
        RxJavaPlugins.setErrorHandler { errorHandler(it) }
    }

    /**
     * Returns true when the OAuth v3 flag is on but the environment is not OAuth v3, and either
     * PIN is disabled or the session is inactive.
     */
    private fun shouldClearSession(componentValue: AppComponent): Boolean {
        val featureFlagManager = componentValue.featureFlags()
        val appEnvironment = componentValue.macUserAccountEnvironment()
        val userRepositoryService = componentValue.userService()
        val userAccountManager = componentValue.userAccountManager()

        if (featureFlagManager.isOAuthV3() &&
            !appEnvironment.isOAuthV3Enabled &&
            (!userRepositoryService.isPinEnabled() ||
                    !userRepositoryService.isSessionActive())
        ) {
            userRepositoryService.clearSession()
            // The pre-OAuth v3 accounts go too, so the rebuilt component's environment is OAuth v3 and
            // this check does not hold again (it would rebuild for ever).
            userAccountManager.clearAccounts()
            return true
        }
        return false
    }


    /**
     * Protected and open, so a subclass can supply a different module set. The same repository and
     * encryptor go to both AppLevelModule and AppModule.
     */
    protected open fun createServiceComponentBuilder(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?,
        appLevelRepository: TypedPreferences,
        appLevelEncryption: Encryptor
    ): AppComponent2.Builder {
        return AppComponent2.newBuilder()
            .appLevelModule(AppLevelModule(appLevelRepository, appLevelEncryption))
            .appModule3(AppModule3(this))
            .appModule2(AppModule2())
            .apiModule(ApiModule())
            .repositoryModule(RepositoryModule())
            .appModule4(AppModule4())
            .schedulerModule(SchedulerModule())
            .coreModule(CoreModule())
            .serviceModule(ServiceModule())
            .appModule(AppModule(macId, userBusinessChannel, appLevelRepository, appLevelEncryption))
            .lottieModule(LottieModule())
            .appConfigModule(AppConfigModule("au.com.valrevan.banking"))
            .mboRepositoryModule(MboRepositoryModule())
            .mboServiceModule(MboServiceModule())
    }

    /**
     * The key embeds the channel's string form. For example, macId "123" with a null channel gives
     * "123_null", and any null macId gives "NO_MAC" whatever the channel.
     */
    protected fun buildMacKey(macId: String?, userBusinessChannel: UserBusinessChannel?) =
        if (macId != null) {
            "${macId}_$userBusinessChannel"
        } else {
            "NO_MAC"
        }

    /**
     * Goes through createAppComponent, so this can rebuild a component when none is current.
     */
    override fun getSessionManager() = createAppComponent().sessionManager()

    /**
     * The lookup key can differ from the storage key. A null-macId lookup on an OAuth v3 component
     * uses the default account's key, and a freshly built component is stored under the key from
     * its own environment, for example "123_X", not under the null key it was looked up with.
     */
    override fun createAppComponent(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?
    ): AppComponent {

        synchronized(macProfileToAppComponentMap) {

            if (macId == null && userBusinessChannel != null) {
                // Only logs; the lookup still proceeds as if macId were null.
                Xx.a_2.e(ApiException2("macId cannot be null, with a valid userBusinessChannel"))
            }

            var macKey = if (macId != null) {
                buildMacKey(macId, userBusinessChannel)
            } else {
                currentComponent?.run {
                    if (macUserAccountEnvironment().isOAuthV3Enabled) {
                        val account = macUserAccountRepository().getDefaultMacUserAccount()
                        buildMacKey(account?.mac, account?.activeChannel)
                    } else {
                        // Non-local return: hands back the current non-OAuth v3 component
                        // unchanged and skips the active-MAC update below.
                        return this
                    }
                }
            }
            var appComponentValue: AppComponent? = macProfileToAppComponentMap[macKey]

            if (appComponentValue == null) {
                appComponentValue = createAppComponent2(macId, userBusinessChannel)
                val appEnvironment = appComponentValue.macUserAccountEnvironment()
                macKey = buildMacKey(appEnvironment.mac, appEnvironment.businessChannel)
                macProfileToAppComponentMap[macKey] = appComponentValue
                Xx.a_2.v("MBankingApplication").a("macProfileToAppComponentMap:$macProfileToAppComponentMap")
            }
            // Runs on cache hits too, so the active MAC always follows the returned component.
            appComponentValue.macUserAccountEnvironment().mac?.let { mac ->
                appComponentValue.activeMacStore().setActiveMac(mac)
            }

            currentComponent = appComponentValue
            return appComponentValue
        }
    }

    /**
     * Under OAuth v3, every channel profile of every account gets its storage and user data reset.
     * createAppComponent switches currentComponent on each pass, so currentComponent is cleared
     * afterwards. The default environment is read before userAccountManager.reset and restored on
     * a freshly created component.
     */
    override fun resetAllAppComponents() {
        synchronized(macProfileToAppComponentMap) {
            val appComponentValue = currentComponent ?: createAppComponent()

            if (appComponentValue.macUserAccountEnvironment().isOAuthV3Enabled) {
                val macRepository = appComponentValue.macUserAccountRepository()

                macRepository.getAllMBankingMacUserAccounts().forEach { account ->
                    account.channelProfiles.forEach {
                        val otherApp = createAppComponent(account.mac, it.businessChannel)

                        otherApp.storageRepository().reset()
                        otherApp.userDataStore().reset()
                    }
                }
                macRepository.reset()
            } else {
                appComponentValue.userService().reset()
            }
            val userAccountManager = appComponentValue.userAccountManager()
            val defaultEnvironment = userAccountManager.getDefaultEnvironment()
            userAccountManager.reset()

            appComponentValue.localCache().reset()
            appComponentValue.activeMacStore().clear()

            currentComponent = null
            createAppComponent()
                .userAccountManager()
                .setDefaultEnvironment(defaultEnvironment)
        }
    }


    /**
     * Takes no lock on the map, unlike the other component-changing methods here.
     */
    override fun clearAccountCache() {
        (currentComponent ?: createAppComponent()).run {
            macUserAccountRepository().clearCache()
        }
    }

    /**
     * Always returns an errored Completable; nothing is removed.
     */
    override fun removeUser(userId: String) =
        Completable.error(ApiException2("Not supported"))

    /**
     * Keeps only the component keyed by the default account's MAC and active channel; every other
     * entry has its callbacks unregistered and is removed. filterKeys builds a separate map, so
     * removing from the live map inside forEach is safe. Nothing changes when there is no current
     * component or no default account.
     */
    override fun clearInactiveComponents() {
        synchronized(macProfileToAppComponentMap) {
            currentComponent?.run {
                val macRepository = macUserAccountRepository()
                val defaultMac =
                    macRepository.getAllMBankingMacUserAccounts().find { it.isDefaultAccount }
                defaultMac?.run {
                    val activeMacKey = buildMacKey(mac, activeChannel)
                    miawRepository.selectMac(mac)
                    val clearAppComponentMap =
                        macProfileToAppComponentMap.filterKeys { it != activeMacKey }
                    clearAppComponentMap.forEach { (macKey, appComponent) ->
                        unregisterActivityLifecycleCallbacks(appComponent.activityLifecycleCallbacks())
                        macProfileToAppComponentMap.remove(macKey)
                    }
                }
            }
        }
    }

    /**
     * A caller asking to keep the session gets the access token and device id saved before the map
     * is cleared. They are restored only when the default account's key is unchanged after the
     * rebuild.
     */
    override fun resetAppComponent(
        macId: String?,
        userBusinessChannel: UserBusinessChannel?,
        keepExistingSession: Boolean
    ) {
        synchronized(macProfileToAppComponentMap) {
            // point the MIAW repository at the given MAC
            currentComponent?.miawRepository?.selectMac(macId)

            // Null when there is no default account, or when its MAC is null and the key would be
            // "NO_MAC".
            val selectedMacKey = currentComponent?.run {
                macUserAccountRepository()?.getDefaultMacUserAccount()
                    ?.run {
                        buildMacKey(mac, activeChannel)
                    }
            }.takeIf { it != "NO_MAC" }

            var selectedSession: Pair<String?, String?>? = null

            if (keepExistingSession) {
                // Saved only when both the access token and the device id are non-blank.
                selectedSession = currentComponent?.sessionManager()?.run {
                    Pair(getAccessToken(), getDeviceId()).takeIf {
                        !(it.first.isNullOrBlank() || it.second.isNullOrBlank())
                    }
                }
            }

            // A null macId removes everything. A macId with a channel removes one key. A macId
            // alone removes every key containing it, ignoring case; for example "ABC" matches both
            // "abc_X" and "abc_Y".
            if (macId == null) {
                macProfileToAppComponentMap
                    .onEach { (_, otherApp) ->
                        unregisterActivityLifecycleCallbacks(otherApp.activityLifecycleCallbacks())
                    }
                    .clear()
            } else if (userBusinessChannel != null) {
                val macKey = buildMacKey(macId, userBusinessChannel)
                macProfileToAppComponentMap[macKey]?.activityLifecycleCallbacks()?.run {
                    unregisterActivityLifecycleCallbacks(this)
                }
                macProfileToAppComponentMap.remove(macKey)
            } else {
                // filter copies the matches first, so removing from the map while iterating them
                // is safe.
                macProfileToAppComponentMap
                    .filter { it.key?.contains(macId, ignoreCase = true) == true }
                    .forEach { (macKey, _) ->
                        macProfileToAppComponentMap[macKey]?.activityLifecycleCallbacks()?.run {
                            unregisterActivityLifecycleCallbacks(this)
                        }
                        macProfileToAppComponentMap.remove(macKey)
                    }
            }

            // The current component's callbacks are unregistered even if it stays in the map.
            // Clearing currentComponent makes the next createAppComponent look up or build afresh.
            currentComponent?.activityLifecycleCallbacks()?.run {
                unregisterActivityLifecycleCallbacks(this)
            }
            currentComponent = null

            if (selectedMacKey != null && selectedSession != null) {
                val activeAppEnvironment = createAppComponent().macUserAccountEnvironment()
                val activeMacKey =
                    buildMacKey(activeAppEnvironment.mac, activeAppEnvironment.businessChannel)
                if (selectedMacKey == activeMacKey) {
                    // The Pair holds the access token first and the device id second, so
                    // refreshTokens receives the device id, then the token.
                    createAppComponent().sessionManager()
                        .refreshTokens(
                            selectedSession.second!!,
                            selectedSession.first!!,
                            "keep existing session after reset"
                        )
                }
            }
        }
    }

    override fun onCreate() {
        ClickTracer.install(this)
        // finish a leftover onboarding task before the application starts

        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Only the first task whose base activity is one of the two onboarding classes is finished
        // and removed.
        activityManager.appTasks
            .find {
                val activity = it.taskInfo.baseActivity
                listOf(
                    "au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2",
                    "au.com.valrevan.banking.login.view.activity.OnBoardingForChannelActivityV2"
                ).contains(activity?.className)
            }
            ?.run {
                finishAndRemoveTask()
            }

        // Runs before super.onCreate and before the first component build, which derives
        // encryption keys.
        CryptoSetup.initialize()

        super.onCreate()

        StartupInitializer.initialize(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        allowThreadDiskAccess()
        plantLogger()
        // The return value is unused; the call sets currentComponent, which every later step
        // reads.
        createAppComponent()

        initUserBehaviorTracking()

        currentComponent?.macUserAccountRepository()?.reloadAccounts()
        // createAppComponent2 already registered these callbacks on a successful build.
        // Unregistering first keeps a single registration instead of a duplicate.
        unregisterActivityLifecycleCallbacks(currentComponent?.activityLifecycleCallbacks())
        registerActivityLifecycleCallbacks(currentComponent?.activityLifecycleCallbacks())
        initEmojiCompat()
        // Analytics starts last, from the current component's feature flags and environment.
        currentComponent?.run {
            startMeltaTec2(featureFlags(), appEnvironment())
        }
    }
}
