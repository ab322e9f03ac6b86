/*
 * Declares a Dagger module that builds app-wide services from the Application it is given, such as
 * the session manager, environment, repositories, navigation and device identity. Dagger calls
 * each provider to satisfy injected types. Providers marked Singleton run once per component, and
 * the others run on every injection. Several providers read feature flags or remote config when
 * they build their object, so those values are fixed for the life of a singleton. The
 * NtbSessionManager singleton is handed out as SessionManager and HttpStatusTracker, and the
 * main-thread Handler feeds both the executor binding and the session manager.
 */
package app.di3

import wallpaper.presenter.WallPaperPresenter
import wallpaperpresenter.WallpaperPresenterImpl
import connectivity.ConnectivityMonitor
import activity.ActivityLauncher
import activity.ActivityLauncherImpl
import analytics2.Analytics
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.auth.oauthv3.OAuthV3MigrationHelper
import app.cache2.Cache
import app.cache2.SwitchableCache
import app.core.FeatureFlags
import app.core.clampToInt
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isOAuthV3
import app.data.EncryptedRepository
import app.device.id.DeviceId
import app.di.AppComponentFactory
import app.environment.EnvironmentListProvider
import app.environment.NtbSessionManagerImpl
import app.environment.EnvironmentProvider
import app.flags.DisabledFeatureToggle
import app.flags.FeatureToggle
import app.intents.ActivityIntentFactory
import app.intents2.AppNavigator
import app.intents2.AppNavigatorImpl
import app.intents2.IntentNavigator
import app.provider2.AppSessionHandler
import app.resources5.ForegroundActivityTracker
import app.resources5.HandlerExecutorImpl
import app.resources5.PendingLaunchCallbacks
import app.resources5.ScheduledExecutor
import app.session.AppEnvironment
import app.session.NtbSessionManager
import app.session.SessionManager
import app.shortcuts.ShortcutHelper
import app.shortcuts.ShortcutRefresher
import app.timezone.CountryLookup
import app.timezone.CountryLookupImpl
import app.useraccount.UserAccountManager
import app.util3.Clock
import app.util3.ContextResourceProvider
import app.util3.ContextUtils
import app.util3.ResourceProvider
import app.util3.SignatureVerifier
import app.util3.SignatureVerifier2
import app.util3.SystemTimeClock
import aichat.AiChatRepository
import aichat.AiChatRepositoryImpl
import api.deprecation.ApiDeprecationTrackerImpl
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.encryption.OAuthKeyStoreImpl
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.miawrepository.aichat.MiawRepositoryImpl
import au.com.valrevan.onboarding.model.tooltip.ToolTipModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.model.TokensLogger
import com.valrevan.service.api.SerializerHelper
import com.valrevan.service.api.aichat.AiChatService
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import dagger.Module
import dagger.Provides
import scheduling.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import serialization2.Serializer
import wallpaper.WallpaperRepository

/**
 * The constructor Application is the single source for Context, AppSessionHandler and
 * AppComponentFactory below. The open providers can be overridden by a subclass module to swap
 * those bindings.
 */
@Module
open class AppModule3(private val application: Application) {

    companion object

    @Provides
    fun provideWallpaperPresenter(
        wallpaperRepository: WallpaperRepository,
        sessionManager: SessionManager,
        uiScheduler: Scheduler,
        analytics: Analytics
    ): WallPaperPresenter {
        // This binding is not scoped, so each injection gets a new presenter that shares the
        // singleton SessionManager.
        return WallpaperPresenterImpl(
            wallpaperRepository,
            sessionManager,
            uiScheduler,
            analytics
        )
    }

    @Provides
    @Singleton
    fun provideSignatureVerifier(): SignatureVerifier = SignatureVerifier2()

    /**
     * The provider is not scoped, so each injection creates a new ConnectivityMonitor over the
     * application Context.
     */
    @Provides
    fun provideContextHolder(context: Context): ConnectivityMonitor = ConnectivityMonitor(context)

    @Provides
    @Singleton
    fun provideContext(): Context = application

    /**
     * The Handler is tied to the main Looper, so anything posted through it runs on the UI thread.
     * It is the one Handler that provideHandlerExecutor and provideNtbSessionManager both receive.
     */
    @Provides
    @Singleton
    fun provideMainHandler() = Handler(Looper.getMainLooper())

    @Provides
    fun provideHandlerExecutor(handler: Handler): ScheduledExecutor = HandlerExecutorImpl(handler)

    @Provides
    @Singleton
    fun provideEventBus() = IntentNavigator()

    /**
     * No new object is built here. The singleton EnvironmentProvider from
     * provideMacEnvironmentProvider is exposed a second time under the EnvironmentListProvider
     * type.
     */
    @Provides
    @Singleton
    fun provideMacEnvironment(macEnvironmentProvider: EnvironmentProvider): EnvironmentListProvider {
        return macEnvironmentProvider
    }

    /**
     * This binds the NtbSessionManager singleton to SessionManager, so every SessionManager
     * consumer shares that instance.
     */
    @Provides
    @Singleton
    open fun provideSessionManager(ntbSessionManager: NtbSessionManager): SessionManager = ntbSessionManager

    /**
     * Passes the literal true and the SCREENSHOT_ALLOWED flag name to PendingLaunchCallbacks.
     * Because the binding is Singleton, one tracker serves the whole app.
     */
    @Provides
    @Singleton
    fun provideScreenshotPolicy(
        featureFlagManager: FeatureFlags,
        activityLauncher: ActivityLauncher
    ): ForegroundActivityTracker = PendingLaunchCallbacks(
        true,
        featureFlagManager,
        FeatureFlag.SCREENSHOT_ALLOWED.flagName,
        activityLauncher
    )

    @Provides
    @Singleton
    @SuppressLint("WrongConstant")
    fun provideAppVersionName(context: Context): String {
        // Any exception in this block, including a null from the !! step, is rethrown as a
        // RuntimeException. A missing version name therefore stops component creation instead of
        // yielding an empty binding.
        return try {
            val packageInfo = ContextUtils.getOwnPackageInfo(context)
            // If getOwnPackageInfo returns null or versionName is null, the !! throws and the
            // catch below handles it.
            packageInfo?.versionName!!
        } catch (e: Exception) {
            throw RuntimeException("Could not get the version name and version code to activate GCM")
        }
    }

    /**
     * This provider is open and not scoped, so a subclass may replace it, and each injection
     * builds a new CountryLookupImpl with CountryLookup.defaultConfig.
     */
    @Provides
    open fun provideAnalyticsRecorder(context: Context, analytics: Analytics): CountryLookup = CountryLookupImpl(
        context,
        analytics,
        CountryLookup.defaultConfig
    )

    @Singleton
    @Provides
    fun provideSecureStorage(context: Context): ResourceProvider = ContextResourceProvider(context)

    @Singleton
    @Provides
    fun provideToolTipModel(
        encryptedRepository: EncryptedRepository,
        @RequestExecutionType requestScheduler: SchedulerProvider
    ): ToolTipModel {
        return ToolTipModelImpl(
            encryptedRepository,
            requestScheduler
        )
    }

    @Singleton
    @Provides
    fun provideAiChatRepository(aiChatService: AiChatService): AiChatRepository {
        return AiChatRepositoryImpl(aiChatService)
    }

    /**
     * Takes the app-level encrypted and typed stores through their qualifiers, which keeps them
     * apart from the user-level stores bound under other qualifiers.
     */
    @Singleton
    @Provides
    fun provideMiawRepository(
        context: Context,
        aiChatService: AiChatService,
        @AppEncryptedRepository appEncryptedRepository: EncryptedRepository,
        remoteConfigProvider: KeyValueStore2,
        environment: AppEnvironment,
        @RequestExecutionType requestScheduler: SchedulerProvider,
        sessionManager: SessionManager,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        @AppRepository repository: TypedPreferences
    ): MiawRepository {
        return MiawRepositoryImpl(
            context,
            aiChatService,
            appEncryptedRepository,
            remoteConfigProvider,
            environment,
            requestScheduler,
            sessionManager,
            macUserAccountEnvironment,
            repository
        )
    }

    @Singleton
    @Provides
    fun provideStorage(context: Context): ShortcutRefresher {
        return ShortcutHelper(context)
    }

    /**
     * The provider is not scoped, so SerializerHelper.getSerializer() is called on every
     * injection.
     */
    @Provides
    fun provideSerializer(): Serializer = SerializerHelper.getSerializer()

    @Singleton
    @Provides
    fun provideClock(): Clock = SystemTimeClock()

    @Provides
    fun provideActivityLauncher(
        sessionManager: SessionManager,
        analytics: Analytics
    ): ActivityLauncher {
        return ActivityLauncherImpl(
            sessionManager,
            analytics
        )
    }

    /**
     * The DEPRECATED_API_HANDLING_ENABLED flag is read once, when the singleton is first built. A
     * later change to the flag does not reach this tracker.
     */
    @Singleton
    @Provides
    fun provideApiDeprecationManager(
        featureFlagManager: FeatureFlags
    ) = ApiDeprecationTrackerImpl(
        featureFlagManager.isFeatureEnabled(
            FeatureFlag.DEPRECATED_API_HANDLING_ENABLED.flagName
        )
    )

    /**
     * Exposes the same ApiDeprecationTrackerImpl singleton under the ApiDeprecationTracker
     * interface, so both types share one state.
     */
    @Singleton
    @Provides
    fun provideApiDeprecationTracker(
        apiDeprecationManager: ApiDeprecationTrackerImpl
    ): ApiDeprecationTracker = apiDeprecationManager

    /**
     * This is a cast, not a wrapper. If the Application does not implement AppSessionHandler, the
     * first request throws ClassCastException.
     */
    @Singleton
    @Provides
    fun provideApplicationProvider(): AppSessionHandler = application as AppSessionHandler

    @Singleton
    @Provides
    fun provideAppComponentProvider(): AppComponentFactory = application as AppComponentFactory

    /**
     * Reads the APIGEE_X_MIGRATION flag only once, and the value is kept in the singleton
     * EnvironmentProvider. The same instance also backs provideMacEnvironment.
     */
    @Singleton
    @Provides
    fun provideMacEnvironmentProvider(
        context: Context,
        featureFlagManager: FeatureFlags
    ) = EnvironmentProvider(
        context.resources,
        featureFlagManager.isFeatureEnabled(FeatureFlag.APIGEE_X_MIGRATION.flagName)
    )

    /**
     * Returns the shared SessionManager as the HttpStatusTracker, so HTTP status reports go to the
     * NtbSessionManager singleton.
     */
    @Provides
    fun provideHttpStatusTracker(sessionManager: SessionManager): HttpStatusTracker =
        sessionManager

    /**
     * This provider is not scoped, so AppEnvironment.create runs on each injection. It combines
     * the account environment with the current value of EnvironmentProvider.get(). A null result
     * makes the !! throw.
     */
    @Provides
    open fun provideEnvironment(
        macEnvironmentProvider: EnvironmentProvider,
        userAccountEnvironment: MBankingMacUserAccountEnvironment
    ): AppEnvironment {
        return AppEnvironment.create(
            userAccountEnvironment.environment,
            macEnvironmentProvider.get()
        )!!
    }

    /**
     * Builds the session manager from app-level stores, both caches and the account environment.
     * The OAuth v3 setting comes from macUserAccountEnvironment, not from the feature flags. The
     * THREE_FA_ENABLED flag name is passed through for the manager to look up itself.
     */
    @Singleton
    @Provides
    open fun provideNtbSessionManager(
        @AppRepository repository: TypedPreferences,
        cache: Cache,
        ntbCache: SwitchableCache,
        encryption: Encryptor,
        @AppEncryptedRepository encryptedRepository: EncryptedRepository,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        applicationProvider: AppSessionHandler,
        handler: Handler,
        featureFlagManager: FeatureFlags,
    ): NtbSessionManager {
        // It gets its own HandlerExecutorImpl over the injected main-thread Handler rather than
        // the ScheduledExecutor binding. Its TokensLogger writes to the same app-level encrypted
        // repository that is passed as mEncryptedRepository.
        return NtbSessionManagerImpl(
            repository = repository,
            encryption = encryption,
            mEncryptedRepository = encryptedRepository,
            mBankingMacUserAccountRepository = mBankingMacUserAccountRepository,
            mBankingMacUserAccountEnvironment = macUserAccountEnvironment,
            applicationProvider = applicationProvider,
            mCache = cache,
            ntbCache = ntbCache,
            scheduledExecutor = HandlerExecutorImpl(handler),
            mTokensLogger = TokensLogger(encryptedRepository),
            isOAuthV3Enabled = macUserAccountEnvironment.isOAuthV3Enabled,
            featureFlagManager = featureFlagManager,
            threeFaEnabledFeatureFlagName = FeatureFlag.THREE_FA_ENABLED.flagName
        )
    }

    @Provides
    fun provideApplicationNavigator(
        mboAppNavigator: ActivityIntentFactory,
        accountEnvironment: MBankingMacUserAccountEnvironment
    ): AppNavigator {
        // The isMbo() result is taken when each navigator is built. Because this binding is not
        // scoped, every injection reads it again.
        return AppNavigatorImpl(mboAppNavigator, accountEnvironment.isMbo())
    }

    @Provides
    fun provideFeatureToggle(): FeatureToggle {
        return DisabledFeatureToggle()
    }

    @Provides
    @Singleton
    @Named("InputHelpersForMock")
    open fun provideInputHelpersForMock(): Boolean = true

    @Provides
    @Singleton
    fun provideDeviceId(context: Context): DeviceId {
        // Uses the Secure ANDROID_ID and falls back to Build.SERIAL only when that lookup returns
        // null. The value is fixed for the component's life because the binding is Singleton.
        return DeviceId(
            "" + (Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: Build.SERIAL)
        )
    }

    /**
     * The remote-config long for the biometric key timeout is converted to Int by clampToInt and
     * read only once, when the singleton key store is first built.
     */
    @Provides
    @Singleton
    fun provideOAuthKeyDataStore(
        remoteConfig: KeyValueStore2
    ,): OAuthKeyStore = OAuthKeyStoreImpl(
        remoteConfig.getLong("oauth_biometric_key_authenticated_timeout_seconds").clampToInt()
    )

    /**
     * Builds the OAuth v3 migration helper over both app-level and user-level stores. Its OAuth v3
     * switch comes from featureFlagManager.isOAuthV3(), which may differ from the environment
     * value that provideNtbSessionManager uses.
     */
    @Provides
    @Singleton
    fun provideRepositoryHub(
        @AppRepository appLevelRepository: TypedPreferences,
        @UserRepository userLevelRepository: TypedPreferences,
        @AppEncryptedRepository appEncryptedRepository: EncryptedRepository,
        @UserEncryptedRepository userEncryptedRepository: EncryptedRepository,
        userRepository: UserService2,
        userAccountRepository: UserAccountManager,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        deviceManagementRepository: DeviceManagementRepository,
        featureFlagManager: FeatureFlags,
        appComponentProvider: AppComponentFactory,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment
    ): OAuthV3MigrationHelper {
        return OAuthV3MigrationHelper(
            appLevelRepository,
            userLevelRepository,
            appEncryptedRepository,
            userEncryptedRepository,
            userRepository,
            userAccountRepository,
            mBankingMacUserAccountRepository,
            deviceManagementRepository,
            featureFlagManager.isOAuthV3(),
            macUserAccountEnvironment,
            appComponentProvider
        )
    }
}
