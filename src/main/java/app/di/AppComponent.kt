package app.di

import analytics2.AnalyticsTracker
import android.app.Application
import android.content.Context
import android.renderscript.RenderScript
import accounts2.AccountApi
import app.accountsettings.AccountSettingsRepository
import app.cache2.Cache
import app.session.AppEnvironment
import app.useraccount.UserAccountManager
import activity.ActivityLauncher
import aichat.AiChatRepository
import app.announcement.AnnouncementRepository
import com.valrevan.service.api.network.ApiDeprecationTracker
import app.attachment4.AttachmentRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import app.authenticator.AuthenticatorAppProvider
import app.background.BackgroundTaskRunner
import app.background.BackgroundTaskScheduler
import biometric.BiometricAuthStatus
import budget4.BudgetRepository
import app.cache.DataCache
import rallaro.CardService
import app.cdr.CdrRepository
import app.stats.chart.CategoryChartFragment
import app.clock.TimeProvider
import app.closure.AccountClosureInstructionSource
import app.cma.CmaCategoryRepository
import app.consents.ConsentRepository
import app.contacts.ContactSearch
import contactus.data.ContactUsSource
import app.content.ContentCache
import app.content.ContentRepository
import app.coroutines.ApplicationScope
import app.crypto.Encryptor
import app.devicehealth.DeviceHealthSource
import app.devices.DeviceRepository
import app.data.EncryptedRepository
import app.environment.EnvironmentListProvider
import app.errors2.DefaultErrorHandler
import app.mbo.ErrorMessageMapper
import app.errors2.ErrorMessageResolver
import app.errors2.UnknownErrorClassifier
import app.core.FeatureFlags
import app.featurespicker.FeaturesPickerActivity
import melleza.QuabeZaRepository
import app.flags.FeatureToggle
import app.idle.IdleTimer
import app.cache.ImageCacheHelper
import app.imagecropper.ImageCropperActivity
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import app.intents.ActivityIntentFactory
import app.cache2.CacheInvalidator
import app.livechat.helpoptions.DorveNoHelpChecker
import app.account.MacUserAccountRepository
import app.errors2.MacErrorInspector
import app.torrimex.TorriMexRepository
import app.mbo.payments.MboPaymentService
import app.privetro.PriveTroRepository
import app.mfa.MfaActivityApi
import app.intents2.AppNavigator
import app.notification.NotificationService
import app.npp.NppService
import app.ntb.NtbRepository
import app.auth.oauthv3.OAuthV3MigrationHelper
import app.offers.OfferRepository
import onboarding2.OnBoardingRepository
import app.auth.OnboardingStepSource
import app.errors2.PayIdErrorHandler
import app.payee3.PayeeRepository
import app.payee3.PaymentManager
import app.payee3.TimingPaymentSource
import app.payto.PayToRepository
import app.payto.PaymentMandateRepository
import app.payto.PaymentMandateService
import app.errors5.PinErrorMessages
import app.platform.AppInfoProvider
import app.util3.Clock
import app.resources5.ForegroundActivityTracker
import app.core.KeyValueStore
import app.phone.PhoneInfoProvider
import app.util3.ResourceProvider
import app.resources5.ScheduledExecutor
import app.util3.SignatureVerifier
import app.core.TypedPreferences
import app.preference.PreferenceRepository
import app.profile.UserProfileProvider
import app.qualifier.AppNavigation
import repayment2.RepaymentRepository
import reports.ReportService
import app.scheduler.Scheduler
import app.securitysettings.SecuritySettingsRepository
import app.session.SessionManager
import app.shortcuts.ShortcutRefresher
import app.signature.SignatureChecker
import ssl.SslExceptionObserver
import app.statements.StatementDownloader
import app.statements.StatementPreferences
import app.statements.StatementRepository
import app.stats.CategoryStatsRepository
import app.stats.StatsRepository
import app.lottie.fields.InjectableStatusFragment
import app.targetroute.TargetRouteManager
import app.termdeposit.TermDepositMaturityRepository
import app.termdeposit.api.TermDepositRepository
import app.textoverlay.TextOnImageConfigSource
import app.time.ClockAdapter
import app.timezone.CountryLookup
import app.token.TokenProvider
import app.tpa2.TpaRepository
import app.transaction.TransactionRepository
import app.transactions.TransactionDetailsRepository
import app.travel.TravelTileDataSource
import trip.geofence.TripRepository
import app.twofa2.TwoFaRegistrationRepository
import app.auth.UserService2
import app.vrr.VrrRepository
import wallpaper.WallpaperRepository
import app.wallpaperui.WallPaperPresenter
import app.wealth.WealthRepository
import app.whatsnew.WhatsNewPreferences
import whatsnew2.WhatsNewRepository
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.account.model.DisplayEmailModel
import au.com.valrevan.account.model.hint.AccountDetailsScreenToolTipModel
import au.com.valrevan.analytics.firebase.ValrevanFirebaseMessagingService
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.dashboard.model.hint.DashboardScreenToolTipModel
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.geofence.notification.broadcast.GeofenceAirportDismissBroadcastListener
import au.com.valrevan.geofence.receiver.DeviceBootBroadcastReceiver
import au.com.valrevan.geofence.receiver.GeofenceBroadcastReceiver
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.notification.broadcast.SwipeInformationNotificationBroadcastListener
import au.com.valrevan.notification.broadcast.SwipeTransactionNotificationBroadcastListener
import au.com.valrevan.onboarding.model.tooltip.ToolTipModel
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.homeloan.HomeLoanRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.profile.model.SearchAddressRepository
import au.com.valrevan.repository.user.repository.UserRepository
import au.com.valrevan.search.model.SearchModel
import au.com.valrevan.service.DataShareService
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.service.LocationPermissionFeaturesWorker
import au.com.valrevan.trip.worker.CheckUserCountryWorker
import au.com.valrevan.twofa.view.activity.ValrevanTwoFaActivity
import au.com.valrevan.web.WebViewActivity
import au.com.valrevan.worker.RootDetectionWorker
import au.com.valrevan.yearinreview.view.activity.YearInReviewActivity
import com.valrevan.service.api.marketplace.MarketplaceService
import com.valrevan.service.api.threefa.ThreeFaService
import com.squareup.picasso.q_2
import analytics2.Analytics
import android.os.Handler
import android.util.LruCache
import android.graphics.Bitmap
import app.analytics6.AnalyticsService
import app.auth.UserStateListener
import app.cache2.SwitchableCache
import app.cache2.SyncCache
import app.core.KeyValueStore2
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.device.id.DeviceId
import app.di.providers.AppConfigModule
import app.di2.LottieModule
import app.di2.RepositoryModule
import app.di3.AppLevelModule
import app.di3.AppModule
import app.di3.AppModule2
import app.di3.AppModule3
import app.di3.AppModule4
import app.di3.BankingFactory
import app.di3.ChannelClientFactory
import app.di3.ClientFactory2
import app.di3.ConfigProviderFactory
import app.di3.ConsentFactory
import app.di3.CoreModule
import app.di3.SchedulerModule
import app.di3.ServiceModule
import app.di3.SessionFactory3
import app.environment.EnvironmentProvider
import app.provider.ApiModule
import app.provider2.AppSessionHandler
import app.session.NtbSessionManager
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import mbo.MboRepositoryModule
import mbo.MboServiceModule
import serialization2.Serializer
import javax.inject.Named
import javax.inject.Singleton

/**
 * Application-wide dependency graph: exposes shared dependencies and injects
 * members into classes created by the framework.
 */
@Singleton
interface AppComponent {
    /**
     * This is one of three DataCache accessors, with sessionDataCache and persistentDataCache.
     * None carries a qualifier, so the method name alone tells callers which cache they mean.
     */
    fun dataCache(): DataCache

    fun contentRepository(): ContentRepository

    fun tpaRepository(): TpaRepository

    fun keyValueStore(): KeyValueStore

    fun offerRepository(): OfferRepository

    /**
     * This shares the ErrorMessageResolver type with the payment and statement resolvers, so
     * callers pick one by accessor name rather than by type.
     */
    fun cardErrorMessageResolver(): ErrorMessageResolver

    fun payeeRepository(): PayeeRepository

    @Named("InputHelpersForMock")
    fun inputHelpersForMock(): Boolean

    fun statementRepository(): StatementRepository

    fun deviceHealthSource(): DeviceHealthSource

    fun mBankingMacUserAccountEnvironment(): MBankingMacUserAccountEnvironment

    fun announcementRepository(): AnnouncementRepository

    fun phoneInfoProvider(): PhoneInfoProvider

    fun attachmentRepository(): AttachmentRepository

    fun cdrRepository(): CdrRepository

    fun consentRepository(): ConsentRepository

    fun toolTipModel(): ToolTipModel

    fun contactSearch(): ContactSearch

    fun signatureVerifier(): SignatureVerifier

    fun encryptor(): Encryptor

    /**
     * The system creates broadcast receivers, not this graph, so their members are filled here.
     * The call must come before those members are read.
     */
    fun inject(geofenceAirportDismissBroadcastListener: GeofenceAirportDismissBroadcastListener)

    fun torriMexRepository(): TorriMexRepository

    fun mboPaymentService(): MboPaymentService

    fun defaultErrorHandler(): DefaultErrorHandler

    fun priveTroRepository(): PriveTroRepository

    fun errorMessageMapper(): ErrorMessageMapper

    fun ntbRepository(): NtbRepository

    fun foregroundActivityTracker(): ForegroundActivityTracker

    fun imageLoader(): q_2

    fun preferenceRepository(): PreferenceRepository

    fun accountDetailsScreenToolTipModel(): AccountDetailsScreenToolTipModel

    fun userProfileProvider(): UserProfileProvider

    fun sessionManager(): SessionManager

    fun shortcutRefresher(): ShortcutRefresher

    fun inject(featuresPickerActivity: FeaturesPickerActivity)

    fun statsRepository(): StatsRepository

    @AppNavigation
    fun appNavigator(): AppNavigator

    fun deviceManagementRepository(): DeviceManagementRepository

    fun miawRepository(): MiawRepository

    /**
     * The platform also creates this activity, so it is filled by member injection.
     */
    fun inject(twoFaActivity: ValrevanTwoFaActivity)

    fun homeLoanRepository(): HomeLoanRepository

    fun targetRouteManager(): TargetRouteManager

    fun termDepositRepository(): TermDepositRepository

    fun searchModel(): SearchModel

    fun termDepositMaturityRepository(): TermDepositMaturityRepository

    /**
     * This plain String carries no qualifier, so its key is shared with any other unqualified
     * String the graph might expose.
     */
    fun appVersionName(): String

    fun addressModel(): AddressModel

    fun tokenProvider(): TokenProvider

    fun transactionRepository(): TransactionRepository

    /**
     * This is the second ErrorMessageResolver accessor; see cardErrorMessageResolver.
     */
    fun paymentErrorMessageResolver(): ErrorMessageResolver

    fun travelTileDataSource(): TravelTileDataSource

    fun vrrRepository(): VrrRepository

    fun wealthRepository(): WealthRepository

    fun paymentMandateRepository(): PaymentMandateRepository

    fun environmentListProvider(): EnvironmentListProvider

    fun timeProvider(): TimeProvider

    /**
     * The scheduling framework constructs workers, so their dependencies arrive by member
     * injection through this call.
     */
    fun inject(locationPermissionFeatureWorker: LocationPermissionFeaturesWorker)

    fun inject(imageCropperActivity: ImageCropperActivity)

    fun countryLookup(): CountryLookup

    fun macUserAccountRepository(): MacUserAccountRepository

    fun inject(checkUserCountryWorker: CheckUserCountryWorker)

    fun scheduledExecutor(): ScheduledExecutor

    fun userRepository(): UserRepository

    fun dorveNoHelpChecker(): DorveNoHelpChecker

    /**
     * The platform can re-create fragments, so their members are injected here rather than passed
     * in a constructor.
     */
    fun inject(fragment: InjectableStatusFragment)

    fun authenticatorAppProvider(): AuthenticatorAppProvider

    /**
     * This is the second DataCache accessor; see dataCache.
     */
    fun sessionDataCache(): DataCache

    fun typedPreferences(): TypedPreferences

    fun paymentManager(): PaymentManager

    fun securitySettingsRepository(): SecuritySettingsRepository

    fun resourceProvider(): ResourceProvider

    fun appInfoProvider(): AppInfoProvider

    fun threeFaService(): ThreeFaService

    fun inAppCardService(): InAppCardService

    fun contentCache(): ContentCache

    fun statementDownloader(): StatementDownloader

    fun textOnImageConfigSource(): TextOnImageConfigSource

    fun imagePackager(): ImagePackager

    /**
     * This shares the Scheduler type with mainScheduler and is told apart only by accessor name.
     * Swapping the two calls swaps which scheduler a caller gets.
     */
    fun ioScheduler(): Scheduler

    @Named("DashboardModel")
    fun dashboardModel(): DashboardModel

    @Named("InsightsModel")
    fun insightsModel(): DashboardModel

    fun categoryStatsRepository(): CategoryStatsRepository

    fun biometricAuthStatus(): BiometricAuthStatus

    fun budgetRepository(): BudgetRepository

    fun twoFaRegistrationRepository(): TwoFaRegistrationRepository

    fun repaymentRepository(): RepaymentRepository

    fun lottieHelper(): LottieHelper

    fun dashboardScreenToolTipModel(): DashboardScreenToolTipModel

    fun clock(): Clock

    /**
     * This is the third ErrorMessageResolver accessor; see cardErrorMessageResolver.
     */
    fun statementErrorMessageResolver(): ErrorMessageResolver

    fun featureToggle(): FeatureToggle

    fun quabeZaRepository(): QuabeZaRepository

    fun inject(webViewActivity: WebViewActivity)

    fun whatsNewRepository(): WhatsNewRepository

    /**
     * This is the counterpart of ioScheduler, with the same type and no qualifier.
     */
    fun mainScheduler(): Scheduler

    fun onBoardingRepository(): OnBoardingRepository

    fun marketplaceService(): MarketplaceService

    fun inject(swipeTransactionNotificationBroadcastListener: SwipeTransactionNotificationBroadcastListener)

    fun oAuthKeyStore(): OAuthKeyStore

    fun apiDeprecationTracker(): ApiDeprecationTracker

    /**
     * The platform starts services itself, so this one receives its members here.
     */
    fun inject(service: DataShareService)

    fun inject(loadDataBackgroundWorker: LoadDataBackgroundWorker)

    fun contactUsSource(): ContactUsSource

    fun getContext(): Context

    fun getDeviceId(): DeviceId

    fun authorisationRepository(): AuthorisationRepository

    fun wallpaperRepository(): WallpaperRepository

    fun displayEmailModel(): DisplayEmailModel

    fun accountApi(): AccountApi

    fun nppService(): NppService

    fun whatsNewPreferences(): WhatsNewPreferences

    fun reportService(): ReportService

    fun tripRepository(): TripRepository

    fun cmaCategoryRepository(): CmaCategoryRepository

    fun paymentMandateService(): PaymentMandateService

    fun cardService(): CardService

    fun aiChatRepository(): AiChatRepository

    fun deviceRepository(): DeviceRepository

    fun idleTimer(): IdleTimer

    fun inject(activity: YearInReviewActivity)

    fun signatureChecker(): SignatureChecker

    fun inject(geofenceBroadcastReceiver: GeofenceBroadcastReceiver)

    fun sslExceptionObserver(): SslExceptionObserver

    fun imageCacheHelper(): ImageCacheHelper

    fun renderScript(): RenderScript

    fun timingPaymentSource(): TimingPaymentSource

    fun unknownErrorClassifier(): UnknownErrorClassifier

    fun searchAddressRepository(): SearchAddressRepository

    fun cacheInvalidator(): CacheInvalidator

    fun inject(deviceBootBroadcastReceiver: DeviceBootBroadcastReceiver)

    fun applicationScope(): ApplicationScope

    fun backgroundTaskScheduler(): BackgroundTaskScheduler

    fun inject(rootDetectionWorker: RootDetectionWorker)

    fun notificationService(): NotificationService

    /**
     * The platform creates the messaging service, so its members are filled by this call before it
     * handles messages.
     */
    fun inject(valrevanFirebaseMessagingService: ValrevanFirebaseMessagingService)

    fun activityIntentFactory(): ActivityIntentFactory

    fun payToRepository(): PayToRepository

    fun activityLauncher(): ActivityLauncher

    fun macErrorInspector(): MacErrorInspector

    fun payIdErrorHandler(): PayIdErrorHandler

    fun pinErrorMessages(): PinErrorMessages

    fun oAuthV3MigrationHelper(): OAuthV3MigrationHelper

    fun wallPaperPresenter(): WallPaperPresenter

    fun backgroundTaskRunner(): BackgroundTaskRunner

    fun inject(fragment: CategoryChartFragment)

    /**
     * This is the third DataCache accessor; see dataCache.
     */
    fun persistentDataCache(): DataCache

    /**
     * The type is written fully qualified because OffsetApi is not imported in this file.
     */
    fun offsetApi(): app.offset.OffsetApi

    fun feedbackRepository(): FeedbackRepository

    fun analyticsTracker(): AnalyticsTracker

    fun mfaActivityApi(): MfaActivityApi

    fun encryptedRepository(): EncryptedRepository

    fun statementPreferences(): StatementPreferences

    fun intentNavigator(): IntentNavigator

    fun transactionDetailsRepository(): TransactionDetailsRepository

    fun inject(swipeInformationNotificationBroadcastListener: SwipeInformationNotificationBroadcastListener)

    fun onboardingStepSource(): OnboardingStepSource

    fun clockAdapter(): ClockAdapter

    fun accountClosureInstructionSource(): AccountClosureInstructionSource

    fun userService(): UserService2

    /**
     * This hands out the factory that builds components, so code holding this component can build
     * another one through createAppComponent.
     */
    fun appComponentFactory(): AppComponentFactory

    fun featureFlags(): FeatureFlags

    fun accountSettingsRepository(): AccountSettingsRepository

    /**
     * The members below serve the application class, which builds one component for each MAC and
     * channel and resets or drops them as accounts change.
     */
    fun macUserAccountEnvironment(): MBankingMacUserAccountEnvironment

    /**
     * The user's own persistent preferences, read with encryption() when the application checks
     * the component's key.
     */
    fun storageRepository(): TypedPreferences

    fun encryption(): Encryptor

    /**
     * Builds the app-wide singletons that must exist before the first screen: called once the
     * component's encryption has been checked.
     */
    fun initialize()

    fun activityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks

    fun userAccountManager(): UserAccountManager

    fun activeMacStore(): ActiveMacStore

    fun localCache(): Cache

    /**
     * The user's temporary preferences, reset with storageRepository when the user is removed.
     */
    fun userDataStore(): TypedPreferences

    fun appEnvironment(): AppEnvironment

    /**
     * The same repository as miawRepository(), read as a property by the application class.
     */
    val miawRepository: MiawRepository
}

/**
 * The generated implementation of [AppComponent]. Obtain one through newBuilder(), pass the
 * modules, then call build(). Each build() gives a separate graph, so two components never share a
 * singleton; singletons are made once per component behind a double-checked provider.
 */
class AppComponent2 private constructor(
    private val appLevelModule: AppLevelModule,
    private val appModule3: AppModule3,
    private val appModule2: AppModule2,
    private val apiModule: ApiModule,
    private val repositoryModule: RepositoryModule,
    private val appModule4: AppModule4,
    private val schedulerModule: SchedulerModule,
    private val coreModule: CoreModule,
    private val serviceModule: ServiceModule,
    private val appModule: AppModule,
    private val lottieModule: LottieModule,
    private val appConfigModule: AppConfigModule,
    private val mboRepositoryModule: MboRepositoryModule,
    private val mboServiceModule: MboServiceModule,
) : AppComponent {

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }

    class Builder internal constructor() {
        private var appLevelModule: AppLevelModule? = null
        private var appModule3: AppModule3? = null
        private var appModule2: AppModule2? = null
        private var apiModule: ApiModule? = null
        private var repositoryModule: RepositoryModule? = null
        private var appModule4: AppModule4? = null
        private var schedulerModule: SchedulerModule? = null
        private var coreModule: CoreModule? = null
        private var serviceModule: ServiceModule? = null
        private var appModule: AppModule? = null
        private var lottieModule: LottieModule? = null
        private var appConfigModule: AppConfigModule? = null
        private var mboRepositoryModule: MboRepositoryModule? = null
        private var mboServiceModule: MboServiceModule? = null

        // Each setter throws NullPointerException at once for a null module.
        fun appLevelModule(appLevelModule: AppLevelModule): Builder {
            this.appLevelModule = Preconditions.checkNotNull(appLevelModule)
            return this
        }

        fun appModule3(appModule3: AppModule3): Builder {
            this.appModule3 = Preconditions.checkNotNull(appModule3)
            return this
        }

        fun appModule2(appModule2: AppModule2): Builder {
            this.appModule2 = Preconditions.checkNotNull(appModule2)
            return this
        }

        fun apiModule(apiModule: ApiModule): Builder {
            this.apiModule = Preconditions.checkNotNull(apiModule)
            return this
        }

        fun repositoryModule(repositoryModule: RepositoryModule): Builder {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule)
            return this
        }

        fun appModule4(appModule4: AppModule4): Builder {
            this.appModule4 = Preconditions.checkNotNull(appModule4)
            return this
        }

        fun schedulerModule(schedulerModule: SchedulerModule): Builder {
            this.schedulerModule = Preconditions.checkNotNull(schedulerModule)
            return this
        }

        fun coreModule(coreModule: CoreModule): Builder {
            this.coreModule = Preconditions.checkNotNull(coreModule)
            return this
        }

        fun serviceModule(serviceModule: ServiceModule): Builder {
            this.serviceModule = Preconditions.checkNotNull(serviceModule)
            return this
        }

        fun appModule(appModule: AppModule): Builder {
            this.appModule = Preconditions.checkNotNull(appModule)
            return this
        }

        fun lottieModule(lottieModule: LottieModule): Builder {
            this.lottieModule = Preconditions.checkNotNull(lottieModule)
            return this
        }

        fun appConfigModule(appConfigModule: AppConfigModule): Builder {
            this.appConfigModule = Preconditions.checkNotNull(appConfigModule)
            return this
        }

        fun mboRepositoryModule(mboRepositoryModule: MboRepositoryModule): Builder {
            this.mboRepositoryModule = Preconditions.checkNotNull(mboRepositoryModule)
            return this
        }

        fun mboServiceModule(mboServiceModule: MboServiceModule): Builder {
            this.mboServiceModule = Preconditions.checkNotNull(mboServiceModule)
            return this
        }

        /**
         * The modules built from arguments (AppLevelModule, AppModule3, AppModule, AppConfigModule)
         * are required: a missing one throws IllegalStateException naming it. The others default
         * to a new instance.
         */
        fun build(): AppComponent {
            Preconditions.checkBuilderRequirement(appLevelModule, AppLevelModule::class.java)
            Preconditions.checkBuilderRequirement(appModule3, AppModule3::class.java)
            Preconditions.checkBuilderRequirement(appModule, AppModule::class.java)
            Preconditions.checkBuilderRequirement(appConfigModule, AppConfigModule::class.java)
            return AppComponent2(
                appLevelModule!!,
                appModule3!!,
                appModule2 ?: AppModule2(),
                apiModule ?: ApiModule(),
                repositoryModule ?: RepositoryModule(),
                appModule4 ?: AppModule4(),
                schedulerModule ?: SchedulerModule(),
                coreModule ?: CoreModule(),
                serviceModule ?: ServiceModule(),
                appModule!!,
                lottieModule ?: LottieModule(),
                appConfigModule!!,
                mboRepositoryModule ?: MboRepositoryModule(),
                mboServiceModule ?: MboServiceModule(),
            )
        }
    }

    // Scoped bindings: DoubleCheck makes each once, on first use, and keeps it for this component.

    private val contextProvider: Provider<Context> =
        DoubleCheck.provider(Provider { appModule3.provideContext() })

    // The serializer binding is unscoped, so each request asks the module again.
    private val serializerProvider: Provider<Serializer> =
        Provider { appModule3.provideSerializer() }

    private val analyticsServiceProvider: Provider<AnalyticsService> = DoubleCheck.provider(Provider {
        ClientFactory2.provideClient(appLevelModule, contextProvider.get(), serializerProvider.get())
    })

    private val featureFlagsProvider: Provider<FeatureFlags> = DoubleCheck.provider(Provider {
        SessionFactory3.provideSession(appLevelModule, analyticsServiceProvider.get(), serializerProvider.get())
    })

    private val keyValueStore2Provider: Provider<KeyValueStore2> = DoubleCheck.provider(Provider {
        appLevelModule.provideAnalyticsRepository(analyticsServiceProvider.get())
    })

    private val userStateListenerProvider: Provider<UserStateListener> = DoubleCheck.provider(Provider {
        BankingFactory.provideBanking(appLevelModule, analyticsServiceProvider.get())
    })

    private val appVersionNameProvider: Provider<String> =
        DoubleCheck.provider(Provider { appModule3.provideAppVersionName(contextProvider.get()) })

    private val ioSchedulerProvider: Provider<fu.u_2> =
        DoubleCheck.provider(Provider { schedulerModule.provideIoScheduler() })

    private val mainSchedulerProvider: Provider<fu.u_2> =
        DoubleCheck.provider(Provider { schedulerModule.provideMainScheduler() })

    private val schedulerProviderProvider: Provider<SchedulerProvider> = DoubleCheck.provider(Provider {
        schedulerModule.provideSchedulerProvider(ioSchedulerProvider.get())
    })

    private val requestDeduplicatorProvider: Provider<RequestDeduplicator> =
        Provider { ConfigProviderFactory.provideConfig(appModule4) }

    private val timeProviderProvider: Provider<TimeProvider> = DoubleCheck.provider(Provider {
        ConsentFactory.provideConsent(
            appModule4,
            schedulerProviderProvider.get(),
            requestDeduplicatorProvider.get(),
            featureFlagsProvider.get()
        )
    })

    private val analyticsProvider: Provider<Analytics> = DoubleCheck.provider(Provider {
        ChannelClientFactory.provideChannelClient(
            appLevelModule,
            contextProvider.get(),
            analyticsServiceProvider.get(),
            featureFlagsProvider.get(),
            appVersionNameProvider.get(),
            timeProviderProvider.get()
        )
    })

    // App-level storage: the repository and encryptor handed to AppModule by the application.

    private val appRepositoryProvider: Provider<TypedPreferences> =
        DoubleCheck.provider(Provider { appModule.provideAppRepository() })

    private val appEncryptedRepositoryProvider: Provider<EncryptedRepository> = DoubleCheck.provider(Provider {
        appModule.provideAppEncryptedRepository(serializerProvider.get())
    })

    private val userAccountManagerProvider: Provider<UserAccountManager> = DoubleCheck.provider(Provider {
        appModule.provideUserAccountRepository(appEncryptedRepositoryProvider.get())
    })

    private val buildEnvironmentProvider: Provider<String> = DoubleCheck.provider(Provider {
        appModule.provideBuildEnvironment(contextProvider.get(), userAccountManagerProvider.get())
    })

    private val macUserAccountRepositoryProvider: Provider<MacUserAccountRepository> =
        DoubleCheck.provider(Provider {
            appModule.provideMacUserAccountRepository(
                appEncryptedRepositoryProvider.get(),
                buildEnvironmentProvider.get(),
                timeProviderProvider.get(),
                analyticsProvider.get()
            )
        })

    private val macUserAccountEnvironmentProvider: Provider<MBankingMacUserAccountEnvironment> =
        DoubleCheck.provider(Provider {
            appModule.provideMacUserAccountEnvironment(
                userAccountManagerProvider.get(),
                buildEnvironmentProvider.get(),
                macUserAccountRepositoryProvider.get(),
                featureFlagsProvider.get()
            )
        })

    // User-level storage, keyed by the MAC and channel this component was built for.

    private val storageRepositoryProvider: Provider<TypedPreferences> = DoubleCheck.provider(Provider {
        appModule2.provideAppRepository(contextProvider.get(), macUserAccountEnvironmentProvider.get())
    })

    private val userDataStoreProvider: Provider<TypedPreferences> = DoubleCheck.provider(Provider {
        appModule2.provideUserRepository(contextProvider.get(), macUserAccountEnvironmentProvider.get())
    })

    private val deviceIdProvider: Provider<DeviceId> =
        DoubleCheck.provider(Provider { appModule3.provideDeviceId(contextProvider.get()) })

    private val encryptorProvider: Provider<Encryptor> = DoubleCheck.provider(Provider {
        appModule2.provideEncryption(deviceIdProvider.get(), storageRepositoryProvider.get(), contextProvider.get())
    })

    private val encryptedRepositoryProvider: Provider<EncryptedRepository> = DoubleCheck.provider(Provider {
        appModule2.provideEncryptedRepository(
            storageRepositoryProvider.get(),
            encryptorProvider.get(),
            serializerProvider.get()
        )
    })

    private val userEncryptedRepositoryProvider: Provider<EncryptedRepository> = DoubleCheck.provider(Provider {
        appModule2.provideSecureRepository(
            userDataStoreProvider.get(),
            encryptorProvider.get(),
            serializerProvider.get()
        )
    })

    private val cacheProvider: Provider<Cache> =
        DoubleCheck.provider(Provider { appModule2.provideCoreCache(serializerProvider.get()) })

    private val switchableCacheProvider: Provider<SwitchableCache> = DoubleCheck.provider(Provider {
        appModule2.provideSessionCache(cacheProvider.get(), serializerProvider.get())
    })

    private val cacheInvalidatorProvider: Provider<CacheInvalidator> =
        DoubleCheck.provider(Provider { appModule2.provideRequestCache(cacheProvider.get()) })

    private val syncCacheProvider: Provider<SyncCache> = DoubleCheck.provider(Provider {
        appModule2.provideCacheRepository(cacheProvider.get(), encryptedRepositoryProvider.get())
    })

    private val bitmapCacheProvider: Provider<LruCache<String, Bitmap>> =
        DoubleCheck.provider(Provider { appModule2.provideBitmapCache() })

    // Session and environment.

    private val handlerProvider: Provider<Handler> =
        DoubleCheck.provider(Provider { appModule3.provideMainHandler() })

    private val environmentProviderProvider: Provider<EnvironmentProvider> = DoubleCheck.provider(Provider {
        appModule3.provideMacEnvironmentProvider(contextProvider.get(), featureFlagsProvider.get())
    })

    private val appSessionHandlerProvider: Provider<AppSessionHandler> =
        DoubleCheck.provider(Provider { appModule3.provideApplicationProvider() })

    private val appComponentFactoryProvider: Provider<AppComponentFactory> =
        DoubleCheck.provider(Provider { appModule3.provideAppComponentProvider() })

    // Unscoped: a new AppEnvironment is made for each request.
    private val appEnvironmentProvider: Provider<AppEnvironment> = Provider {
        appModule3.provideEnvironment(environmentProviderProvider.get(), macUserAccountEnvironmentProvider.get())
    }

    private val ntbSessionManagerProvider: Provider<NtbSessionManager> = DoubleCheck.provider(Provider {
        appModule3.provideNtbSessionManager(
            appRepositoryProvider.get(),
            cacheProvider.get(),
            switchableCacheProvider.get(),
            encryptorProvider.get(),
            appEncryptedRepositoryProvider.get(),
            macUserAccountRepositoryProvider.get(),
            macUserAccountEnvironmentProvider.get(),
            appSessionHandlerProvider.get(),
            handlerProvider.get(),
            featureFlagsProvider.get()
        )
    })

    private val sessionManagerProvider: Provider<SessionManager> = DoubleCheck.provider(Provider {
        appModule3.provideSessionManager(ntbSessionManagerProvider.get())
    })

    private val activityLauncherProvider: Provider<ActivityLauncher> = Provider {
        appModule3.provideActivityLauncher(sessionManagerProvider.get(), analyticsProvider.get())
    }

    private val foregroundActivityTrackerProvider: Provider<ForegroundActivityTracker> =
        DoubleCheck.provider(Provider {
            appModule3.provideScreenshotPolicy(featureFlagsProvider.get(), activityLauncherProvider.get())
        })

    private val environmentListProviderProvider: Provider<EnvironmentListProvider> =
        DoubleCheck.provider(Provider { appModule3.provideMacEnvironment(environmentProviderProvider.get()) })

    private val intentNavigatorProvider: Provider<IntentNavigator> =
        DoubleCheck.provider(Provider { appModule3.provideEventBus() })

    private val activeMacStoreProvider: Provider<ActiveMacStore> =
        DoubleCheck.provider(Provider { ActiveMacStore(appRepositoryProvider.get()) })

    private val activityIntentFactoryProvider: Provider<ActivityIntentFactory> =
        DoubleCheck.provider(Provider { appConfigModule.provideAppConfig() })

    override fun getContext(): Context = contextProvider.get()

    override fun featureFlags(): FeatureFlags = featureFlagsProvider.get()

    override fun appVersionName(): String = appVersionNameProvider.get()

    override fun timeProvider(): TimeProvider = timeProviderProvider.get()

    override fun macUserAccountRepository(): MacUserAccountRepository = macUserAccountRepositoryProvider.get()

    override fun mBankingMacUserAccountEnvironment(): MBankingMacUserAccountEnvironment =
        macUserAccountEnvironmentProvider.get()

    override fun macUserAccountEnvironment(): MBankingMacUserAccountEnvironment =
        macUserAccountEnvironmentProvider.get()

    override fun storageRepository(): TypedPreferences = storageRepositoryProvider.get()

    override fun typedPreferences(): TypedPreferences = storageRepositoryProvider.get()

    override fun userDataStore(): TypedPreferences = userDataStoreProvider.get()

    override fun encryption(): Encryptor = encryptorProvider.get()

    override fun encryptor(): Encryptor = encryptorProvider.get()

    override fun encryptedRepository(): EncryptedRepository = encryptedRepositoryProvider.get()

    override fun localCache(): Cache = cacheProvider.get()

    override fun cacheInvalidator(): CacheInvalidator = cacheInvalidatorProvider.get()

    override fun userAccountManager(): UserAccountManager = userAccountManagerProvider.get()

    override fun activeMacStore(): ActiveMacStore = activeMacStoreProvider.get()

    override fun appEnvironment(): AppEnvironment = appEnvironmentProvider.get()

    override fun sessionManager(): SessionManager = sessionManagerProvider.get()

    override fun activityLauncher(): ActivityLauncher = activityLauncherProvider.get()

    override fun foregroundActivityTracker(): ForegroundActivityTracker = foregroundActivityTrackerProvider.get()

    /**
     * The tracker counts activities as they start and stop, so the application registers this
     * same singleton for its lifecycle callbacks.
     */
    override fun activityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks =
        foregroundActivityTrackerProvider.get()

    override fun environmentListProvider(): EnvironmentListProvider = environmentListProviderProvider.get()

    override fun appComponentFactory(): AppComponentFactory = appComponentFactoryProvider.get()

    override fun activityIntentFactory(): ActivityIntentFactory = activityIntentFactoryProvider.get()

    @AppNavigation
    override fun appNavigator(): AppNavigator = appModule3.provideApplicationNavigator(
        activityIntentFactoryProvider.get(),
        macUserAccountEnvironmentProvider.get()
    )

    override fun intentNavigator(): IntentNavigator = intentNavigatorProvider.get()

    override fun ioScheduler(): Scheduler = ioSchedulerProvider.get()

    override fun mainScheduler(): Scheduler = mainSchedulerProvider.get()

    /**
     * Makes the singletons that start work when they are built: the flag store and analytics
     * service that fetch remote values, the analytics sinks, and the activity tracker the
     * application registers next.
     */
    override fun initialize() {
        featureFlagsProvider.get()
        userStateListenerProvider.get()
        analyticsProvider.get()
        foregroundActivityTrackerProvider.get()
    }
}
