/*
 * Dagger module that builds the app's repositories, data sources and dashboard models out of
 * services, caches, schedulers, feature flags and remote config that other bindings in the
 * component supply. Dagger calls a @Provides method when its binding is needed. For @Singleton
 * methods, every later request gets the same instance, so collaborators such as the
 * RequestDeduplicator, the location consent store and the FavoritePayeeStore are shared by all
 * their consumers. Feature flags reach the built objects in two forms. A flag name string lets the
 * object check the flag whenever it runs. A boolean read here stays fixed for the whole life of a
 * singleton. Unscoped methods build a new object for each injection point.
 */
package app.di3

import accounts2.AccountApi
import accounts2.AccountsRepositoryImpl
import rallaro.ActivatedCardStore
import rallaro.CardRepository
import rallaro.CardService
import analytics2.Analytics
import app.inapp.InAppCardRepository
import app.inapp.InAppCardService
import app.account.MacUserAccountRepository
import app.account.termdeposit.TdTermSummaryTimelineFlag
import app.accounts.summary.WidgetOrderer
import app.announcement.AnnouncementRepository
import app.announcement.AnnouncementRepositoryImpl
import app.attachment4.AttachmentRepository
import app.attachment4.AttachmentRepositoryImpl
import app.auth.OnboardingStepSource
import app.auth.UserService2
import app.auth.UserStateListener
import app.authenticator.AuthenticatorAppProvider
import app.authenticator.AuthenticatorAppProviderImpl
import app.meltatec.DeviceInfo
import app.meltatec.PhoneStatePermissionChecker
import app.cache.ImageCacheHelper
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.SwitchableCache
import app.cache2.SyncCache
import app.cdr.CdrRepository
import app.cdr.CdrRepositoryImpl
import app.closure.AccountClosureInstructionSource
import app.closure.RawResourceClosureInstructionSource
import app.consents.ConsentRepository2
import app.consents.ConsentRepositoryImpl
import app.contacts.ContactSearch
import app.contacts.DeviceContactSearch
import app.crypto2.CryptographyManager
import app.crypto2.CryptographyManagerImpl
import app.data.EncryptedRepository
import app.devicehealth.ConnectivityManagerChecker
import app.devicehealth.DeviceHealthRepository
import app.devicehealth.DeviceHealthSource
import app.devicehealth.NotificationManagerSettings
import app.device.id.DeviceId
import app.environment.EnvironmentProvider
import app.errors2.DefaultErrorHandler
import app.image.RenderScriptBlur
import app.livechat.helpoptions.DorveNoHelpChecker
import app.location.LocationConsentStore
import app.location.LocationConsentStoreImpl
import app.torrimex.TorriMexRepository
import app.torrimex.TorriMexRepositoryImpl
import app.marketplace2.MarketplaceRepository
import app.marketplace2.MarketplaceService2
import app.mfa.MfaRepositoryImpl
import app.mfa.MfaActivityApi
import app.mfa.OtpSource
import app.mfa.UnavailableOtpSource
import app.notification.service.NotificationService2
import app.ntb.NewToBankRepositoryImpl
import app.ntb.NtbRepository
import app.offers.OfferRepository
import app.offers.ProductOfferRepository
import app.offset.OffsetApi
import app.offset.OffsetService
import app.payee3.FavoritePayeeStore
import app.payee3.PayeeRepository
import app.payee3.PayeeRepositoryImpl
import app.payee3.PaymentManager
import app.payee3.PaymentTimingRepository
import app.payee3.TimingPaymentSource
import app.payto.PaymentMandateRepository
import app.payto.PaymentMandateRepository2
import app.phone.PhoneInfoProvider
import app.phone.PhoneInfoProviderImpl
import app.preference.PreferenceRepository
import app.preference.PreferenceRepositoryImpl
import app.profile.ProfileAccountsMerger
import app.profile.UserProfileProvider
import app.resources2.FileStorage
import app.resources5.RawResources
import app.resources5.ResourceIds
import app.securitysettings.SecuritySettingsRepository
import app.securitysettings.SecuritySettingsRepositoryImpl
import app.session.AppEnvironment
import app.session.NtbSessionManager
import app.session.SessionManager
import app.statements.StatementRepository
import app.statements.StatementRepository2
import app.stats.StatsRepository
import app.targetroute.DefaultTargetRouteManager
import app.targetroute.TargetRouteManager
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.api.TermDepositRepository2
import app.timezone.CountryLookup
import app.token.CachedTokenProvider
import app.token.DummyTokenProvider
import app.token.TokenProvider
import app.transaction3.TransactionRepositoryImpl
import app.transactions2.TransactionRepository
import app.travel.TravelTileDataSource
import app.twofa2.TwoFaRegistrationRepository
import app.twofa2.TwoFaRegistrationRepositoryImpl
import app.useraccount.UserAccountManager
import app.util3.BiometricHelper
import app.util3.Clock
import app.util3.ContextUtils
import app.wealth.WealthRepository
import app.wealth.cache.WealthAccountCache
import biometric.BiometricAuthManager
import biometric.BiometricAuthStatus
import biometric.NoOpBiometricAuthStatus
import budget4.BudgetRepository
import contactus.data.ContactUsSource
import contactus.data.JsonContactUsSource
import dagger.Module
import dagger.Provides
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.FeatureFlag.*
import featureflags.isFinancialAssistanceEnabled
import featureflags.isInAppCredentialsWithViewButton
import geofence.GeofenceRepository
import geofence.GeofenceTripRepositoryImpl
import zalbetia.ZalbetiaFeedbackFactory
import npp.CachedNppStatusOverride
import npp.NppRepositoryImpl
import npp.NppService2
import onboarding2.OnBoardingRepository
import onboarding2.OnBoardingRepositoryImpl
import payments.permissions.PaymentPermissionChecker
import payments.permissions.PaymentPermissionSource
import reports.ReportService
import repayment2.HomeLoanRepaymentRepository
import repayment2.RepaymentRepository
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.core.TypedPreferences
import serialization2.Serializer
import skippedsteps.SkippedStepsRepository
import ssl.SslExceptionObserver
import ssl.SslModel
import termdeposit.TermDepositFeatureFlags
import app.clock.TimeProvider
import app.clock.TrueTimeRepository
import app.tpa2.TpaRepository
import app.tpa2.TpaRepositoryImpl
import trip.geofence.TripRepository
import trip.geofence.TripRepositoryImpl
import app.vrr.VrrRepository
import app.vrr.VrrRepositoryImpl
import wallpaper.WallpaperRepository
import wallpaper.WallpaperRepositoryImpl
import whatsnew.WhatsNewFeatureFlags
import whatsnew.WhatsNewRepository
import whatsnew.WhatsNewRepositoryImpl

import au.com.valrevan.account.model.AddressModel;
import au.com.valrevan.account.model.DisplayEmailModel;
import au.com.valrevan.account.model.hint.AccountDetailsScreenToolTipModel;
import au.com.valrevan.analytics.model.AnalyticsModel;
import au.com.valrevan.attachment.model.ImagePackager;
import au.com.valrevan.budget.model.BudgetRepositoryImpl;
import au.com.valrevan.dashboard.model.Dashboard;
import au.com.valrevan.dashboard.model.DashboardEligibilityModel;
import au.com.valrevan.dashboard.model.DashboardEligibilityModelImpl;
import au.com.valrevan.dashboard.model.DashboardModel;
import au.com.valrevan.dashboard.model.DashboardModelImpl;
import au.com.valrevan.dashboard.model.DashboardOrderModel;
import au.com.valrevan.dashboard.model.DashboardOrderModelImpl;
import au.com.valrevan.dashboard.model.LoggedInDashboardModel;
import au.com.valrevan.dashboard.model.LoggedOutDashboardModel;
import au.com.valrevan.dashboard.model.WidgetListDtoMergerImpl;
import au.com.valrevan.dashboard.model.hint.DashboardScreenToolTipModel;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.device.management.repository.DeviceManagementRepositoryImpl;
import au.com.valrevan.encryption.OAuthKeyStore;
import au.com.valrevan.gcm.model.FirebasePushNotificationProvider;
import au.com.valrevan.gcm.model.NotificationRepositoryImpl;
import au.com.valrevan.reports.model.ReportsRepositoryImpl;
import au.com.valrevan.repository.accounts.model.RepaymentConfig;
import au.com.valrevan.repository.biometric.BiometricManagerV2Impl;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.feedback.model.FeedbackRepositoryImpl;
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository;
import au.com.valrevan.repository.homeloan.HomeLoanRepositoryImpl;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.preference.PreferenceStorageHandlerImpl;
import au.com.valrevan.repository.profile.model.SearchAddressRepository;
import au.com.valrevan.repository.tappay.model.AndroidPayCardSupport;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;
import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl;
import au.com.valrevan.repository.user.repository.UserRepositoryImpl;
import au.com.valrevan.search.model.SearchModel;
import au.com.valrevan.travelmode.model.TravelModeRepositoryImpl;

import com.valrevan.service.api.AemContentAPI;
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI;
import com.valrevan.service.api.account.AccountReportService;
import com.valrevan.service.api.account.AccountsService;
import com.valrevan.service.api.address.SearchAddressService;
import com.valrevan.service.api.androidpay.AndroidPayService;
import com.valrevan.service.api.announcement.AnnouncementService;
import com.valrevan.service.api.authentication.AuthenticationService;
import com.valrevan.service.api.budgets.BudgetService;
import com.valrevan.service.api.card.CardsService;
import com.valrevan.service.api.cdr.CdrService;
import com.valrevan.service.api.devicemanagement.DeviceManagementService;
import com.valrevan.service.api.exchangerate.ExchangeRateService;
import com.valrevan.service.api.feedback.FeedbackService;
import com.valrevan.service.api.gcm.NotificationService;
import com.valrevan.service.api.homeloan.HomeLoanService;
import com.valrevan.service.api.torrimex.TorriMexService;
import com.valrevan.service.api.marketplace.MarketplaceService;
import com.valrevan.service.api.mfa.MfaService;
import com.valrevan.service.api.npp.NppService;
import com.valrevan.service.api.ntb.NewToBankService;
import com.valrevan.service.api.offers.OffersService;
import com.valrevan.service.api.payee.PayeeService;
import com.valrevan.service.api.payment.PaymentService;
import com.valrevan.service.api.payto.PayToService;
import com.valrevan.service.api.permission.PermissionsService;
import com.valrevan.service.api.preference.PreferenceService;
import com.valrevan.service.api.securitysettings.SecuritySettingsService;
import com.valrevan.service.api.statement.StatementsService;
import com.valrevan.service.api.stats.StatsService;
import com.valrevan.service.api.termdeposit.TermDepositService;
import com.valrevan.service.api.tpa.TpaService;
import com.valrevan.service.api.transaction.TransactionService;
import com.valrevan.service.api.trip.TripService;
import com.valrevan.service.api.twofa.GalveLiaService;
import com.valrevan.service.api.twofa.TwoFaService;
import com.valrevan.service.api.user.UserService;
import com.valrevan.service.api.vrr.VariableRateReviewService;
import com.valrevan.service.api.wealth.WealthService;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.renderscript.RenderScript;

import java.util.ArrayList;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Open, together with its open provider methods, so a subclass module can replace selected
 * bindings while inheriting the rest.
 */
@Module
open class AppModule4 {
    
    /**
     * The constructor takes the feature flags before the scheduler, the reverse of this method's
     * parameter order. Only one instance exists, so DashboardOrderModel and every other consumer
     * see the same eligibility state.
     */
    @Provides
    @Singleton
    fun dashboardEligibilityModel(accountsRepository: AccountApi, remoteConfig: KeyValueStore2, scheduler: SchedulerProvider, featureFlagManager: FeatureFlags, analytics: Analytics): DashboardEligibilityModel {
        return DashboardEligibilityModelImpl(accountsRepository, remoteConfig, featureFlagManager, scheduler, analytics)
    }
    
    /**
     * Bound to the TransactionRepository interface. transactionRepositoryImpl further down builds
     * a second singleton of the same class for consumers that ask for the concrete type, so the
     * two objects share nothing held inside them. The pictures directory is passed as a lambda, so
     * the external-storage lookup runs only when FileStorage calls it, and it can yield null.
     */
    @Provides
    @Singleton
    fun transactionRepository(transactionService: TransactionService, accountsRepository: AccountApi, cardsRepository: CardService, requestScheduler: SchedulerProvider, cache: Cache, cacheDependencyManager: CacheInvalidator, context: Context, encryptedRepository: EncryptedRepository, lruCache: androidx.collection.LruCache<String, Bitmap>, analytics: Analytics, featureFlagManager: FeatureFlags, remoteConfigProvider: KeyValueStore2, kronosRepository: TimeProvider): TransactionRepository {
        // The 600000L literal is the same value passed to most of the cache-backed repositories in
        // this module. Change it everywhere if the repositories are meant to stay consistent.
        return TransactionRepositoryImpl(transactionService, accountsRepository, cardsRepository, requestScheduler, cache, cacheDependencyManager, FileStorage{transactionPicturesDir(context)}, encryptedRepository, lruCache, 600000L, analytics, featureFlagManager, remoteConfigProvider, kronosRepository)
    }
    
    @Provides
    @Named("DashboardModel")
    @Singleton
    fun dashboardModel(sessionManager: SessionManager, accountsRepository: AccountApi, cardsRepository: CardService, statementsModel: StatementRepository, announcementRepository: AnnouncementRepository, statsModel: StatsRepository, transactionRepository: TransactionRepository, userRepository: UserService2, paymentModel: PaymentManager, budgetRepository: BudgetRepository, torriMexRepository: TorriMexRepository, onBoardingRepository: OnBoardingRepository, analytics: Analytics, searchModel: SearchModel, kronosRepository: TimeProvider, twoFaRepository: TwoFaRegistrationRepository, dashboardOrderModel: DashboardOrderModel, travelModeRepository: TravelTileDataSource, supportRepository: PhoneInfoProvider, scheduler: SchedulerProvider, tripRepository: TripRepository, wallpaperRepository: WallpaperRepository, whatsNewRepository: whatsnew2.WhatsNewRepository, featureFlagManager: FeatureFlags, offersRepository: OfferRepository, authenticatorSetupRepository: AuthenticatorAppProvider, remoteConfigProvider: KeyValueStore2, preferenceRepository: PreferenceRepository, encryptedRepository: EncryptedRepository, appRepository: TypedPreferences, locationPermissionRepository: LocationConsentStore, homeLoanRepository: ExcessOffsetFundsRepository, mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment, authorisationRepository: AuthorisationRepository, loanCombinedRepository: RepaymentRepository): DashboardModel {
        // One Dashboard is created here and handed to both the logged-in and the logged-out model,
        // so the two halves work on the same dashboard object.
        val dashboard = Dashboard()
        // Read from remote config once, at provision. A null RepaymentConfig is passed through
        // unchanged. Because the result is a singleton, later config updates never reach this
        // model.
        val config: RepaymentConfig? = remoteConfigProvider[RepaymentConfig::class.java, "repayment_config"]
        // Also read only once, so the time-to-live the logged-in model gets is the value remote
        // config held when this binding was first built.
        val cardMessageTimeToLive = remoteConfigProvider.getLong("card_message_time_to_live")
        // userRepository fills two constructor slots with the same UserService2. WHATS_NEW, NTB
        // and PRODUCT_OFFERS are evaluated now as booleans, so toggling those flags later does not
        // change this model.
        val loggedInModel = LoggedInDashboardModel(scheduler.mainScheduler, accountsRepository, transactionRepository, userRepository, cardsRepository, statementsModel, announcementRepository, statsModel, userRepository, paymentModel, budgetRepository, torriMexRepository, onBoardingRepository, searchModel, kronosRepository, twoFaRepository, dashboard, dashboardOrderModel, featureFlagManager, travelModeRepository, supportRepository, wallpaperRepository, whatsNewRepository, featureFlagManager.isFeatureEnabled(WHATS_NEW.flagName), analytics, offersRepository, authenticatorSetupRepository, featureFlagManager.isFeatureEnabled(NTB.flagName), featureFlagManager.isFeatureEnabled(PRODUCT_OFFERS.flagName), config, cardMessageTimeToLive, preferenceRepository, encryptedRepository, appRepository, locationPermissionRepository, homeLoanRepository, loanCombinedRepository, sessionManager, mBankingMacUserAccountEnvironment)
        // Takes a smaller set of inputs than the logged-in half, but the same Dashboard,
        // DashboardOrderModel, session manager and wallpaper repository instances.
        val loggedOutModel = LoggedOutDashboardModel(scheduler.mainScheduler, accountsRepository, cardsRepository, searchModel, onBoardingRepository, userRepository, dashboard, dashboardOrderModel, travelModeRepository, supportRepository, tripRepository, wallpaperRepository, analytics, featureFlagManager, mBankingMacUserAccountEnvironment, authorisationRepository, sessionManager)
        // Both halves are constructed up front. DashboardModelImpl receives them together with the
        // session manager.
        return DashboardModelImpl(sessionManager, loggedInModel, loggedOutModel, analytics)
    }
    
    /**
     * A fresh WidgetOrderer and WidgetListDtoMergerImpl are created here and owned by this
     * singleton rather than drawn from the graph. The eligibility model passed in is the shared
     * singleton from dashboardEligibilityModel.
     */
    @Provides
    @Singleton
    fun dashboardOrderModel(preferencesModel: PreferenceRepository, remoteConfig: KeyValueStore2, scheduler: SchedulerProvider, dashboardEligibilityModel: DashboardEligibilityModel): DashboardOrderModel {
        return DashboardOrderModelImpl(preferencesModel, scheduler, remoteConfig, dashboardEligibilityModel, WidgetOrderer(), WidgetListDtoMergerImpl())
    }
    
    /**
     * Two flag names are passed rather than values, so the repository can check the travel-mode
     * and exchange-rate flags through featureFlagManager each time it needs them. The trip and
     * wallpaper repositories depend on this same singleton.
     */
    @Provides
    @Singleton
    fun travelModeRepository(context: Context, exchangeRateService: ExchangeRateService, requestScheduler: SchedulerProvider, cardsRepository: CardService, featureFlagManager: FeatureFlags, locationProvider: CountryLookup, remoteConfig: KeyValueStore2, cache: Cache): TravelTileDataSource {
        return TravelModeRepositoryImpl(context, cardsRepository, exchangeRateService, requestScheduler, featureFlagManager, TRAVEL_MODE.flagName, TRAVEL_MODE_CURRENCY_EXCHANGE_RATE.flagName, locationProvider, remoteConfig, cache)
    }
    
    @Provides
    @Singleton
    fun dashboardScreenToolTipModel(appEncryptedRepository: EncryptedRepository, scheduler: SchedulerProvider): DashboardScreenToolTipModel {
        return DashboardScreenToolTipModel(appEncryptedRepository, scheduler)
    }
    
    /**
     * Flag names and remote-config keys are passed as strings for the repository to look up
     * itself. The argument order interleaves flags and keys, so each string must stay next to the
     * slot the constructor expects.
     */
    @Provides
    @Singleton
    fun tripRepository(tripService: TripService, cardsRepository: CardService, userRepository: UserService2, requestScheduler: SchedulerProvider, encryptedRepository: EncryptedRepository, featureFlagManager: FeatureFlags, remoteConfigProvider: KeyValueStore2, repository: TypedPreferences, locationPermissionRepository: LocationConsentStore, kronosRepository: TimeProvider, travelModeRepository: TravelTileDataSource): TripRepository {
        return TripRepositoryImpl(tripService, cardsRepository, userRepository, requestScheduler, featureFlagManager, TRAVEL_PLAN.flagName, remoteConfigProvider, "travel_plan_article_list", encryptedRepository, TRAVEL_PLAN_GEOFENCING_TRIGGER.flagName, "travel_plan_geofence_trigger_list", repository, locationPermissionRepository, kronosRepository, travelModeRepository, "airport alerts").also {
            // Registers the new repository with the location consent store straight after
            // construction. Both are singletons, so the registration happens once per component.
            // Keep the .also block if the constructor changes, or the repository will not be
            // registered with the store.
            locationPermissionRepository.addLocationConsumer(it)
        }
    }
    
    /**
     * Builds the connectivity and notification-settings checkers from the Context. Only the main
     * scheduler is passed, not the whole SchedulerProvider.
     */
    @Provides
    @Singleton
    fun clockRepository(kronosRepository: TimeProvider, context: Context, requestScheduler: SchedulerProvider): DeviceHealthSource {
        return DeviceHealthRepository(ConnectivityManagerChecker(context), NotificationManagerSettings(context), kronosRepository, Fu.a_2.a(), requestScheduler.mainScheduler)
    }
    
    /**
     * getDeviceId() is called here and its result passed as a plain value, so the repository keeps
     * whatever id existed when this singleton was first built.
     */
    @Provides
    @Singleton
    fun twoFaRepository(twoFaService: TwoFaService, requestScheduler: SchedulerProvider, cache: Cache, deviceId: DeviceId, analytics: Analytics, cacheDependencyManager: CacheInvalidator): TwoFaRegistrationRepository {
        return TwoFaRegistrationRepositoryImpl(twoFaService, requestScheduler, cache, 600000L, deviceId.getDeviceId(), analytics, cacheDependencyManager, "valrevan")
    }
    
    /**
     * The device id, the device name from ContextUtils and Build.MODEL are all captured as values
     * at provision. The device name lookup also receives analytics.
     */
    @Provides
    @Singleton
    fun deviceManagementRepository(deviceManagementService: DeviceManagementService, requestScheduler: SchedulerProvider, analytics: Analytics, serializer: Serializer, deviceId: DeviceId, kronosRepository: TimeProvider, sessionManager: SessionManager, oAuthKeyStore: OAuthKeyStore, context: Context): DeviceManagementRepository {
        return DeviceManagementRepositoryImpl(deviceManagementService, requestScheduler, analytics, serializer, deviceId.getDeviceId(), ContextUtils.getDeviceName(context, analytics), Build.MODEL, kronosRepository, sessionManager, oAuthKeyStore)
    }
    
    /**
     * Open so a subclass module can swap the UserService2 implementation. This singleton is
     * consumed by most dashboard, feedback, profile and onboarding bindings in this module.
     */
    @Provides
    @Singleton
    open fun userRepository(serializer: Serializer, ioScheduler: fu.u_2, rsaRepository: TokenProvider, userService: UserService, authenticationService: AuthenticationService, preferencesModel: PreferenceRepository, userAccountRepository: UserAccountManager, mBankingMacUserAccountRepository: MacUserAccountRepository, analytics: Analytics, repository: TypedPreferences, encryptedRepository: EncryptedRepository, cache: Cache, sessionManager: SessionManager, requestScheduler: SchedulerProvider, userProperties: UserStateListener, macEnvironmentProvider: EnvironmentProvider, featureFlagManager: FeatureFlags, deviceId: DeviceId, cacheDependencyManager: CacheInvalidator, remoteConfig: KeyValueStore2, context: Context, macUserAccountEnvironment: MBankingMacUserAccountEnvironment, authorisationRepository: AuthorisationRepository, clusterRequest: RequestDeduplicator, systemTimeProvider: Clock, remoteConfigProvider: KeyValueStore2, biometricManager: BiometricAuthStatus): UserService2 {
        // The config value, not its key, is handed to the repository, so the frequency is fixed at
        // the value present at provision.
        val promptAuthenticatorFrequency = remoteConfigProvider.getString("prompt_authenticator_frequency")
        // macUserAccountEnvironment is passed both as an object and through its id, which is read
        // now. NTB is passed as a boolean snapshot and COMMON_PASSWORD as a name for later checks.
        // biometricManager comes from the biometricManager provider below and is passed by
        // parameter name.
        return UserRepositoryImpl(context, serializer, ioScheduler, rsaRepository, userService, authenticationService, preferencesModel, userAccountRepository, mBankingMacUserAccountRepository, macUserAccountEnvironment, authorisationRepository, analytics, repository, encryptedRepository, cache, sessionManager, requestScheduler, userProperties, 600000L, featureFlagManager, cacheDependencyManager, macUserAccountEnvironment.id, clusterRequest, COMMON_PASSWORD.flagName, featureFlagManager.isFeatureEnabled(NTB.flagName), systemTimeProvider, promptAuthenticatorFrequency, biometricManager = biometricManager)
    }
    
    @Provides
    @Singleton
    fun displayEmailModel(profileModel: UserProfileProvider): DisplayEmailModel {
        return DisplayEmailModel(profileModel)
    }
    
    /**
     * Not scoped, so each injection point gets its own VrrRepositoryImpl. The Cache,
     * CacheInvalidator and RequestDeduplicator inside each instance are whatever the component
     * supplies, and the deduplicator is a singleton.
     */
    @Provides
    fun variableRateReviewRepository(variableRateReviewService: VariableRateReviewService, aemContentAPI: AemContentAPI, clusterRequest: RequestDeduplicator, requestScheduler: SchedulerProvider, cache: Cache, cacheDependencyManager: CacheInvalidator): VrrRepository {
        return VrrRepositoryImpl(variableRateReviewService, aemContentAPI, clusterRequest, requestScheduler, cache, cacheDependencyManager)
    }
    
    /**
     * A new feedback factory is built from the Context and flags for this repository alone. Two
     * flag names let the repository check the call-back and feedback features when it runs.
     */
    @Provides
    @Singleton
    fun feedbackRepository(scheduler: SchedulerProvider, userRepository: UserService2, feedbackService: FeedbackService, context: Context, accountsRepository: AccountApi, environment: AppEnvironment, features: FeatureFlags): FeedbackRepository {
        return FeedbackRepositoryImpl(scheduler, userRepository, feedbackService, ZalbetiaFeedbackFactory(context, features), accountsRepository, environment, features, ZALBETIA_SHOW_CALL_BACK.flagName, ZALBETIA_FEEDBACK.flagName)
    }
    
    /**
     * Shares the LruCache with the transaction repositories and ImageCacheHelper, so bitmaps
     * stored by one are visible to the others.
     */
    @Provides
    @Singleton
    fun wallpaperRepository(context: Context, preferencesRepository: PreferenceRepository, remoteConfigProvider: KeyValueStore2, requestScheduler: SchedulerProvider, analytics: Analytics, travelModeRepository: TravelTileDataSource, encryptedRepository: EncryptedRepository, imageCache: androidx.collection.LruCache<String, Bitmap>, ioScheduler: fu.u_2, renderScript: RenderScript, locationPermissionRepository: LocationConsentStore, macUserAccountEnvironment: MBankingMacUserAccountEnvironment, featureFlagManager: FeatureFlags): WallpaperRepository {
        // The blur helper is built here with fixed parameters and a null last argument. NTB is
        // read once as a boolean. The two string arguments are passed in fixed positions around
        // analytics and the scheduler.
        return WallpaperRepositoryImpl(preferencesRepository, remoteConfigProvider, "wallpaper", analytics, requestScheduler, "weather wallpaper", travelModeRepository, encryptedRepository, imageCache, RenderScriptBlur(renderScript,  6f, 12f, null), ioScheduler, macUserAccountEnvironment, featureFlagManager.isFeatureEnabled(NTB.flagName)).also {
            // Same registration as in tripRepository: the wallpaper repository becomes a location
            // consumer of the shared consent store once, when the singleton is created.
            locationPermissionRepository.addLocationConsumer(it)
        }
    }
    
    /**
     * Unscoped, so each consumer gets a new GeofenceTripRepositoryImpl, but all of them wrap the
     * single TripRepository.
     */
    @Provides
    fun tripModel(tripRepository: TripRepository, requestScheduler: SchedulerProvider, uiScheduler: fu.u_2, analytics: Analytics, context: Context, encryptedRepository: EncryptedRepository, kronosRepository: TimeProvider, featureFlagManager: FeatureFlags): GeofenceRepository {
        return GeofenceTripRepositoryImpl(tripRepository, requestScheduler, uiScheduler, analytics, context, encryptedRepository, kronosRepository, featureFlagManager)
    }
    
    /**
     * WealthAccountCache is what callers receive as WealthRepository. It uses the encrypted
     * repository and the same 600000L literal as the other cached repositories.
     */
    @Provides
    @Singleton
    fun wealthRepository(wealthService: WealthService, encryptedRepository: EncryptedRepository, requestScheduler: SchedulerProvider, analytics: Analytics): WealthRepository {
        return WealthAccountCache(wealthService, encryptedRepository, requestScheduler, 600000L, analytics)
    }
    
    /**
     * Unscoped, so the payment manager and the two dashboard models each receive their own
     * HomeLoanRepositoryImpl instance.
     */
    @Provides
    fun homeLoanRepository(homeLoanService: HomeLoanService, clusterRequest: RequestDeduplicator, requestScheduler: SchedulerProvider, accountsRepository: AccountApi, cache: Cache, remoteConfigProvider: KeyValueStore2): ExcessOffsetFundsRepository {
        return HomeLoanRepositoryImpl(homeLoanService, clusterRequest, requestScheduler, accountsRepository, cache, remoteConfigProvider)
    }

    /**
     * Two different types share the simple name. The parameter is whatsnew.WhatsNewRepository,
     * which liveChatRepository provides. The result is whatsnew2.WhatsNewRepository, written fully
     * qualified because the simple name is already imported from whatsnew.
     */
    @Provides
    @Singleton
    fun whatsNewRepository(appEncryptedRepository: EncryptedRepository, macUserAccountEnvironment: MBankingMacUserAccountEnvironment, whatsNewListProvider: WhatsNewRepository, analytics: Analytics): whatsnew2.WhatsNewRepository {
        return whatsnew2.WhatsNewRepositoryImpl(appEncryptedRepository, analytics, macUserAccountEnvironment, whatsNewListProvider)
    }
    
    /**
     * The card-support object receives its flag names purely by position, credit cases first and
     * debit cases last, so the list must match the constructor's order. The display name is
     * resolved from resources once, at provision.
     */
    @Provides
    @Singleton
    fun androidPayRepository(context: Context, clusterRequest: RequestDeduplicator, cardsService: CardsService, cardsRepository: CardService, requestScheduler: SchedulerProvider, encryptedRepository: EncryptedRepository, cache: Cache, featureFlagManager: FeatureFlags, galveLiaService: GalveLiaService, androidPayService: AndroidPayService): InAppCardService {
        return InAppCardRepository(clusterRequest, androidPayService, cardsService, cardsRepository, galveLiaService, encryptedRepository, requestScheduler, 600000L, AndroidPayCardSupport(featureFlagManager,
            ANDROID_PAY_PUSH_PROVISIONING_CREDIT_VISA_ACTIVATED.flagName,
            ANDROID_PAY_CREDIT_VISA_UNACTIVATED.flagName,
            "feature not here yet",
            "feature not here yet",
            "feature not here yet",
            "feature not here yet",
            ANDROID_PAY_PUSH_PROVISIONING_DEBIT_MASTER_ACTIVATED.flagName,
            ANDROID_PAY_DEBIT_MASTER_UNACTIVATED.flagName
        ), context.getString(ResourceIds.ANDROID_PAY_NAME), cache, "au.com.valrevan.banking")
    }
    
    /**
     * Same wiring as dashboardModel under a different name, so this is a separate singleton with
     * its own Dashboard and its own two halves. Both share the repositories beneath. When a
     * constructor changes, both methods need the same edit.
     */
    @Provides
    @Named("InsightsModel")
    @Singleton
    fun insightsModel(sessionManager: SessionManager, accountsRepository: AccountApi, transactionRepository: TransactionRepository, cardsRepository: CardService, statementsModel: StatementRepository, announcementRepository: AnnouncementRepository, statsModel: StatsRepository, userRepository: UserService2, paymentModel: PaymentManager, budgetRepository: BudgetRepository, torriMexRepository: TorriMexRepository, onBoardingRepository: OnBoardingRepository, analytics: Analytics, searchModel: SearchModel, kronosRepository: TimeProvider, twoFaRepository: TwoFaRegistrationRepository, dashboardOrderModel: DashboardOrderModel, travelModeRepository: TravelTileDataSource, supportRepository: PhoneInfoProvider, scheduler: SchedulerProvider, tripRepository: TripRepository, wallpaperRepository: WallpaperRepository, whatsNewRepository: whatsnew2.WhatsNewRepository, featureFlagManager: FeatureFlags, offersRepository: OfferRepository, authenticatorSetupRepository: AuthenticatorAppProvider, remoteConfigProvider: KeyValueStore2, preferencesRepository: PreferenceRepository, encryptedRepository: EncryptedRepository, appRepository: TypedPreferences, locationPermissionRepository: LocationConsentStore, homeLoanRepository: ExcessOffsetFundsRepository, mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment, authorisationRepository: AuthorisationRepository, loanCombinedRepository: RepaymentRepository): DashboardModel {
        // A new Dashboard, distinct from the one inside the DashboardModel binding, so state kept
        // on it is not shared between the two models.
        val dashboard = Dashboard()
        val config: RepaymentConfig? = remoteConfigProvider[RepaymentConfig::class.java, "repayment_config"]
        val cardMessageTimeToLive = remoteConfigProvider.getLong("card_message_time_to_live")
        val loggedInModel = LoggedInDashboardModel(scheduler.mainScheduler, accountsRepository, transactionRepository, userRepository, cardsRepository, statementsModel, announcementRepository, statsModel, userRepository, paymentModel, budgetRepository, torriMexRepository, onBoardingRepository, searchModel, kronosRepository, twoFaRepository, dashboard, dashboardOrderModel, featureFlagManager, travelModeRepository, supportRepository, wallpaperRepository, whatsNewRepository, featureFlagManager.isFeatureEnabled(WHATS_NEW.flagName), analytics, offersRepository, authenticatorSetupRepository, featureFlagManager.isFeatureEnabled(NTB.flagName), featureFlagManager.isFeatureEnabled(PRODUCT_OFFERS.flagName), config, cardMessageTimeToLive, preferencesRepository, encryptedRepository, appRepository, locationPermissionRepository, homeLoanRepository, loanCombinedRepository, sessionManager, mBankingMacUserAccountEnvironment)
        val loggedOutModel = LoggedOutDashboardModel(scheduler.mainScheduler, accountsRepository, cardsRepository, searchModel, onBoardingRepository, userRepository, dashboard, dashboardOrderModel, travelModeRepository, supportRepository, tripRepository, wallpaperRepository, analytics, featureFlagManager, mBankingMacUserAccountEnvironment, authorisationRepository, sessionManager)
        return DashboardModelImpl(sessionManager, loggedInModel, loggedOutModel, analytics)
    }
    
    /**
     * Takes nothing from the graph and is built with a literal false. The single instance is what
     * liveChatRepository receives.
     */
    @Provides
    @Singleton
    fun liveChatEligibilityHelper(): DorveNoHelpChecker {
        return DorveNoHelpChecker(false)
    }

    /**
     * Unscoped. It takes the same inputs as homeLoanRepository apart from remote config, and each
     * consumer gets its own HomeLoanRepaymentRepository.
     */
    @Provides
    fun loanCombinedRepository(homeLoanService: HomeLoanService, clusterRequest: RequestDeduplicator, requestScheduler: SchedulerProvider, accountsRepository: AccountApi, cache: Cache): RepaymentRepository {
        return HomeLoanRepaymentRepository(homeLoanService, clusterRequest, requestScheduler, accountsRepository, cache)
    }
    
    /**
     * Must stay a singleton: the trip and wallpaper repositories register themselves on this
     * instance, and a second instance would not know about them. The location-permission flag is
     * passed by name.
     */
    @Provides
    @Singleton
    fun locationPermissionRepository(context: Context, featureFlagManager: FeatureFlags, requestScheduler: SchedulerProvider, appRepository: TypedPreferences): LocationConsentStore {
        return LocationConsentStoreImpl(context, featureFlagManager, LOCATION_PERMISSION.flagName, requestScheduler, appRepository)
    }
    
    @Provides
    @Singleton
    fun torriMexRepository(torriMexService: TorriMexService, requestScheduler: SchedulerProvider, cache: Cache): TorriMexRepository {
        return TorriMexRepositoryImpl(torriMexService, requestScheduler, cache)
    }

    /**
     * Unscoped. The cache is passed before the encrypted repository and the user repository near
     * the end, an order unlike this method's parameters.
     */
    @Provides
    fun marketplaceRepository(marketplaceService: MarketplaceService, accountsRepository: AccountApi, userRepository: UserService2, encryptedRepository: EncryptedRepository, requestScheduler: SchedulerProvider, cacheDependencyManager: CacheInvalidator, cache: Cache, clusterRequest: RequestDeduplicator): MarketplaceService2 {
        return MarketplaceRepository(marketplaceService, accountsRepository, cache, encryptedRepository, 600000L, cacheDependencyManager, requestScheduler, userRepository, clusterRequest)
    }
    
    /**
     * enableTimeDelaysForTaskCentre is an unqualified Boolean taken from the graph. The
     * constructor receives analytics before sessionManager, the reverse of the parameter order,
     * and then a literal false.
     */
    @Provides
    fun mfaActivityApi(mfaService: MfaService, requestScheduler: SchedulerProvider, cache: Cache, clusterRequest: RequestDeduplicator, rollingCodeRepository: OtpSource, userAccountRepository: UserAccountManager, accountsRepository: AccountApi, payToRepository: PaymentMandateRepository, vrrRepository: VrrRepository, paymentTimingRepository: TimingPaymentSource, kronosRepository: TimeProvider, enableTimeDelaysForTaskCentre: Boolean, remoteConfigProvider: KeyValueStore2, context: Context, sessionManager: SessionManager, analytics: Analytics): MfaActivityApi {
        return MfaRepositoryImpl(mfaService, requestScheduler, cache, clusterRequest, rollingCodeRepository, userAccountRepository, accountsRepository, payToRepository, vrrRepository, paymentTimingRepository, kronosRepository, enableTimeDelaysForTaskCentre, remoteConfigProvider, context, analytics, sessionManager, false)
    }
    
    /**
     * Uses the SwitchableCache and NtbSessionManager, not the shared Cache and SessionManager that
     * most other repositories here take.
     */
    @Provides
    @Singleton
    fun ntbRepository(newToBankService: NewToBankService, ntbCache: SwitchableCache, ntbSessionManager: NtbSessionManager, requestScheduler: SchedulerProvider, encryptedRepository: EncryptedRepository, cacheDependencyManager: CacheInvalidator, clusterRequest: RequestDeduplicator, ioScheduler: fu.u_2, authenticationService: AuthenticationService, macUserAccountEnvironment: MBankingMacUserAccountEnvironment): NtbRepository {
        return NewToBankRepositoryImpl(requestScheduler, ntbCache, ntbSessionManager, newToBankService, encryptedRepository, cacheDependencyManager, clusterRequest, ioScheduler, authenticationService, macUserAccountEnvironment)
    }

    /**
     * gcmAppVersion is an unqualified String from the graph. A FirebasePushNotificationProvider is
     * created here and owned by the repository. Two flag names let it check push and per-account
     * settings at run time.
     */
    @Provides
    @Singleton
    fun notificationRepository(notificationService: NotificationService, requestScheduler: SchedulerProvider, repository: TypedPreferences, environment: AppEnvironment, macUserAccountEnvironment: MBankingMacUserAccountEnvironment, macUserAccountRepository: MacUserAccountRepository, gcmAppVersion: String, deviceId: DeviceId, userRepository: UserService2, userProperties: UserStateListener, cache: Cache, cacheDependencyManager: CacheInvalidator, accountsRepository: AccountApi, featureFlagManager: FeatureFlags, encryptedRepository: EncryptedRepository, clusterRequest: RequestDeduplicator, analytics: Analytics): NotificationService2 {
        return NotificationRepositoryImpl(notificationService, requestScheduler, repository, environment, macUserAccountEnvironment, macUserAccountRepository, gcmAppVersion, deviceId, userRepository, userProperties, cache, 600000L, cacheDependencyManager, accountsRepository, featureFlagManager,  PUSH_NOTIFICATION.flagName, encryptedRepository, FirebasePushNotificationProvider(), clusterRequest, analytics, PUSH_NOTIFICATION_SETTINGS_BY_ACCOUNT.flagName)
    }
    
    /**
     * Open and unscoped. The NPP status override wraps the same Cache passed to this method. The
     * flag name and the config key are read by the repository itself.
     */
    @Provides
    open fun nppRepository(nppService: NppService, accountsRepository: AccountApi, encryptedRepository: EncryptedRepository, requestScheduler: SchedulerProvider, cacheDependencyManager: CacheInvalidator, cache: Cache, analytics: Analytics, channelErrorHandler: DefaultErrorHandler, remoteConfigProvider: KeyValueStore2, featureFlagManager: FeatureFlags, clusterRequest: RequestDeduplicator): NppService2 {
        return NppRepositoryImpl(nppService, accountsRepository, encryptedRepository, 600000L, requestScheduler, analytics, channelErrorHandler, remoteConfigProvider, featureFlagManager, NPP.flagName, CachedNppStatusOverride(cache), clusterRequest, "npp_important_information")
    }
    
    /**
     * The joint-account flag is read once per injection, because this binding is unscoped: each
     * new consumer gets the flag's value at the time it is built.
     */
    @Provides
    fun offersRepository(offersService: OffersService, newToBankService: NewToBankService, cache: Cache, requestScheduler: SchedulerProvider, featureFlagManager: FeatureFlags, accountsRepository: AccountApi, cacheDependencyManager: CacheInvalidator, permissionsRepository: PaymentPermissionSource): OfferRepository {
        return ProductOfferRepository(offersService, newToBankService, cache, 600000L, requestScheduler, featureFlagManager.isFeatureEnabled(ONECLICK_TERM_DEPOSIT_JOINT_ACCOUNT.flagName), accountsRepository, cacheDependencyManager, permissionsRepository)
    }
    
    @Provides
    @Singleton
    fun offsetApi(requestScheduler: SchedulerProvider, accountsRepository: AccountApi, cacheDependencyManager: CacheInvalidator, cache: Cache, newToBankService: NewToBankService, clusterRequest: RequestDeduplicator): OffsetApi {
        return OffsetService(requestScheduler, accountsRepository, cacheDependencyManager, cache, newToBankService, clusterRequest)
    }
    
    /**
     * NFC support is checked through PackageManager once, at provision, and passed as a plain
     * boolean. The Android Pay flag is passed by name.
     */
    @Provides
    @Singleton
    open fun onBoardingRepository(context: Context, encryptedRepository: EncryptedRepository, accountsRepository: AccountApi, cardsRepository: CardService, userRepository: UserService2, requestScheduler: SchedulerProvider, featureFlagManager: FeatureFlags, androidPayRepository: InAppCardService): OnBoardingRepository {
        return OnBoardingRepositoryImpl(encryptedRepository, requestScheduler, accountsRepository, userRepository, cardsRepository, featureFlagManager, context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC), FeatureFlag.ANDROID_PAY.flagName, ZALBETIA_FEEDBACK.flagName, androidPayRepository)
    }
    
    /**
     * Open and unscoped, so mfaActivityApi and any other consumer each get their own
     * PaymentMandateRepository2.
     */
    @Provides
    open fun payToRepository(encryptedRepository: EncryptedRepository, payToService: PayToService, paymentService: PaymentService, clusterRequest: RequestDeduplicator, requestScheduler: SchedulerProvider, cache: Cache, cacheDependencyManager: CacheInvalidator): PaymentMandateRepository {
        return PaymentMandateRepository2(encryptedRepository, payToService, paymentService, clusterRequest, requestScheduler, cache, cacheDependencyManager)
    }
    
    /**
     * The trailing arguments are named so that the four flag names and the config key, which are
     * all strings, cannot be swapped silently.
     */
    @Provides
    @Singleton
    fun payeeRepository(payeeService: PayeeService, requestScheduler: SchedulerProvider, cache: Cache, cacheDependencyManager: CacheInvalidator, encryptedRepository: EncryptedRepository, sessionManager: SessionManager, accountsRepository: AccountApi, featureFlagManager: FeatureFlags, remoteConfigProvider: KeyValueStore2): PayeeRepository {
        return PayeeRepositoryImpl(payeeService, requestScheduler, cache, cacheDependencyManager, encryptedRepository, 600000L, sessionManager, accountsRepository, featureFlagManager, featureFlagNppPayments = NPP_MAKE_PAYMENTS.flagName, featureFlagNppUseWhiteList = NPP_USE_WHITELIST.flagName, featureFlagRemoveAccountId = REMOVE_ACCOUNT_ID.flagName, remoteConfigProvider = remoteConfigProvider, remoteConfigNameNppWhiteList = "npp_white_list", copFeatureFlagName = CONFIRMATION_OF_PAYEE.flagName)
    }
    
    /**
     * FAVOURITE_PAYEE is snapshotted as a boolean. "dual_auth_signature_types" is handed over as a
     * config key. The constructor order differs from the parameter order, with time and timing
     * sources ahead of the preference store.
     */
    @Provides
    @Singleton
    open fun paymentRepository(paymentService: PaymentService, accountsRepository: AccountApi, permissionsRepository: PaymentPermissionSource, paymentPreferenceModel: FavoritePayeeStore, requestScheduler: SchedulerProvider, cacheDependencyManager: CacheInvalidator, cache: Cache, encryptedRepository: EncryptedRepository, kronosRepository: TimeProvider, paymentTimingRepository: TimingPaymentSource, payeeRepository: PayeeRepository, homeLoanRepository: ExcessOffsetFundsRepository, preferencesRepository: PreferenceRepository, remoteConfig: KeyValueStore2, featureFlagManager: FeatureFlags, analytics: Analytics, ioScheduler: fu.u_2): PaymentManager {
        return PaymentManager(paymentService, accountsRepository, permissionsRepository, kronosRepository, paymentTimingRepository, paymentPreferenceModel, requestScheduler, cacheDependencyManager, cache, encryptedRepository, payeeRepository, homeLoanRepository, preferencesRepository, remoteConfig, "dual_auth_signature_types", featureFlagManager.isFeatureEnabled(FAVOURITE_PAYEE.flagName), analytics, ioScheduler)
    }
    
    /**
     * One FavoritePayeeStore over the encrypted repository. accountsRepository and
     * paymentRepository share it, so favourites written through one are seen by the other.
     */
    @Provides
    @Singleton
    fun paymentPreferenceModel(repository: EncryptedRepository): FavoritePayeeStore {
        return FavoritePayeeStore(repository)
    }
    
    @Provides
    @Singleton
    fun paymentTimingRepository(paymentService: PaymentService, kronosRepository: TimeProvider, cache: Cache, requestScheduler: SchedulerProvider, analytics: Analytics): TimingPaymentSource {
        return PaymentTimingRepository(paymentService, kronosRepository, cache, 600000L, requestScheduler, analytics)
    }
    
    /**
     * Receives the NPP payments flag by name, the same flag payeeRepository uses, so both check
     * the same switch.
     */
    @Provides
    @Singleton
    fun permissionsRepository(permissionsService: PermissionsService, requestScheduler: SchedulerProvider, encryptedRepository: EncryptedRepository, analytics: Analytics, featureFlagManager: FeatureFlags): PaymentPermissionSource {
        return PaymentPermissionChecker(permissionsService, requestScheduler, encryptedRepository, 600000L, featureFlagManager, NPP_MAKE_PAYMENTS.flagName, analytics)
    }
    
    /**
     * The storage handler wraps the SyncCache and is created here for this repository only.
     */
    @Provides
    @Singleton
    fun preferenceRepository(preferenceService: PreferenceService, smartCache: SyncCache, scheduler: SchedulerProvider, clusterRequest: RequestDeduplicator): PreferenceRepository {
        return PreferenceRepositoryImpl(preferenceService, PreferenceStorageHandlerImpl(smartCache), scheduler, clusterRequest)
    }
    
    /**
     * Builds whatsnew.WhatsNewRepositoryImpl, which whatsNewRepository above consumes. Every flag
     * is evaluated once, here. The multi-account value comes from the environment's OAuth v3
     * setting, not from a flag. Q chat is on only when both Q_CHAT and Q_CHAT_WHATS_NEW are
     * enabled.
     */
    @Provides
    @Singleton
    fun liveChatRepository(accountsRepository: AccountApi, mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment, sessionManager: SessionManager, liveChatEligibilityHelper: DorveNoHelpChecker, featureFlagManager: FeatureFlags): WhatsNewRepository {
        return WhatsNewRepositoryImpl(
            featureFlags = WhatsNewFeatureFlags(
                isTorrimexEnabled = featureFlagManager.isFeatureEnabled(TORRIMEX.flagName),
                isInAppCredentialsFullyOn = isInAppCredentialsWithViewButton(featureFlagManager),
                isFavouritePayeeEnabled = featureFlagManager.isFeatureEnabled(FAVOURITE_PAYEE.flagName),
                isScamCallEnabled = featureFlagManager.isFeatureEnabled(MELTATEC_SCAM_CALL.flagName),
                isManageMultiMacUserAccountFeatureFlagOn = mBankingMacUserAccountEnvironment.isOAuthV3Enabled,
                isCoPEnabled = featureFlagManager.isFeatureEnabled(CONFIRMATION_OF_PAYEE.flagName),
                isFaEnabled = isFinancialAssistanceEnabled(featureFlagManager),
                isQChatEnabled = featureFlagManager.isFeatureEnabled(Q_CHAT.flagName) &&
                        featureFlagManager.isFeatureEnabled(Q_CHAT_WHATS_NEW.flagName),
            ),
            sessionManager = sessionManager,
            liveChatEligibilityHelper = liveChatEligibilityHelper,
            accountsRepository = accountsRepository,
            mBankingMacUserAccountEnvironment = mBankingMacUserAccountEnvironment
        )
    }
    
    /**
     * The email-update flag is read once and passed as a boolean into the merger of user and
     * account data.
     */
    @Provides
    @Singleton
    fun profileModel(userRepository: UserService2, accountsRepository: AccountApi, featureFlagManager: FeatureFlags): UserProfileProvider {
        return ProfileAccountsMerger(userRepository, accountsRepository, featureFlagManager.isFeatureEnabled(CMA_EMAIL_UPDATE_OMNI_CHANNEL.flagName))
    }
    
    /**
     * Unscoped. Each consumer gets a reader over the raw account-closure resource, using the
     * serializer passed in.
     */
    @Provides
    fun storageRepository(context: Context, serializer: Serializer, ioScheduler: fu.u_2): AccountClosureInstructionSource {
        return RawResourceClosureInstructionSource(context, serializer, ioScheduler, RawResources.ACCOUNT_CLOSURE_INSTRUCTIONS)
    }
    
    /**
     * As in transactionRepository, the pictures directory is passed as a lambda and resolved only
     * when FileStorage asks for it.
     */
    @Provides
    @Singleton
    fun reportsRepository(accountsRepository: AccountApi, featureFlagManager: FeatureFlags, requestScheduler: SchedulerProvider, context: Context, accountReportService: AccountReportService): ReportService {
        return ReportsRepositoryImpl(accountsRepository, accountReportService, featureFlagManager, requestScheduler, FileStorage{ reportPicturesDir(context) })
    }
    
    @Provides
    @Singleton
    fun accountDetailsScreenToolTipModel(encryptedRepository: EncryptedRepository, scheduler: SchedulerProvider): AccountDetailsScreenToolTipModel {
        return AccountDetailsScreenToolTipModel(encryptedRepository, scheduler)
    }
    
    /**
     * The app-setup flag is passed by name. The notification, authenticator and accounts
     * singletons are the same instances other bindings here use.
     */
    @Provides
    @Singleton
    fun appSetupRepository(context: Context, featureFlagManager: FeatureFlags, requestScheduler: SchedulerProvider, userRepository: UserService2, notificationRepository: NotificationService2, accountsRepository: AccountApi, encryptedRepository: EncryptedRepository, authenticatorSetupRepository: AuthenticatorAppProvider, mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment): OnboardingStepSource {
        return SkippedStepsRepository(context, featureFlagManager, APP_SET_UP.flagName, userRepository, notificationRepository, accountsRepository, authenticatorSetupRepository, mBankingMacUserAccountEnvironment, requestScheduler, encryptedRepository)
    }
    
    /**
     * Unscoped with no inputs: every injection point, including mfaActivityApi, gets a new
     * UnavailableOtpSource.
     */
    @Provides
    fun rollingCodeRepository(): OtpSource {
        return UnavailableOtpSource()
    }
    
    /**
     * The eight field names are copied into a mutable ArrayList in this order.
     * OPTIMISE_REFRESH_ACCOUNT is passed by name and "parallel_load_get_account" as a config key.
     * A new ActivatedCardStore is created over the shared Cache. cardsRepository creates another
     * one over the same Cache, so the two stores are separate objects on one cache.
     */
    @Provides
    @Singleton
    fun accountsRepository(accountsService: AccountsService, permissionsRepository: PaymentPermissionSource, preferencesModel: PreferenceRepository, encryptedRepository: EncryptedRepository, systemTimeProvider: Clock, paymentPreferenceModel: FavoritePayeeStore, cache: Cache, cacheDependencyManager: CacheInvalidator, userProperties: UserStateListener, remoteConfig: KeyValueStore2, clusterRequest: RequestDeduplicator, requestScheduler: SchedulerProvider, sessionManager: SessionManager, featureFlagManager: FeatureFlags): AccountApi {
        return AccountsRepositoryImpl(accountsService, permissionsRepository, preferencesModel, encryptedRepository, systemTimeProvider, paymentPreferenceModel, cache, cacheDependencyManager, clusterRequest, requestScheduler, userProperties, 600000L, remoteConfig, featureFlagManager, OPTIMISE_REFRESH_ACCOUNT.flagName, "parallel_load_get_account", ArrayList(listOf("card_details","nominated_accounts", "permissions", "position", "product", "borrowers", "rewards", "noLinks")), sessionManager, ActivatedCardStore(cache), isFinancialAssistanceEnabled(featureFlagManager))
    }
    
    /**
     * Unscoped, so the RSA_HEADER flag is checked each time a consumer is built. Two consumers
     * created at different moments can get different implementations if the flag changes between
     * them.
     */
    @Provides
    fun rsaRepository(cache: Cache, requestScheduler: SchedulerProvider, featureFlagManager: FeatureFlags): TokenProvider {
        // Enabled: a cache-backed provider. Otherwise a DummyTokenProvider that needs no inputs.
        return if (featureFlagManager.isFeatureEnabled(RSA_HEADER.flagName)) {
            CachedTokenProvider(cache, requestScheduler)
        } else {
            DummyTokenProvider()
        }
    }
    
    @Provides
    @Singleton
    fun addressModel(accountsRepository: AccountApi, profileModel: UserProfileProvider): AddressModel {
        return AddressModel(accountsRepository, profileModel)
    }
    
    @Provides
    @Singleton
    fun meltatecRepository(context: Context, featureFlagManager: FeatureFlags, requestScheduler: SchedulerProvider, repository: TypedPreferences): DeviceInfo {
        return PhoneStatePermissionChecker(context, featureFlagManager, MELTATEC.flagName, requestScheduler, repository)
    }
    
    @Provides
    @Singleton
    fun analyticsModel(analytics: Analytics, requestScheduler: SchedulerProvider, cache: Cache): AnalyticsModel {
        return AnalyticsModel(analytics, requestScheduler, cache)
    }
    
    @Provides
    @Singleton
    fun searchAddressRepository(searchAddressService: SearchAddressService, requestScheduler: SchedulerProvider): SearchAddressRepository {
        return SearchAddressRepository(searchAddressService, requestScheduler)
    }
    
    /**
     * Open so a subclass module can replace it. The public API and the announcement service are
     * both handed to one repository with the shared deduplicator.
     */
    @Provides
    @Singleton
    open fun announcementRepository(announcementService: AnnouncementService, valrevanBankingOnlinePublicAPI: ValrevanBankingOnlinePublicAPI, requestScheduler: SchedulerProvider, cache: Cache, cacheDependencyManager: CacheInvalidator, clusterRequest: RequestDeduplicator): AnnouncementRepository {
        return AnnouncementRepositoryImpl(announcementService, valrevanBankingOnlinePublicAPI, requestScheduler, cache, cacheDependencyManager, clusterRequest)
    }
    
    /**
     * Unscoped and built on the concrete TransactionRepositoryImpl binding, not the
     * TransactionRepository one. statsRepository and budgetRepository each receive their own
     * SearchModel.
     */
    @Provides
    fun searchModel(transactionRepositoryImpl: TransactionRepositoryImpl, accountsRepository: AccountApi, preferencesModel: PreferenceRepository, requestScheduler: SchedulerProvider, featureFlagManager: FeatureFlags): SearchModel {
        return SearchModel(transactionRepositoryImpl, accountsRepository, preferencesModel, requestScheduler, featureFlagManager)
    }
    
    /**
     * Wraps the same LruCache the transaction and wallpaper repositories use.
     */
    @Provides
    @Singleton
    fun imageCacheRepository(lruCache: androidx.collection.LruCache<String, Bitmap>): ImageCacheHelper {
        return ImageCacheHelper(lruCache)
    }
    
    @Provides
    fun securitySettingsRepository(securitySettingsService: SecuritySettingsService, requestScheduler: SchedulerProvider): SecuritySettingsRepository {
        return SecuritySettingsRepositoryImpl(securitySettingsService, requestScheduler)
    }
    
    /**
     * Uses the concrete TransactionRepositoryImpl singleton, the same instance SearchModel and the
     * statements repository receive.
     */
    @Provides
    @Singleton
    fun transactionImageRepository(remoteConfig: KeyValueStore2, requestScheduler: SchedulerProvider, imagePackager: ImagePackager, transactionRepositoryImpl: TransactionRepositoryImpl): AttachmentRepository {
        return AttachmentRepositoryImpl(remoteConfig, requestScheduler, imagePackager, transactionRepositoryImpl)
    }
    
    /**
     * The constructor takes the boolean source first and the SslModel second, the reverse of this
     * method's parameters.
     */
    @Provides
    @Singleton
    fun sslRepository(sslRepository: SslModel, sslNetworkException: Gu.a_2<Boolean>): SslExceptionObserver {
        return SslExceptionObserver(sslNetworkException, sslRepository)
    }
    
    /**
     * Open and unscoped. The promote-authenticator flag is passed by name, and a literal package
     * name string is passed last.
     */
    @Provides
    open fun authenticatorRepository(context: Context, featureFlagManager: FeatureFlags): AuthenticatorAppProvider {
        return AuthenticatorAppProviderImpl(context, featureFlagManager, PROMOTE_AUTHENTICATOR.flagName, "au.com.valrevan.authenticator")
    }
    
    /**
     * TRANSACTION_V5 is read once. The wealth service is used directly here, not through
     * WealthRepository.
     */
    @Provides
    @Singleton
    fun statementsRepository(transactionRepositoryImpl: TransactionRepositoryImpl, kronosRepository: TimeProvider, statementsService: StatementsService, requestScheduler: SchedulerProvider, accountsRepository: AccountApi, wealthService: WealthService, featureFlagManager: FeatureFlags, context: Context, cache: Cache): StatementRepository {
        // The directory lookup is deferred inside the lambda, so a missing external files
        // directory shows up only when FileStorage calls it.
        val fileStorage: FileStorage = FileStorage{ statementPicturesDir(context) }
        return StatementRepository2(transactionRepositoryImpl, kronosRepository, statementsService, wealthService, requestScheduler, fileStorage, accountsRepository, 600000L, cache, featureFlagManager.isFeatureEnabled(TRANSACTION_V5.flagName))
    }
    
    /**
     * The device id is read now and stored as a value. NTB is snapshotted, like in userRepository.
     */
    @Provides
    @Singleton
    fun authorisationRepository(authenticationService: AuthenticationService, mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment, requestScheduler: SchedulerProvider, clusterRequest: RequestDeduplicator, serializer: Serializer, deviceId: DeviceId, kronosRepository: TimeProvider, sessionManager: SessionManager, oAuthKeyStore: OAuthKeyStore, analytics: Analytics, featureFlagManager: FeatureFlags): AuthorisationRepository {
        return AuthorisationRepositoryImpl(authenticationService, mBankingMacUserAccountEnvironment, requestScheduler, clusterRequest, serializer, deviceId.getDeviceId(), kronosRepository, sessionManager, oAuthKeyStore, analytics, featureFlagManager.isFeatureEnabled(NTB.flagName))
    }
    
    /**
     * The choice of implementation is made once, because the result is a singleton. A later change
     * to OAuth v3 or to the device's biometric enrolment does not switch it.
     */
    @Provides
    @Singleton
    fun biometricManager(context: Context, repository: TypedPreferences, appRepository: TypedPreferences, requestScheduler: SchedulerProvider, macUserAccountEnvironment: MBankingMacUserAccountEnvironment, cryptographyManager: CryptographyManager): BiometricAuthStatus {
        // Branches are tried in order. With OAuth v3 on, BiometricManagerV2Impl wins even if the
        // device cannot authenticate. With it off and biometrics available, BiometricAuthManager
        // is used with the CryptographyManager. Otherwise the result is NoOpBiometricAuthStatus.
        return when {
            macUserAccountEnvironment.isOAuthV3Enabled -> BiometricManagerV2Impl(context, appRepository, requestScheduler.mainScheduler)
            // The only branch that uses cryptographyManager and the repository parameter. The v3
            // branch uses appRepository instead.
            BiometricHelper.canAuthenticateWithBiometrics(context) -> BiometricAuthManager(context, repository, requestScheduler.mainScheduler, cryptographyManager)
            else -> NoOpBiometricAuthStatus()
        }
    }

    /**
     * Takes a SearchModel that is separate from budgetRepository's, because searchModel is
     * unscoped.
     */
    @Provides
    @Singleton
    fun statsRepository(statsService: StatsService, searchModel: SearchModel, requestScheduler: SchedulerProvider, cache: Cache, featureFlagManager: FeatureFlags): StatsRepository {
        return StatsRepository(statsService, searchModel, requestScheduler, cache, featureFlagManager)
    }

    /**
     * Depends on the StatsRepository singleton, so Dagger builds the stats repository before this
     * one.
     */
    @Provides
    @Singleton
    fun budgetRepository(searchModel: SearchModel, preferencesModel: PreferenceRepository, budgetService: BudgetService, cache: Cache, cacheDependencyManager: CacheInvalidator, requestScheduler: SchedulerProvider, statsModel: StatsRepository, remoteConfig: KeyValueStore2, analytics: Analytics): BudgetRepository {
        return BudgetRepositoryImpl(searchModel, preferencesModel, budgetService, cache, cacheDependencyManager, requestScheduler, 600000L, statsModel, remoteConfig, analytics)
    }
    
    /**
     * Receives the application resources, not the Context, plus four resource ids that the
     * provider looks up itself.
     */
    @Provides
    @Singleton
    fun locationRepository(context: Context, locationProvider: CountryLookup, userAccountRepository: UserAccountManager, requestScheduler: SchedulerProvider, macUserAccountEnvironment: MBankingMacUserAccountEnvironment, kronosRepository: TimeProvider): PhoneInfoProvider {
        return PhoneInfoProviderImpl(context.resources, locationProvider, userAccountRepository, requestScheduler, kronosRepository, macUserAccountEnvironment, ResourceIds.PHONE, ResourceIds.TELEPHONY_SUBSCRIPTION_SERVICE, ResourceIds.SUPPORT_BANKING, ResourceIds.SUPPORT_MOBILE_BANKING)
    }
    
    @Provides
    @Singleton
    fun cdrRepository(cdrService: CdrService, requestScheduler: SchedulerProvider): CdrRepository {
        return CdrRepositoryImpl(cdrService, requestScheduler)
    }
    
    /**
     * getDefaultEnvironment() is called once, so the route manager keeps the default environment
     * that existed when it was first built.
     */
    @Provides
    @Singleton
    fun userSettingsRepository(repository: TypedPreferences, userAccountRepository: UserAccountManager): TargetRouteManager {
        return DefaultTargetRouteManager(repository, userAccountRepository.getDefaultEnvironment())
    }
    
    /**
     * Builds its own ActivatedCardStore over the shared Cache, separate from the one inside
     * accountsRepository.
     */
    @Provides
    @Singleton
    fun cardsRepository(cardsService: CardsService, accountsRepository: AccountApi, requestScheduler: SchedulerProvider, cacheDependencyManager: CacheInvalidator, sessionManager: SessionManager, repository: TypedPreferences, cache: Cache): CardService {
        return CardRepository(cardsService, accountsRepository, requestScheduler, cacheDependencyManager, sessionManager, ActivatedCardStore(cache), repository, cache)
    }
    
    /**
     * Unlike the boolean snapshots elsewhere, the timeline flag is wrapped in a lambda, so it is
     * evaluated each time the repository asks rather than fixed at provision.
     */
    @Provides
    @Singleton
    fun termDepositRepository(requestScheduler: SchedulerProvider, accountsRepository: AccountApi, cacheDependencyManager: CacheInvalidator, cache: Cache, newToBankService: NewToBankService, termDepositService: TermDepositService, systemTimeProvider: Clock, featureFlagManager: FeatureFlags, remoteConfigProvider: KeyValueStore2): TermDepositRepository {
        return TermDepositRepository2(requestScheduler, accountsRepository, cacheDependencyManager, cache, newToBankService, termDepositService, systemTimeProvider, remoteConfigProvider, TdTermSummaryTimelineFlag { isFeatureEnabled(featureFlagManager) })
    }
    
    /**
     * A single RequestDeduplicator shared by every repository in this module that takes one, so
     * they all work against the same instance.
     */
    @Provides
    @Singleton
    fun clusterRequest(): RequestDeduplicator {
        return RequestDeduplicator()
    }
    
    /**
     * Takes a CdrService like cdrRepository, so both repositories use whatever single CdrService
     * binding the component has.
     */
    @Provides
    @Singleton
    fun consentsRepository(consentsService: CdrService, requestScheduler: SchedulerProvider): ConsentRepository2 {
        return ConsentRepositoryImpl(consentsService, requestScheduler)
    }
    
    /**
     * Open so a subclass module can supply another TimeProvider. The DISABLE_TRUE_TIME flag is
     * passed by name for the repository to check.
     */
    @Provides
    @Singleton
    open fun trueTimeRepository(scheduler: SchedulerProvider, clusterRequest: RequestDeduplicator, featureFlagManager: FeatureFlags): TimeProvider {
        return TrueTimeRepository(scheduler.mainScheduler, clusterRequest, featureFlagManager, DISABLE_TRUE_TIME.flagName)
    }

    /**
     * Unscoped. Each consumer gets a JSON reader over the raw contact-us resource, using the
     * TimeProvider passed in.
     */
    @Provides
    fun contactUsSource(
        context: Context,
        kronosRepository: TimeProvider,
        serializer: Serializer,
        ioScheduler: fu.u_2
    ): ContactUsSource = JsonContactUsSource(context, kronosRepository, serializer, ioScheduler, RawResources.CONTACT_US)

    @Provides
    @Singleton
    fun tpaRepository(tpaService: TpaService, requestScheduler: SchedulerProvider): TpaRepository {
        return TpaRepositoryImpl(tpaService, requestScheduler)
    }

    /**
     * Open and unscoped, so each consumer gets a new DeviceContactSearch over the Context.
     */
    @Provides
    open fun contactSearch(context: Context, ioScheduler: fu.u_2): ContactSearch {
        return DeviceContactSearch(context, ioScheduler)
    }

    /**
     * Marked deprecated, yet SearchModel, statements and attachments depend on this concrete
     * binding. It is a separate singleton from the TransactionRepository binding above, even
     * though the arguments are the same.
     */
    @Deprecated("")
    @Provides
    @Singleton
    fun transactionRepositoryImpl(transactionService: TransactionService, accountsRepository: AccountApi, cardsRepository: CardService, requestScheduler: SchedulerProvider, cache: Cache, cacheDependencyManager: CacheInvalidator, context: Context, encryptedRepository: EncryptedRepository, lruCache: androidx.collection.LruCache<String, Bitmap>, analytics: Analytics, featureFlagManager: FeatureFlags, remoteConfigProvider: KeyValueStore2, kronosRepository: TimeProvider): TransactionRepositoryImpl {
        return TransactionRepositoryImpl(transactionService, accountsRepository, cardsRepository, requestScheduler, cache, cacheDependencyManager, FileStorage{transactionRepositoryPicturesDir(context)}, encryptedRepository, lruCache, 600000L, analytics, featureFlagManager, remoteConfigProvider, kronosRepository)
    }

    @Provides
    @Singleton
    fun encryptionManager(analytics: Analytics): CryptographyManager {
        return CryptographyManagerImpl(analytics)
    }

    /**
     * Private helpers used by the provider lambdas and by termDepositRepository. They need no
     * module instance.
     */
    companion object {
        /**
         * getExternalFilesDir returns null when shared storage is unavailable, and the safe call
         * then makes the path null. All four directory helpers resolve the same pictures
         * directory.
         */
        private fun transactionPicturesDir(context2: Context): String? {
            return context2.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
        }
        
        private fun reportPicturesDir(context: Context): String? {
            return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
        }
        
        private fun statementPicturesDir(context: Context): String? {
            return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
        }

        /**
         * with(TermDepositFeatureFlags) brings that object's isTermSummaryTimelineEnabled
         * extension into scope so it can be called on featureFlagManager. The result is read fresh
         * on each call from the lambda in termDepositRepository.
         */
        private fun isFeatureEnabled(featureFlagManager: FeatureFlags): Boolean {
            return with(TermDepositFeatureFlags) {
                featureFlagManager.isTermSummaryTimelineEnabled()
            }
        }

        /**
         * Same lookup as transactionPicturesDir. It is kept separate only so the concrete
         * TransactionRepositoryImpl binding has its own lambda.
         */
        private fun transactionRepositoryPicturesDir(context2: Context): String? {
            return context2.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
        }
    }
}
