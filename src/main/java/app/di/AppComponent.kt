/*
 * Declares the app-wide dependency graph and implements it as a class whose fields are lazily run
 * providers, built from a fixed set of modules. A Builder collects the modules, insists on four of
 * them and makes defaults for the rest, and build() creates the component. Scoped providers wrap
 * the module call in DoubleCheck, so each exists once per component; unscoped providers call the
 * module again on every get(). Values flow from the context, serializer and feature flags, through
 * app-level and user-level storage, encryption and the session objects, into the HTTP clients, the
 * services built on them and the repositories built on those. Accessors and inject() methods only
 * read these providers, and initialize() builds a few of them early.
 */
package app.di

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
import app.attachment.AttachmentSource
import app.attachment4.AttachmentRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import app.authenticator.AuthenticatorAppProvider
import app.background.BackgroundTaskRunner
import app.background.BackgroundTaskScheduler
import biometric.BiometricAuthStatus
import budget4.BudgetRepository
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
import au.com.valrevan.feature.ValrevanFeatureFlagPickerActivity
import dordalin.ViewModelInjector
import melleza.QuabeZaRepository
import app.flags.FeatureToggle
import app.idle.IdleTimer
import app.cache.ImageCacheHelper
import app.profile2.ImageCropActivity as ImageCropperActivity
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
import app.notification.service.NotificationService2
import npp.NppService2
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
import app.core.SavingsBalancesPreferences
import app.core.MissionPreferences
import app.preference.PreferenceRepository
import app.profile.UserProfileProvider
import app.qualifier.AppNavigation
import repayment2.RepaymentRepository
import reports.ReportService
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
import wallpaper.presenter.WallPaperPresenter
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
import au.com.valrevan.search.model.SearchModel
import au.com.valrevan.service.DataShareService
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.service.LocationPermissionFeaturesWorker
import au.com.valrevan.trip.worker.CheckUserCountryWorker
import au.com.valrevan.twofa.view.activity.ValrevanTwoFaActivity
import au.com.valrevan.banking.homeloan.view.activity.ManageHomeLoanActivity
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.web.WebViewActivity
import au.com.valrevan.worker.RootDetectionWorker
import au.com.valrevan.yearinreview.view.activity.YearInReviewActivity
import com.valrevan.service.api.marketplace.MarketplaceService
import com.valrevan.service.api.threefa.ThreeFaService
import api.deprecation.ApiDeprecationTrackerImpl
import analytics2.Analytics
import analytics2.EventTracker
import android.os.Handler
import androidx.collection.LruCache
import android.graphics.Bitmap
import app.analytics6.AnalyticsService
import app.auth.UserStateListener
import app.cache2.SwitchableCache
import app.cache2.SyncCache
import app.core.KeyValueStore2
import app.errors2.ActionErrorMessages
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
import app.di.providers.RepositoryModule as MboRepositoryModule
import app.di.providers.ServiceModule as MboServiceModule
import serialization2.Serializer
import omni.transactions.TransactionService2
import app.errors5.GeneralErrorMessages
import com.valrevan.service.api.account.AccountReportService
import com.valrevan.service.api.account.AccountsService
import com.valrevan.service.api.AemContentAPI
import com.valrevan.service.api.aichat.AiChatService
import akamai.AkamaiInterceptor
import au.com.valrevan.analytics.model.AnalyticsModel
import com.valrevan.service.api.androidpay.AndroidPayService
import com.valrevan.service.api.announcement.AnnouncementService
import app.api.ApiCallTracker
import com.valrevan.service.api.ApigeeAPI
import app.network.AppHeaderInterceptor
import app.network.AppRepositoryInterceptor
import app.network.AuthHeaderInterceptor
import app.network.AuthHeaderInterceptor2
import com.valrevan.service.api.authentication.AuthenticationService
import com.valrevan.service.api.budgets.BudgetService
import com.valrevan.service.api.card.CardsService
import com.valrevan.service.api.cdr.CdrService
import app.di3.ChannelPreferencesFactory
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.ChannelServicesV2API
import app.consents.ConsentRepository2
import app.crypto2.CryptographyManager
import dallano.DallaNoRepository
import au.com.valrevan.dashboard.model.DashboardEligibilityModel
import au.com.valrevan.dashboard.model.DashboardOrderModel
import app.meltatec.DeviceInfo
import com.valrevan.service.api.devicemanagement.DeviceManagementService
import serviceerror.ErrorResponseV2Converter
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository
import com.valrevan.service.api.exchangerate.ExchangeRateService
import app.payee3.FavoritePayeeStore
import com.valrevan.service.api.feedback.FeedbackService
import com.valrevan.service.api.twofa.GalveLiaService
import com.valrevan.service.api.homeloan.HomeLoanService
import com.valrevan.service.api.network.HttpStatusTracker
import app.di3.ImagePackagerFactory
import app.location.LocationConsentStore
import error2.MacServiceErrorConverter2
import serviceerror.MboErrorConverter
import app.payments.api.MboPaymentApi
import app.mbo.service.MboPaymentsApi
import serviceerror.MacServiceErrorConverter2 as MfaErrorConverter
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.NewToBankAPI
import newtobank.NewToBankErrorConverter
import com.valrevan.service.api.ntb.NewToBankService
import com.valrevan.service.api.gcm.NotificationService
import com.valrevan.service.api.npp.NppService
import app.network.NtbTokenAuthenticator
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.OAuthErrorConverter
import com.valrevan.service.api.offers.OffersService
import app.offset.OffsetApi
import com.valrevan.service.api.OmniAiApi
import app.mfa.OtpSource
import com.valrevan.service.api.payto.PayToService
import com.valrevan.service.api.payee.PayeeService
import payments.permissions.PaymentPermissionSource
import com.valrevan.service.api.payment.PaymentService
import com.valrevan.service.api.permission.PermissionsService
import com.valrevan.service.api.preference.PreferenceService
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.quabeza.QuabeZaService
import com.valrevan.service.api.quickview.QuickViewServicesAPI
import app.network.QuickViewTokenAuthenticator
import app.di3.RenderScriptFactory
import app.resources2.RequestSelectorManager
import com.valrevan.service.api.address.SearchAddressService
import com.valrevan.service.api.securitysettings.SecuritySettingsService
import ssl.SslModel
import com.valrevan.service.api.statement.StatementsService
import com.valrevan.service.api.stats.StatsService
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.TamErrorConverter
import com.valrevan.service.api.termdeposit.TermDepositService
import com.valrevan.service.api.ThreeFaApi
import app.network.TokenRefreshAuthenticator
import com.valrevan.service.api.torrimex.TorriMexService
import com.valrevan.service.api.tpa.TpaService
import com.valrevan.service.api.transaction.TransactionService
import com.valrevan.service.api.trip.TripService
import com.valrevan.service.api.twofa.TwoFaService
import com.valrevan.service.api.user.UserService
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI
import com.valrevan.service.api.vrr.VariableRateReviewService
import com.valrevan.service.api.wealth.WealthService
import app.di3.ServiceModule2
import app.errors2.CardErrorMessages
import app.errors2.PolicyErrorMessages
import app.errors2.StatementErrorMessages
import app.di3.ChatModule
import app.notification.listeners.ChatStateProvider
import geofence.notification.GeofenceAirportNotifier
import notifications.IndependentNotifier
import notifications.PurchaseNotifier
import notifications.PushNotificationDispatcher
import geofence.GeofenceRepository
import connectivity.ConnectivityMonitor
import app.transaction3.TransactionRepositoryImpl
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * Application-wide dependency graph: exposes shared dependencies and injects
 * members into classes created by the framework.
 */
@Singleton
interface AppComponent {
    /**
     * This is one of three cache accessors, with sessionDataCache and persistentDataCache.
     * None carries a qualifier, so the method name alone tells callers which cache they mean.
     */
    fun dataCache(): Cache

    fun contentRepository(): ContentRepository

    /**
     * One scoped instance per component, built over its own TpaService on the shared channel
     * services client and the scheduler provider.
     */
    fun tpaRepository(): TpaRepository

    /**
     * Implemented by the user-level storageRepository binding, so a write here is visible through
     * storageRepository() and typedPreferences(), which return the same scoped object.
     */
    fun keyValueStore(): KeyValueStore

    /** The remote configuration values (KeyValueStore2), which the splash presenter reads. */
    fun keyValueStore2(): KeyValueStore2

    /** The Picasso image loader (ApiModule.providePicassoImageLoader), which the notification detail screen takes. */
    fun picassoImageLoader(): image.api.ImageLoader

    /** The Picasso behind that image loader (ApiModule.providePicasso), which the consent screens load logos with. */
    fun picasso(): com.squareup.picasso.Picasso

    /** The session manager of the new-to-bank flows, which the MAC login presenter takes. */
    fun ntbSessionManager(): NtbSessionManager

    /** The main-thread and io schedulers (app.scheduler.SchedulerProvider) that the dashboard's view models take. */
    fun appSchedulers(): app.scheduler.AppSchedulers

    /**
     * Unscoped: each call builds a new OfferRepository with a fresh OffersService and a fresh
     * NewToBankService wrapper call, over the shared cache, accountApi, invalidator and
     * paymentPermissionSource.
     */
    fun offerRepository(): OfferRepository

    /**
     * The card, payment, statement and general resolvers all come from one unscoped binding,
     * repositoryModule.provideLocalDataStore, so each of the four calls returns a new resolver and
     * none differs by flow here.
     */
    fun cardErrorMessageResolver(): ErrorMessageResolver

    /**
     * Scoped; LoadDataBackgroundWorker receives this same instance as its payeeModel, and
     * paymentManager is built on it.
     */
    fun payeeRepository(): PayeeRepository

    /**
     * The qualifier keeps this Boolean apart from other Boolean bindings; the value is fetched
     * once from appModule3 and also handed to every mfaActivityApi build.
     */
    @Named("InputHelpersForMock")
    fun inputHelpersForMock(): Boolean

    /**
     * Scoped; built over the channel TransactionRepositoryImpl, the statements and wealth services
     * and accountApi, so its first call builds much of the accounts chain.
     */
    fun statementRepository(): StatementRepository

    /**
     * Scoped; made by appModule4.clockRepository from timeProvider, the context and the scheduler
     * provider.
     */
    fun deviceHealthSource(): DeviceHealthSource

    /**
     * The same scoped object that macUserAccountEnvironment() and environment() return: three
     * names for one binding.
     */
    fun mBankingMacUserAccountEnvironment(): MBankingMacUserAccountEnvironment

    /**
     * Scoped; takes both the channel announcement service and the public API client, and is the
     * only repository that uses the latter.
     */
    fun announcementRepository(): AnnouncementRepository

    /**
     * Scoped; made by appModule4.locationRepository and also taken by both dashboard models,
     * errorMessageMapper and purchaseNotifier, so they all see one instance.
     */
    fun phoneInfoProvider(): PhoneInfoProvider

    /**
     * Built over the channel TransactionRepositoryImpl, whereas attachmentSource() is built over
     * the MBO transaction repository; each captures its own unscoped image packager.
     */
    fun attachmentRepository(): AttachmentRepository

    fun cdrRepository(): CdrRepository

    /**
     * Implemented by the ConsentRepository2 binding that appModule4.consentsRepository makes from
     * the CDR service, so it shares no object with a separate consent service.
     */
    fun consentRepository(): ConsentRepository

    /**
     * Scoped; it persists through the user-level encryptedRepository, while the dashboard and
     * account details tooltip models use the app-level encrypted store instead.
     */
    fun toolTipModel(): ToolTipModel

    /**
     * Unscoped; each call gives a new ContactSearch built with the context and the io scheduler
     * value.
     */
    fun contactSearch(): ContactSearch

    /**
     * The same scoped object that signatureChecker() returns.
     */
    fun signatureVerifier(): SignatureVerifier

    /**
     * The same scoped Encryptor as encryption(); each component builds its own from its device id,
     * its user-level persistent store and the context.
     */
    fun encryptor(): Encryptor

    /**
     * Sets only analytics and featureFlagManager; the listener must call this before reading
     * either field.
     */
    fun inject(geofenceAirportDismissBroadcastListener: GeofenceAirportDismissBroadcastListener)

    fun torriMexRepository(): TorriMexRepository

    /**
     * Scoped MBO payment repository over MboPaymentApi, which in turn runs on the shared
     * MboPaymentsApi client.
     */
    fun mboPaymentService(): MboPaymentService

    /**
     * Unscoped; each call, and each errorHandler() call, builds a new handler through
     * repositoryModule.provideSessionStore.
     */
    fun defaultErrorHandler(): DefaultErrorHandler

    /**
     * The MBO account repository, made over the scoped DallaNoRepository account service and the
     * user-level encrypted store.
     */
    fun priveTroRepository(): PriveTroRepository

    /**
     * Scoped; constructed directly as payee.MboPayeeRepository around a payee service that the MBO
     * service module makes inside the same lambda.
     */
    fun mboPayeeRepository(): payee.PayeeService2

    /**
     * Unscoped; each call builds a new mapper that takes the scoped phoneInfoProvider.
     */
    fun errorMessageMapper(): ErrorMessageMapper

    /** The general error messages (RepositoryModule.provideMessageStore) that the dashboard presenter maps service errors with. */
    fun generalErrorMessages(): GeneralErrorMessages

    /**
     * Scoped; the new-to-bank token authenticator also reaches this instance, through
     * eu.DoubleCheck.lazy rather than get().
     */
    fun ntbRepository(): NtbRepository

    /**
     * One scoped object, also returned by analyticsTracker(), tracker(), analyticsReporter() and
     * activityLifecycleCallbacks().
     */
    fun foregroundActivityTracker(): ForegroundActivityTracker

    /**
     * Returns the scoped ApiDeprecationTrackerImpl: the same object that apiDeprecationTracker()
     * is built around and that injectBaseActivity sets as apiDeprecationManager.
     */
    fun imageLoader(): ApiDeprecationTrackerImpl

    /**
     * Scoped; built over the preference service and the SyncCache, and taken by accountApi,
     * userService, the dashboards and the payment manager.
     */
    fun preferenceRepository(): PreferenceRepository

    /**
     * Scoped; CategoryChartFragment receives this same object as its toolTipModel.
     */
    fun accountDetailsScreenToolTipModel(): AccountDetailsScreenToolTipModel

    fun userProfileProvider(): UserProfileProvider

    /**
     * The same scoped SessionManager as router(); it is built from ntbSessionManager, so asking
     * for it builds the whole session and storage chain.
     */
    fun sessionManager(): SessionManager

    /**
     * Scoped; made by appModule3.provideStorage from the context alone.
     */
    fun shortcutRefresher(): ShortcutRefresher

    fun inject(featuresPickerActivity: FeaturesPickerActivity)

    /**
     * Scoped; budgetRepository is built on this instance.
     */
    fun statsRepository(): StatsRepository

    /**
     * Unlike most accessors, each call builds a new navigator from activityIntentFactory and the
     * account environment; settings() and injectBaseActivity go through this same method.
     */
    @AppNavigation
    fun appNavigator(): AppNavigator

    fun deviceManagementRepository(): DeviceManagementRepository

    /**
     * The same scoped object as the miawRepository property.
     */
    fun miawRepository(): MiawRepository

    /**
     * Fills the BaseActivity fields and then the feature flag manager.
     */
    fun inject(twoFaActivity: ValrevanTwoFaActivity)

    /**
     * Fills the BaseActivity fields only.
     */
    fun inject(activity: ManageHomeLoanActivity)

    /**
     * Backed by the unscoped ExcessOffsetFundsRepository binding, so each call makes a new
     * repository over the shared home loan deduplicator and cache.
     */
    fun homeLoanRepository(): HomeLoanRepository

    /**
     * Scoped; the app header interceptor is built with this one instance.
     */
    fun targetRouteManager(): TargetRouteManager

    fun termDepositRepository(): TermDepositRepository

    /**
     * Unscoped; each call returns a new SearchModel, and the stats, budget and dashboard
     * repositories each hold their own.
     */
    fun searchModel(): SearchModel

    fun termDepositMaturityRepository(): TermDepositMaturityRepository

    /**
     * The scoped version string from appModule3; the API module derives its client version string
     * separately.
     */
    fun appVersionName(): String

    fun addressModel(): AddressModel

    /**
     * Unscoped; each call gives a new TokenProvider, and userService and LoadDataBackgroundWorker
     * each receive their own.
     */
    fun tokenProvider(): TokenProvider

    /**
     * Hands out the MBO transaction repository, not the channel app.transactions2 one;
     * transactionRepositoryImpl() returns a third, separate object.
     */
    fun transactionRepository(): TransactionRepository

    /** The MBO transactions' attachment preparer (the MBO repository module's provideAttachmentRepository). */
    fun attachmentSource(): AttachmentSource

    fun paymentErrorMessageResolver(): ErrorMessageResolver

    /**
     * Scoped; the dashboard models, trip repository and wallpaper repository all take this one
     * instance.
     */
    fun travelTileDataSource(): TravelTileDataSource

    /**
     * Unscoped; each call builds a new repository, and each mfaActivityApi build makes its own as
     * well.
     */
    fun vrrRepository(): VrrRepository

    fun wealthRepository(): WealthRepository

    /**
     * Unscoped; payToRepository() draws on the same binding, so two calls give two repositories
     * that share only the scoped cache, invalidator and deduplicator.
     */
    fun paymentMandateRepository(): PaymentMandateRepository

    fun environmentListProvider(): EnvironmentListProvider

    /**
     * Scoped; Analytics itself is built with this instance, so the first analytics request builds
     * it.
     */
    fun timeProvider(): TimeProvider

    /** The device details the security settings list presenter takes (bound as the meltatec repository). */
    fun deviceInfo(): DeviceInfo

    /**
     * Sets geofenceTripRepository from the unscoped GeofenceRepository binding, so each injection
     * builds a new one.
     */
    fun inject(locationPermissionFeatureWorker: LocationPermissionFeaturesWorker)

    /**
     * Fills the BaseActivity fields only.
     */
    fun inject(imageCropperActivity: ImageCropperActivity)

    /**
     * Unscoped; made by appModule3.provideAnalyticsRecorder from the context and Analytics.
     */
    fun countryLookup(): CountryLookup

    /**
     * Scoped app-level account store, built over the app-level encrypted repository with the build
     * environment, time provider and Analytics.
     */
    fun macUserAccountRepository(): MacUserAccountRepository

    /**
     * Sets the trip repository, feature flags and Analytics on the worker.
     */
    fun inject(checkUserCountryWorker: CheckUserCountryWorker)

    /**
     * Unscoped; each call wraps the one scoped main Handler in a new executor.
     */
    fun scheduledExecutor(): ScheduledExecutor

    /**
     * The same scoped UserService2 as userService() and userService2().
     */
    fun userRepository(): UserService2

    fun dorveNoHelpChecker(): DorveNoHelpChecker

    /**
     * Sets lottieHelper to a new helper each time, since that binding is unscoped.
     */
    fun inject(fragment: InjectableStatusFragment)

    /**
     * Unscoped; each call builds a new provider from the context and flags.
     */
    fun authenticatorAppProvider(): AuthenticatorAppProvider

    /**
     * This is the second cache accessor; see dataCache.
     */
    fun sessionDataCache(): Cache

    fun typedPreferences(): TypedPreferences

    fun paymentManager(): PaymentManager

    /**
     * Unscoped; each call builds a new repository over a new security settings service.
     */
    fun securitySettingsRepository(): SecuritySettingsRepository

    /**
     * Scoped; made by appModule3.provideSecureStorage from the context.
     */
    fun resourceProvider(): ResourceProvider

    fun appInfoProvider(): AppInfoProvider

    /**
     * Scoped; built over the 3FA client, which authenticates with the new-to-bank authenticator
     * rather than the token refresh one.
     */
    fun threeFaService(): ThreeFaService

    fun inAppCardService(): InAppCardService

    fun contentCache(): ContentCache

    fun statementDownloader(): StatementDownloader

    fun textOnImageConfigSource(): TextOnImageConfigSource

    /**
     * Unscoped; each call builds a new packager from the context.
     */
    fun imagePackager(): ImagePackager

    /**
     * The same object that secondScheduler() and subscribeScheduler() return.
     */
    fun ioScheduler(): fu.u_2

    /**
     * The qualifier keeps the two DashboardModel bindings apart; this one and insightsModel are
     * distinct scoped objects built from the same dependencies.
     */
    @Named("DashboardModel")
    fun dashboardModel(): DashboardModel

    @Named("InsightsModel")
    fun insightsModel(): DashboardModel

    fun categoryStatsRepository(): CategoryStatsRepository

    /**
     * Scoped; built from both user-level stores, the account environment and the cryptography
     * manager.
     */
    fun biometricAuthStatus(): BiometricAuthStatus

    fun budgetRepository(): BudgetRepository

    fun twoFaRegistrationRepository(): TwoFaRegistrationRepository

    /**
     * Unscoped; each call makes a new repository over a new home loan service.
     */
    fun repaymentRepository(): RepaymentRepository

    fun lottieHelper(): LottieHelper

    fun dashboardScreenToolTipModel(): DashboardScreenToolTipModel

    /**
     * Scoped; accountApi, userService and termDepositRepository share this clock.
     */
    fun clock(): Clock

    fun statementErrorMessageResolver(): ErrorMessageResolver

    /**
     * Unscoped; each call, like logger(), makes a new FeatureToggle through appModule3.
     */
    fun featureToggle(): FeatureToggle

    fun quabeZaRepository(): QuabeZaRepository

    fun inject(webViewActivity: WebViewActivity)

    fun whatsNewRepository(): WhatsNewRepository

    /**
     * The same object that scheduler(), observeScheduler() and uiScheduler() return.
     */
    fun mainScheduler(): fu.u_2

    fun onBoardingRepository(): OnBoardingRepository
    /**
     * Each call wraps the one scoped user-level temporary store in a new preferences object.
     */
    fun savingsBalancesPreferences(): SavingsBalancesPreferences
    /**
     * Like savingsBalancesPreferences, a new wrapper over the same scoped userDataStore on each
     * call.
     */
    fun missionPreferences(): MissionPreferences

    /**
     * Unscoped; each call builds a new service over the shared channel services client.
     */
    fun marketplaceService(): MarketplaceService

    /** The gift card marketplace repository (AppModule4.marketplaceRepository), which the marketplace screens' components read. */
    fun marketplaceRepository(): app.marketplace2.MarketplaceService2

    /**
     * Sets the scoped notification repository and Analytics on the listener.
     */
    fun inject(swipeTransactionNotificationBroadcastListener: SwipeTransactionNotificationBroadcastListener)

    /**
     * Scoped; made from keyValueStore2, not from the encrypted stores.
     */
    fun oAuthKeyStore(): OAuthKeyStore

    fun apiDeprecationTracker(): ApiDeprecationTracker

    /**
     * Sets the scoped user service and the user-level encrypted repository.
     */
    fun inject(service: DataShareService)

    /**
     * Sets thirteen fields on the worker, some from unscoped bindings that build new objects per
     * injection.
     */
    fun inject(loadDataBackgroundWorker: LoadDataBackgroundWorker)

    fun contactUsSource(): ContactUsSource

    fun getContext(): Context

    /**
     * Scoped; every service and repository that takes a device id sees this one value within the
     * component.
     */
    fun getDeviceId(): DeviceId

    fun authorisationRepository(): AuthorisationRepository

    fun wallpaperRepository(): WallpaperRepository

    fun displayEmailModel(): DisplayEmailModel

    /**
     * The same scoped object that bankingAccountRepository() returns.
     */
    fun accountApi(): AccountApi

    /**
     * Unscoped; each call builds a new NppService2 with a new NPP service and a new default error
     * handler.
     */
    fun nppService(): NppService2

    fun whatsNewPreferences(): WhatsNewPreferences

    fun reportService(): ReportService

    fun tripRepository(): TripRepository

    fun cmaCategoryRepository(): CmaCategoryRepository

    /**
     * Returns the unscoped PayTo service itself, not a repository; each call builds one over the
     * channel services v2 client.
     */
    fun paymentMandateService(): PaymentMandateService

    fun cardService(): CardService

    fun aiChatRepository(): AiChatRepository

    /**
     * The same scoped object that deviceInfo() returns.
     */
    fun deviceRepository(): DeviceRepository

    /**
     * Each call constructs a new IdleTimer, so no timer state carries between callers.
     */
    fun idleTimer(): IdleTimer

    fun inject(activity: YearInReviewActivity)

    fun signatureChecker(): SignatureChecker

    fun inject(geofenceBroadcastReceiver: GeofenceBroadcastReceiver)

    fun sslExceptionObserver(): SslExceptionObserver

    /**
     * Scoped; built over the shared bitmap LruCache.
     */
    fun imageCacheHelper(): ImageCacheHelper

    /**
     * Scoped; wallpaperRepository uses this same RenderScript.
     */
    fun renderScript(): RenderScript

    fun timingPaymentSource(): TimingPaymentSource

    /**
     * Unscoped; each call makes a new classifier through repositoryModule.provideClock.
     */
    fun unknownErrorClassifier(): UnknownErrorClassifier

    fun searchAddressRepository(): SearchAddressRepository

    fun cacheInvalidator(): CacheInvalidator

    /**
     * Sets the trip repository, a new geofence repository and Analytics on the receiver.
     */
    fun inject(deviceBootBroadcastReceiver: DeviceBootBroadcastReceiver)

    /**
     * Scoped, so every caller within one component shares one ApplicationScope.
     */
    fun applicationScope(): ApplicationScope

    fun backgroundTaskScheduler(): BackgroundTaskScheduler

    /**
     * Sets three fields on the worker; see the implementation for which bindings fill them.
     */
    fun inject(rootDetectionWorker: RootDetectionWorker)

    fun notificationService(): NotificationService2

    /**
     * Sets five fields on the messaging service, including a new notification dispatcher per
     * injection.
     */
    fun inject(valrevanFirebaseMessagingService: ValrevanFirebaseMessagingService)

    /**
     * Scoped; made by appConfigModule, a required module.
     */
    fun activityIntentFactory(): ActivityIntentFactory

    fun payToRepository(): PayToRepository

    /**
     * Unscoped; navigator() uses the same binding, so each call returns a new launcher.
     */
    fun activityLauncher(): ActivityLauncher

    /**
     * Unscoped; each call builds a new inspector with a new AppEnvironment.
     */
    fun macErrorInspector(): MacErrorInspector

    /**
     * Unscoped; each call makes a new handler from the context.
     */
    fun payIdErrorHandler(): PayIdErrorHandler

    /**
     * Unscoped; each call makes a new message set from the context.
     */
    fun pinErrorMessages(): PinErrorMessages

    /**
     * Scoped; built with all four storage objects, the user service, device management repository
     * and the component factory.
     */
    fun oAuthV3MigrationHelper(): OAuthV3MigrationHelper

    /**
     * Unscoped; each call builds a new presenter over the scoped wallpaper repository and session
     * manager.
     */
    fun wallPaperPresenter(): WallPaperPresenter

    fun backgroundTaskRunner(): BackgroundTaskRunner

    /**
     * Sets the fragment's toolTipModel from the account details screen binding.
     */
    fun inject(fragment: CategoryChartFragment)

    /**
     * This is the third cache accessor; see dataCache.
     */
    fun persistentDataCache(): Cache

    fun offsetApi(): app.offset.OffsetApi

    fun feedbackRepository(): FeedbackRepository

    fun analyticsTracker(): ForegroundActivityTracker

    /**
     * Unscoped; each call builds a new MfaActivityApi and new MFA service, OTP source, mandate and
     * rate review repositories with it.
     */
    fun mfaActivityApi(): MfaActivityApi

    /** The user's temporary encrypted store (over userDataStore), which the splash screen's presenter resets on each launch. */
    fun encryptedRepository(): EncryptedRepository

    fun statementPreferences(): StatementPreferences

    /**
     * Scoped; made by appModule3.provideEventBus with no arguments.
     */
    fun intentNavigator(): IntentNavigator

    fun transactionDetailsRepository(): TransactionDetailsRepository

    /**
     * Sets the scoped notification repository and Analytics on the listener.
     */
    fun inject(swipeInformationNotificationBroadcastListener: SwipeInformationNotificationBroadcastListener)

    fun onboardingStepSource(): OnboardingStepSource

    fun clockAdapter(): ClockAdapter

    fun accountClosureInstructionSource(): AccountClosureInstructionSource

    fun userService(): UserService2

    /**
     * Scoped; this factory is also given to oAuthV3MigrationHelper.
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

    /**
     * Scoped; built over the app-level encrypted repository, and read by the build environment and
     * account environment.
     */
    fun userAccountManager(): UserAccountManager

    /**
     * Scoped; built directly over the app-level preferences rather than a user-level store.
     */
    fun activeMacStore(): ActiveMacStore

    /**
     * The same core cache that dataCache() returns.
     */
    fun localCache(): Cache

    /**
     * The user's temporary preferences, reset with storageRepository when the user is removed.
     */
    fun userDataStore(): TypedPreferences

    /**
     * Unscoped; each call builds a new AppEnvironment.
     */
    fun appEnvironment(): AppEnvironment

    /**
     * The members below fill the fields every activity and fragment injects from the app
     * component: each subcomponent hands them on when it injects a screen.
     */
    fun router(): SessionManager

    /**
     * Returns an AppEnvironment from the same unscoped binding as appEnvironment(), so each call
     * gives a new one.
     */
    fun preferences(): AppEnvironment

    fun analytics(): Analytics
    fun eventTrack(): EventTracker

    /**
     * Returns an ActivityLauncher from the unscoped binding, a new one per call.
     */
    fun navigator(): ActivityLauncher

    fun settings(): AppNavigator

    /**
     * Returns a FeatureToggle from its unscoped binding, a new one per call.
     */
    fun logger(): FeatureToggle

    fun tracker(): ForegroundActivityTracker

    /**
     * Returns a DefaultErrorHandler from its unscoped binding, a new one per call.
     */
    fun errorHandler(): DefaultErrorHandler

    fun schedulerProvider(): SchedulerProvider

    /**
     * The main-thread scheduler; secondScheduler is the io one. Both have the same type, so only
     * the accessor name tells them apart.
     */
    fun scheduler(): fu.u_2

    fun secondScheduler(): fu.u_2

    /** The main-thread scheduler the image cropper observes on. */
    fun observeScheduler(): fu.u_2

    /** The io scheduler the image cropper loads on. */
    fun subscribeScheduler(): fu.u_2

    /** The accounts of the signed-in profile, as the splash screen reads them before a switch. */
    fun bankingAccountRepository(): AccountApi

    fun environment(): MBankingMacUserAccountEnvironment

    /**
     * The build environment's name, the same String the account environment is built with.
     */
    fun environmentName(): String

    /**
     * Unscoped; each call asks appModule3 for a serializer again.
     */
    fun serializer(): Serializer

    fun transactionRepositoryImpl(): TransactionRepositoryImpl

    fun userService2(): UserService2

    /**
     * Scoped; built over the user-level persistent store, and taken by the dashboard, trip and
     * wallpaper repositories.
     */
    fun locationConsentStore(): LocationConsentStore

    fun paymentPermissionSource(): PaymentPermissionSource

    fun errorMessageResolver(): ErrorMessageResolver

    /**
     * Not backed by a provider: each call goes straight to repositoryModule.provideDeviceStore.
     */
    fun policyErrorMessages(): PolicyErrorMessages

    fun statementErrorMessages(): StatementErrorMessages

    fun uiScheduler(): fu.u_2

    fun analyticsReporter(): ForegroundActivityTracker

    /**
     * The same repository as miawRepository(), read as a property by the application class.
     */
    val miawRepository: MiawRepository

    /**
     * Fills the BaseActivity fields and then passes the feature flags through ViewModelInjector.
     */
    fun inject(activity: ValrevanFeatureFlagPickerActivity)

    /** The card flows' error messages (RepositoryModule.provideLocalCache), a new instance per call. */
    fun cardErrorMessages(): CardErrorMessages

    /** The payment flows' error messages (RepositoryModule.provideSettingsStore), a new instance per call. */
    fun actionErrorMessages(): ActionErrorMessages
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

    /**
     * newBuilder() is the public entry point; the component's own constructor is private, so a
     * Builder is the only way to make one.
     */
    companion object {
        /**
         * Lets Java callers write AppComponent2.newBuilder() without going through Companion.
         */
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }

    /**
     * A plain mutable holder with no locking; fill it on one thread, then call build().
     */
    class Builder internal constructor() {
        /**
         * Each field stays null until its setter runs; build() rejects a null required module and
         * replaces a null optional one with a new default instance.
         */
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
            // Required by build(); this module makes the analytics service, feature flags,
            // keyValueStore2, the user-state listener and Analytics.
            this.appLevelModule = Preconditions.checkNotNull(appLevelModule)
            // Each setter returns the builder so calls chain, and a second call replaces the
            // module set by the first.
            return this
        }

        /**
         * Required; supplies the context, serializer, device id, session objects, version name and
         * many app-wide singletons.
         */
        fun appModule3(appModule3: AppModule3): Builder {
            this.appModule3 = Preconditions.checkNotNull(appModule3)
            return this
        }

        /**
         * Optional; makes the user-level stores, the Encryptor, the caches and the SSL model.
         */
        fun appModule2(appModule2: AppModule2): Builder {
            this.appModule2 = Preconditions.checkNotNull(appModule2)
            return this
        }

        /**
         * Optional; makes the HTTP clients, interceptors, error converters and token
         * authenticators.
         */
        fun apiModule(apiModule: ApiModule): Builder {
            this.apiModule = Preconditions.checkNotNull(apiModule)
            return this
        }

        /**
         * Optional; makes the error message objects, most of them from the context alone.
         */
        fun repositoryModule(repositoryModule: RepositoryModule): Builder {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule)
            return this
        }

        /**
         * Optional; makes most repositories and models in the graph.
         */
        fun appModule4(appModule4: AppModule4): Builder {
            this.appModule4 = Preconditions.checkNotNull(appModule4)
            return this
        }

        /**
         * Optional; makes the io and main-thread values and the scheduler provider built on the io
         * one.
         */
        fun schedulerModule(schedulerModule: SchedulerModule): Builder {
            this.schedulerModule = Preconditions.checkNotNull(schedulerModule)
            return this
        }

        fun coreModule(coreModule: CoreModule): Builder {
            this.coreModule = Preconditions.checkNotNull(coreModule)
            return this
        }

        /**
         * Optional; turns the API clients into the per-area services.
         */
        fun serviceModule(serviceModule: ServiceModule): Builder {
            this.serviceModule = Preconditions.checkNotNull(serviceModule)
            return this
        }

        /**
         * Required; makes the app-level storage, the user account manager, the build environment
         * and the account environment.
         */
        fun appModule(appModule: AppModule): Builder {
            this.appModule = Preconditions.checkNotNull(appModule)
            return this
        }

        /**
         * Optional; makes the Lottie helper.
         */
        fun lottieModule(lottieModule: LottieModule): Builder {
            this.lottieModule = Preconditions.checkNotNull(lottieModule)
            return this
        }

        /**
         * Required; makes the activity intent factory.
         */
        fun appConfigModule(appConfigModule: AppConfigModule): Builder {
            this.appConfigModule = Preconditions.checkNotNull(appConfigModule)
            return this
        }

        /**
         * Optional; makes the MBO transaction, attachment, payment and account repositories.
         */
        fun mboRepositoryModule(mboRepositoryModule: MboRepositoryModule): Builder {
            this.mboRepositoryModule = Preconditions.checkNotNull(mboRepositoryModule)
            return this
        }

        /**
         * Optional; makes the MBO services over the MBO payments client.
         */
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
            // Checked before construction, so a missing module fails here rather than at the first
            // get() of a provider that needs it; unset optional modules never fail the build.
            Preconditions.checkBuilderRequirement(appLevelModule, AppLevelModule::class.java)
            Preconditions.checkBuilderRequirement(appModule3, AppModule3::class.java)
            Preconditions.checkBuilderRequirement(appModule, AppModule::class.java)
            Preconditions.checkBuilderRequirement(appConfigModule, AppConfigModule::class.java)
            // The required modules are non-null past the checks above, so the !! cannot throw;
            // each unset optional module gets a fresh instance per build, so two builds share only
            // the modules passed in.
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

    // ServiceModule2 and ChatModule have no setter on the builder, so the component makes its own instance.
    private val serviceModule2: ServiceModule2 = ServiceModule2()

    /**
     * The chat-state and notifier providers near the end all call this one instance, and none of
     * them is scoped, so each request makes a fresh object.
     */
    private val chatModule: ChatModule = ChatModule()

    // Scoped bindings: DoubleCheck makes each once, on first use, and keeps it for this component.

    private val contextProvider: Provider<Context> =
        DoubleCheck.provider(Provider { appModule3.provideContext() })

    // The serializer binding is unscoped, so each request asks the module again.
    private val serializerProvider: Provider<Serializer> =
        Provider { appModule3.provideSerializer() }

    /**
     * Providers here refer to fields declared further down (Analytics takes timeProviderProvider,
     * for one); that works only because each reference sits inside a lambda run on get(), so no
     * provider may be called while the constructor is still setting fields. This analytics service
     * is the shared root: the flags, keyValueStore2, the user-state listener and Analytics all
     * take it.
     */
    private val analyticsServiceProvider: Provider<AnalyticsService> = DoubleCheck.provider(Provider {
        ClientFactory2.provideClient(appLevelModule, contextProvider.get(), serializerProvider.get())
    })

    /**
     * Scoped, so every client, repository and injected field in this component reads the same
     * flags object.
     */
    private val featureFlagsProvider: Provider<FeatureFlags> = DoubleCheck.provider(Provider {
        // Asking for the flags therefore builds analyticsService first; the serializer passed is a
        // new one, as that binding is unscoped.
        SessionFactory3.provideSession(appLevelModule, analyticsServiceProvider.get(), serializerProvider.get())
    })

    /**
     * Built from the same analytics service; oAuthKeyStore is made from it, and
     * RootDetectionWorker receives it as its featureFlagManager.
     */
    private val keyValueStore2Provider: Provider<KeyValueStore2> = DoubleCheck.provider(Provider {
        appLevelModule.provideAnalyticsRepository(analyticsServiceProvider.get())
    })

    /**
     * Built in initialize() and handed out by no accessor; accountApi, userService and
     * notificationService2 take it.
     */
    private val userStateListenerProvider: Provider<UserStateListener> = DoubleCheck.provider(Provider {
        BankingFactory.provideBanking(appLevelModule, analyticsServiceProvider.get())
    })

    /**
     * Derived from the context once per component; feeds Analytics, both auth-header interceptors,
     * the OAuth client and notificationService2.
     */
    private val appVersionNameProvider: Provider<String> =
        DoubleCheck.provider(Provider { appModule3.provideAppVersionName(contextProvider.get()) })

    /**
     * Taken by userService, paymentManager, ntbRepository, the wallpaper repository and the
     * loaders that read files or contacts.
     */
    private val ioSchedulerProvider: Provider<fu.u_2> =
        DoubleCheck.provider(Provider { schedulerModule.provideIoScheduler() })

    /**
     * Passed to every API client below as well as to geofenceRepository and the wallpaper
     * presenter.
     */
    private val mainSchedulerProvider: Provider<fu.u_2> =
        DoubleCheck.provider(Provider { schedulerModule.provideMainScheduler() })

    /**
     * Built from the io value only; nearly all repositories take this scoped provider rather than
     * the raw values.
     */
    private val schedulerProviderProvider: Provider<SchedulerProvider> = DoubleCheck.provider(Provider {
        schedulerModule.provideSchedulerProvider(ioSchedulerProvider.get())
    })

    /**
     * Made by provideDisposable with no argument from this graph, so it is not built from the io
     * or main-thread providers above.
     */
    private val appSchedulersProvider: Provider<app.scheduler.AppSchedulers> =
        DoubleCheck.provider(Provider { schedulerModule.provideDisposable() })

    /**
     * Feeds only Picasso; the API clients below are built by their own apiModule methods and do
     * not take this client.
     */
    private val baseOkHttpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider(Provider { apiModule.provideBaseOkHttpClient() })

    /**
     * Picasso and its image loader are both scoped, so picasso() returns the very instance that
     * picassoImageLoader() wraps.
     */
    private val picassoProvider: Provider<com.squareup.picasso.Picasso> = DoubleCheck.provider(Provider {
        apiModule.providePicasso(contextProvider.get(), baseOkHttpClientProvider.get())
    })

    private val picassoImageLoaderProvider: Provider<image.api.ImageLoader> = DoubleCheck.provider(Provider {
        apiModule.providePicassoImageLoader(picassoProvider.get())
    })

    /**
     * The most widely taken dependency; it needs timeProvider, so its first get(), as in
     * initialize(), also builds the scheduler provider, request deduplicator and flags.
     */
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

    /**
     * The app-level encrypted store takes only a serializer, no Encryptor from this graph, and
     * backs userAccountManager, macUserAccountRepository, whatsNew, Miaw and two of the tooltip
     * models.
     */
    private val appEncryptedRepositoryProvider: Provider<EncryptedRepository> = DoubleCheck.provider(Provider {
        appModule.provideAppEncryptedRepository(serializerProvider.get())
    })

    /**
     * Built over the app-level encrypted store; the build environment, account environment, phone
     * info provider, target route manager and user service read it.
     */
    private val userAccountManagerProvider: Provider<UserAccountManager> = DoubleCheck.provider(Provider {
        appModule.provideUserAccountRepository(appEncryptedRepositoryProvider.get())
    })

    /**
     * A String derived from the context and the user account manager; environmentName() returns
     * it, and the account repository and account environment take it.
     */
    private val buildEnvironmentProvider: Provider<String> = DoubleCheck.provider(Provider {
        appModule.provideBuildEnvironment(contextProvider.get(), userAccountManagerProvider.get())
    })

    /**
     * Needs Analytics, so building the account repository builds the analytics and time chain too.
     */
    private val macUserAccountRepositoryProvider: Provider<MacUserAccountRepository> =
        DoubleCheck.provider(Provider {
            appModule.provideMacUserAccountRepository(
                appEncryptedRepositoryProvider.get(),
                buildEnvironmentProvider.get(),
                timeProviderProvider.get(),
                analyticsProvider.get()
            )
        })

    /**
     * Every user-level store below takes this environment, so building any of them first builds
     * the user account manager, the build environment, the account repository and the flags.
     */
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
        // User-level persistent preferences; the Encryptor, the user-level encrypted repository,
        // the location consent store, device info, biometrics and the card service all take this
        // instance.
        appModule2.provideAppRepository(contextProvider.get(), macUserAccountEnvironmentProvider.get())
    })

    /**
     * The second user-level store; apart from userDataStore(), only the user-encrypted repository,
     * biometrics, the OAuth v3 helper and the savings and mission preferences take it.
     */
    private val userDataStoreProvider: Provider<TypedPreferences> = DoubleCheck.provider(Provider {
        appModule2.provideUserRepository(contextProvider.get(), macUserAccountEnvironmentProvider.get())
    })

    /**
     * Scoped, so the 3FA, new-to-bank, authentication, device management, two-factor and
     * notification code all take one device id per component.
     */
    private val deviceIdProvider: Provider<DeviceId> =
        DoubleCheck.provider(Provider { appModule3.provideDeviceId(contextProvider.get()) })

    /**
     * Depends on the user-level persistent store, so its first get() builds the account
     * environment chain; encryption() and encryptor() both return it.
     */
    private val encryptorProvider: Provider<Encryptor> = DoubleCheck.provider(Provider {
        appModule2.provideEncryption(deviceIdProvider.get(), storageRepositoryProvider.get(), contextProvider.get())
    })

    /**
     * The user-level encrypted store over storageRepository: this is the one most repositories
     * take, while the encryptedRepository() accessor returns the userDataStore-backed one instead.
     */
    private val encryptedRepositoryProvider: Provider<EncryptedRepository> = DoubleCheck.provider(Provider {
        appModule2.provideEncryptedRepository(
            storageRepositoryProvider.get(),
            encryptorProvider.get(),
            serializerProvider.get()
        )
    })

    /**
     * Same Encryptor and a serializer as above but over userDataStore; inside the graph only
     * oAuthV3MigrationHelper takes it.
     */
    private val userEncryptedRepositoryProvider: Provider<EncryptedRepository> = DoubleCheck.provider(Provider {
        appModule2.provideSecureRepository(
            userDataStoreProvider.get(),
            encryptorProvider.get(),
            serializerProvider.get()
        )
    })

    /**
     * The core cache the others layer on: SwitchableCache and SyncCache wrap it, the invalidator
     * is made from it, and dataCache() and localCache() return it directly.
     */
    private val cacheProvider: Provider<Cache> =
        DoubleCheck.provider(Provider { appModule2.provideCoreCache(serializerProvider.get()) })

    /**
     * Returned by sessionDataCache() and taken by ntbSessionManager and ntbRepository.
     */
    private val switchableCacheProvider: Provider<SwitchableCache> = DoubleCheck.provider(Provider {
        appModule2.provideSessionCache(cacheProvider.get(), serializerProvider.get())
    })

    /**
     * Scoped and made from the same core cache, so one invalidator is shared by every repository
     * that takes it.
     */
    private val cacheInvalidatorProvider: Provider<CacheInvalidator> =
        DoubleCheck.provider(Provider { appModule2.provideRequestCache(cacheProvider.get()) })

    /**
     * Combines the core cache with the user-level encrypted store; persistentDataCache() returns
     * it and the preference repository is built on it.
     */
    private val syncCacheProvider: Provider<SyncCache> = DoubleCheck.provider(Provider {
        appModule2.provideCacheRepository(cacheProvider.get(), encryptedRepositoryProvider.get())
    })

    /**
     * One LruCache shared by both channel transaction repositories, the MBO transaction
     * repository, the wallpaper repository and imageCacheHelper, so an entry put by one is visible
     * to the others.
     */
    private val bitmapCacheProvider: Provider<LruCache<String, Bitmap>> =
        DoubleCheck.provider(Provider { appModule2.provideBitmapCache() })

    // Session and environment.

    private val handlerProvider: Provider<Handler> =
        DoubleCheck.provider(Provider { appModule3.provideMainHandler() })

    /**
     * Scoped; feeds appEnvironment, environmentListProvider and userService, and takes the flags,
     * so it is built after them.
     */
    private val environmentProviderProvider: Provider<EnvironmentProvider> = DoubleCheck.provider(Provider {
        appModule3.provideMacEnvironmentProvider(contextProvider.get(), featureFlagsProvider.get())
    })

    /**
     * Taken only by ntbSessionManager.
     */
    private val appSessionHandlerProvider: Provider<AppSessionHandler> =
        DoubleCheck.provider(Provider { appModule3.provideApplicationProvider() })

    /**
     * Scoped; appComponentFactory() and oAuthV3MigrationHelper receive this instance.
     */
    private val appComponentFactoryProvider: Provider<AppComponentFactory> =
        DoubleCheck.provider(Provider { appModule3.provideAppComponentProvider() })

    // Unscoped: a new AppEnvironment is made for each request.
    private val appEnvironmentProvider: Provider<AppEnvironment> = Provider {
        // Because this binding is unscoped, each API client, the app header interceptor, the
        // new-to-bank service and each BaseActivity gets its own AppEnvironment, made from the
        // same scoped environment provider and account environment.
        appModule3.provideEnvironment(environmentProviderProvider.get(), macUserAccountEnvironmentProvider.get())
    }

    /**
     * The central session object, with ten dependencies including the core and switchable caches,
     * the Encryptor and both account stores; its first get() builds the app-level and user-level
     * storage chains.
     */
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
        // Built from ntbSessionManager alone; the interceptors, activity launcher and many
        // repositories take this one instance.
        appModule3.provideSessionManager(ntbSessionManagerProvider.get())
    })

    /**
     * Unscoped: navigator(), activityLauncher() and each injected BaseActivity get a new launcher,
     * and the foreground activity tracker is built with one of them.
     */
    private val activityLauncherProvider: Provider<ActivityLauncher> = Provider {
        appModule3.provideActivityLauncher(sessionManagerProvider.get(), analyticsProvider.get())
    }

    /**
     * Built from the flags and a launcher; requestSelectorManager takes it, so building any API
     * client builds this tracker and the session chain behind it.
     */
    private val foregroundActivityTrackerProvider: Provider<ForegroundActivityTracker> =
        DoubleCheck.provider(Provider {
            appModule3.provideScreenshotPolicy(featureFlagsProvider.get(), activityLauncherProvider.get())
        })

    // Network clients and the services built on them, then the repositories of AppModule4.

    private val sslExceptionSubjectProvider: Provider<Gu.a_2<Boolean>> = DoubleCheck.provider(Provider {
        // One object per component: each error converter below and sslExceptionObserver receive
        // this same instance.
        apiModule.provideSslExceptionSubject()
    })

    /**
     * Derived by apiModule from the context, apart from appVersionName; both header interceptors
     * and the OAuth client take both strings.
     */
    private val clientVersionProvider: Provider<String> = DoubleCheck.provider(Provider {
        apiModule.getAppVersionName(contextProvider.get())
    })

    /**
     * Unscoped, yet each scoped API client reads it only once, at its own build.
     */
    private val timeoutSecondsProvider: Provider<Long> = Provider {
        apiModule.provideTimeoutSeconds()
    }

    /**
     * Like the timeout, read again for each API client build.
     */
    private val mockDelayProvider: Provider<Int> = Provider {
        apiModule.getDefaultMockDelay()
    }

    /**
     * Bound from apiModule.isSecure() and passed to the API builders as their show-log flag.
     */
    private val showLogProvider: Provider<Boolean> = Provider {
        apiModule.isSecure()
    }

    /**
     * Scoped; every API client takes it, and its build pulls in the app-level preferences and the
     * foreground activity tracker.
     */
    private val requestSelectorManagerProvider: Provider<RequestSelectorManager> = DoubleCheck.provider(Provider {
        apiModule.provideRequestSelector(appRepositoryProvider.get(), contextProvider.get(), foregroundActivityTrackerProvider.get())
    })

    /**
     * Unscoped, so each client that takes it (MBO payments, channel services v1 and v2,
     * production, Apigee, Omni AI, 3FA, new-to-bank) gets its own interceptor over the same
     * session manager and version strings.
     */
    private val authHeaderInterceptorProvider: Provider<AuthHeaderInterceptor> = Provider {
        apiModule.provideRequestInterceptor(sessionManagerProvider.get(), appVersionNameProvider.get(), clientVersionProvider.get(), contextProvider.get())
    }

    /**
     * The quick-view interceptor; scoped, used only by the quick-view client, and unlike the first
     * it takes no context.
     */
    private val authHeaderInterceptor2Provider: Provider<AuthHeaderInterceptor2> = DoubleCheck.provider(Provider {
        apiModule.provideQuickViewHttpInterceptor(sessionManagerProvider.get(), appVersionNameProvider.get(), clientVersionProvider.get())
    })

    /**
     * Scoped, so one AppEnvironment and one target route manager are fixed into it at its first
     * build; most clients share it.
     */
    private val appHeaderInterceptorProvider: Provider<AppHeaderInterceptor> = DoubleCheck.provider(Provider {
        apiModule.provideCommonServiceInterceptor(contextProvider.get(), appEnvironmentProvider.get(), targetRouteManagerProvider.get())
    })

    /**
     * Scoped; built from Analytics, the context and the app-level preferences, and shared by most
     * API clients.
     */
    private val apiCallTrackerProvider: Provider<ApiCallTracker> = DoubleCheck.provider(Provider {
        apiModule.provideNetworkActivitiesInterceptor(analyticsProvider.get(), contextProvider.get(), appRepositoryProvider.get())
    })

    /**
     * Unscoped and used only by the 3FA client.
     */
    private val appRepositoryInterceptorProvider: Provider<AppRepositoryInterceptor> = Provider {
        apiModule.provideAppRepositoryInterceptor(appRepositoryProvider.get())
    }

    /**
     * The MfaErrorConverter alias names serviceerror's MacServiceErrorConverter2; it serves
     * channel services v1, quick-view, production and 3FA.
     */
    private val mfaErrorConverterProvider: Provider<MfaErrorConverter> = Provider {
        apiModule.provideErrorConverter(serializerProvider.get(), sslExceptionSubjectProvider.get(), analyticsProvider.get())
    }

    /**
     * Serves channel services v2 and the Omni AI client.
     */
    private val errorResponseV2ConverterProvider: Provider<ErrorResponseV2Converter> = Provider {
        apiModule.provideErrorHandler(serializerProvider.get(), sslExceptionSubjectProvider.get(), analyticsProvider.get())
    }

    /**
     * Serves only the MBO payments client.
     */
    private val mboErrorConverterProvider: Provider<MboErrorConverter> = Provider {
        apiModule.provideMboErrorConverter(serializerProvider.get(), sslExceptionSubjectProvider.get(), analyticsProvider.get())
    }

    /**
     * Serves only the TAM client.
     */
    private val tamErrorConverterProvider: Provider<TamErrorConverter> = Provider {
        apiModule.provideTamErrorConverter(serializerProvider.get(), sslExceptionSubjectProvider.get(), analyticsProvider.get())
    }

    /**
     * Serves the OAuth client and both token authenticators; being unscoped, each gets its own
     * converter.
     */
    private val oAuthErrorConverterProvider: Provider<OAuthErrorConverter> = Provider {
        apiModule.provideOAuthErrorConverter(serializerProvider.get(), sslExceptionSubjectProvider.get(), analyticsProvider.get())
    }

    /**
     * Serves only the new-to-bank client.
     */
    private val newToBankErrorConverterProvider: Provider<NewToBankErrorConverter> = Provider {
        apiModule.provideNewToBankErrorConverter(serializerProvider.get(), sslExceptionSubjectProvider.get(), analyticsProvider.get())
    }

    /**
     * This MacServiceErrorConverter2 is the error2 package's class, not the serviceerror one
     * aliased as MfaErrorConverter; only the Apigee client uses it.
     */
    private val apigeeErrorConverterProvider: Provider<MacServiceErrorConverter2> = Provider {
        apiModule.provideApigeeErrorConverter(serializerProvider.get(), sslExceptionSubjectProvider.get(), analyticsProvider.get())
    }

    /**
     * Scoped; built from the context, Analytics and flags and shared by the clients that take it.
     */
    private val akamaiInterceptorProvider: Provider<AkamaiInterceptor> = DoubleCheck.provider(Provider {
        apiModule.provideAkamaiInterceptor(contextProvider.get(), analyticsProvider.get(), featureFlagsProvider.get())
    })

    /**
     * Unscoped; each client gets a new tracker over the scoped session manager.
     */
    private val httpStatusTrackerProvider: Provider<HttpStatusTracker> = Provider {
        appModule3.provideHttpStatusTracker(sessionManagerProvider.get())
    }

    /**
     * Scoped; built from the flags only.
     */
    private val apiDeprecationTrackerImplProvider: Provider<ApiDeprecationTrackerImpl> = DoubleCheck.provider(Provider {
        appModule3.provideApiDeprecationManager(featureFlagsProvider.get())
    })

    /**
     * Wraps the scoped implementation above, so both accessors reach one underlying tracker.
     */
    private val apiDeprecationTrackerProvider: Provider<ApiDeprecationTracker> = DoubleCheck.provider(Provider {
        appModule3.provideApiDeprecationTracker(apiDeprecationTrackerImplProvider.get())
    })

    private val ntbTokenAuthenticatorProvider: Provider<NtbTokenAuthenticator> = DoubleCheck.provider(Provider {
        // ntbRepository's chain (newToBankService, newToBankApi, tokenRefreshAuthenticator) comes
        // back to this authenticator, so both providers are passed through eu.DoubleCheck.lazy
        // instead of being fetched with get() here.
        apiModule.provideNewToBankAuthenticator(eu.DoubleCheck.lazy(ntbSessionManagerProvider), eu.DoubleCheck.lazy(ntbRepositoryProvider))
    })

    private val tokenRefreshAuthenticatorProvider: Provider<TokenRefreshAuthenticator> = DoubleCheck.provider(Provider {
        // The authorisation repository needs authenticationService, whose TAM and OAuth clients
        // take this authenticator; it is therefore passed as a provider through
        // eu.DoubleCheck.lazy, while the new-to-bank authenticator is built directly.
        apiModule.provideMBankingHttpAuthenticator(eu.DoubleCheck.lazy(ntbSessionManagerProvider), eu.DoubleCheck.lazy(authorisationRepositoryProvider), ntbTokenAuthenticatorProvider.get(), macUserAccountEnvironmentProvider.get(), oAuthErrorConverterProvider.get())
    })

    private val quickViewTokenAuthenticatorProvider: Provider<QuickViewTokenAuthenticator> = DoubleCheck.provider(Provider {
        // Like the token refresh authenticator but without the new-to-bank one; only the
        // quick-view client uses it.
        apiModule.provideMBankingQuickViewHttpAuthenticator(eu.DoubleCheck.lazy(ntbSessionManagerProvider), eu.DoubleCheck.lazy(authorisationRepositoryProvider), macUserAccountEnvironmentProvider.get(), oAuthErrorConverterProvider.get())
    })

    /**
     * The MBO client: DallaNoRepository, MboPaymentApi, transactionService2 and the MBO payee
     * service are all made over this instance.
     */
    private val mboPaymentsApiProvider: Provider<MboPaymentsApi> = DoubleCheck.provider(Provider {
        apiModule.provideNetworkApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptorProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), mboErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), apiDeprecationTrackerProvider.get(), tokenRefreshAuthenticatorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Takes no auth-header interceptor, unlike the channel clients; authenticationService is the
     * only service built on it.
     */
    private val tamApiProvider: Provider<TamAPI> = DoubleCheck.provider(Provider {
        apiModule.provideTamApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), tamErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get(), akamaiInterceptorProvider.get(), appHeaderInterceptorProvider.get(), tokenRefreshAuthenticatorProvider.get())
    })

    /**
     * Receives the session manager and both version strings directly instead of an auth-header
     * interceptor, and no timeout; authenticationService and deviceManagementService use it.
     */
    private val oAuthApiProvider: Provider<OAuthAPI> = DoubleCheck.provider(Provider {
        apiModule.provideOAuthApi(contextProvider.get(), appEnvironmentProvider.get(), mockDelayProvider.get(), sessionManagerProvider.get(), appVersionNameProvider.get(), clientVersionProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), oAuthErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get(), akamaiInterceptorProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), tokenRefreshAuthenticatorProvider.get())
    })

    /**
     * The client most services are built on; of the clients, only this one also takes the account
     * environment.
     */
    private val channelServicesApiProvider: Provider<ChannelServicesAPI> = DoubleCheck.provider(Provider {
        apiModule.provideChannelServicesApi(contextProvider.get(), appEnvironmentProvider.get(), macUserAccountEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptorProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), mfaErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), akamaiInterceptorProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), apiDeprecationTrackerProvider.get(), tokenRefreshAuthenticatorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Used by the QuabeZa, accounts, AI chat, home loan, PayTo and rate review services.
     */
    private val channelServicesV2ApiProvider: Provider<ChannelServicesV2API> = DoubleCheck.provider(Provider {
        apiModule.provideChannelServicesV2Api(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptorProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), errorResponseV2ConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), akamaiInterceptorProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), apiDeprecationTrackerProvider.get(), tokenRefreshAuthenticatorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Has its own interceptor and authenticator and takes no Akamai, HTTP status or deprecation
     * tracking.
     */
    private val quickViewServicesApiProvider: Provider<QuickViewServicesAPI> = DoubleCheck.provider(Provider {
        apiModule.provideQuickViewServicesApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptor2Provider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), mfaErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), appHeaderInterceptorProvider.get(), quickViewTokenAuthenticatorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Used by the new-to-bank and MFA services alongside their main clients.
     */
    private val productionApiProvider: Provider<ProductionApi> = DoubleCheck.provider(Provider {
        apiModule.provideProductionApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptorProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), mfaErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), apiDeprecationTrackerProvider.get(), tokenRefreshAuthenticatorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Takes no interceptor, error converter or authenticator; only announcementRepository uses it.
     */
    private val publicApiProvider: Provider<ValrevanBankingOnlinePublicAPI> = DoubleCheck.provider(Provider {
        apiModule.provideValrevanBankingOnlinePublicApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), sslModelProvider.get(), showLogProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Authenticates with the token refresh authenticator but adds no header interceptor; only
     * vrrRepository uses it.
     */
    private val aemContentApiProvider: Provider<AemContentAPI> = DoubleCheck.provider(Provider {
        apiModule.provideAemContentApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), tokenRefreshAuthenticatorProvider.get(), sslModelProvider.get(), showLogProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Used only by the raw user service.
     */
    private val apigeeApiProvider: Provider<ApigeeAPI> = DoubleCheck.provider(Provider {
        apiModule.provideApigeeApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptorProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), apigeeErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), akamaiInterceptorProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), apiDeprecationTrackerProvider.get(), tokenRefreshAuthenticatorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Used only by the AI chat service.
     */
    private val omniAiApiProvider: Provider<OmniAiApi> = DoubleCheck.provider(Provider {
        apiModule.provideOmniAiApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptorProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), errorResponseV2ConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), apiDeprecationTrackerProvider.get(), tokenRefreshAuthenticatorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * The only client given the app repository interceptor and the new-to-bank authenticator in
     * place of the token refresh one.
     */
    private val threeFaApiProvider: Provider<ThreeFaApi> = DoubleCheck.provider(Provider {
        apiModule.provideThreeFaApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptorProvider.get(), appRepositoryInterceptorProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), mfaErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), akamaiInterceptorProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), apiDeprecationTrackerProvider.get(), ntbTokenAuthenticatorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Used by the new-to-bank and MFA services.
     */
    private val newToBankApiProvider: Provider<NewToBankAPI> = DoubleCheck.provider(Provider {
        apiModule.provideNewToBankApi(contextProvider.get(), appEnvironmentProvider.get(), timeoutSecondsProvider.get(), mockDelayProvider.get(), authHeaderInterceptorProvider.get(), serializerProvider.get(), requestSelectorManagerProvider.get(), newToBankErrorConverterProvider.get(), sslModelProvider.get(), showLogProvider.get(), apiCallTrackerProvider.get(), appHeaderInterceptorProvider.get(), httpStatusTrackerProvider.get(), apiDeprecationTrackerProvider.get(), tokenRefreshAuthenticatorProvider.get(), akamaiInterceptorProvider.get(), analyticsProvider.get(), mainSchedulerProvider.get())
    })

    /**
     * Unscoped: each client captures its own SslModel from the flags at build time, and
     * sslExceptionObserver gets another.
     */
    private val sslModelProvider: Provider<SslModel> = Provider {
        appModule2.provideSslPinning(featureFlagsProvider.get())
    }

    /**
     * Scoped, unlike most services below.
     */
    private val threeFaServiceProvider: Provider<ThreeFaService> = DoubleCheck.provider(Provider {
        serviceModule.createThreeFaService(threeFaApiProvider.get(), deviceIdProvider.get(), analyticsProvider.get())
    })

    /**
     * Scoped and shared by ntbRepository and the offers, offset and term deposit repositories.
     */
    private val newToBankServiceProvider: Provider<NewToBankService> = DoubleCheck.provider(Provider {
        serviceModule.createNewToBankService(newToBankApiProvider.get(), productionApiProvider.get(), appEnvironmentProvider.get(), deviceIdProvider.get(), contextProvider.get(), analyticsProvider.get())
    })

    /**
     * Scoped; only quabeZaRepository takes it.
     */
    private val quabeZaServiceProvider: Provider<QuabeZaService> = DoubleCheck.provider(Provider {
        serviceModule.createQuabeZaService(channelServicesV2ApiProvider.get(), analyticsProvider.get(), contextProvider.get())
    })

    private val quabeZaRepositoryProvider: Provider<QuabeZaRepository> = DoubleCheck.provider(Provider {
        serviceModule.createQuabeZaRepository(quabeZaServiceProvider.get(), schedulerProviderProvider.get())
    })

    /**
     * Unscoped like most services below: each repository built from one gets its own service
     * object, while the scoped client beneath is shared.
     */
    private val accountReportServiceProvider: Provider<AccountReportService> = Provider {
        serviceModule.createAccountReportService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    /**
     * Spans three clients (channel v1, v2 and quick-view), so building accountApi builds all
     * three.
     */
    private val accountsServiceProvider: Provider<AccountsService> = Provider {
        serviceModule.createAccountsService(channelServicesApiProvider.get(), channelServicesV2ApiProvider.get(), quickViewServicesApiProvider.get(), analyticsProvider.get(), featureFlagsProvider.get(), contextProvider.get())
    }

    private val aiChatServiceProvider: Provider<AiChatService> = Provider {
        serviceModule.createAiChatService(channelServicesV2ApiProvider.get(), omniAiApiProvider.get(), analyticsProvider.get())
    }

    private val androidPayServiceProvider: Provider<AndroidPayService> = Provider {
        serviceModule.createAndroidPayService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val announcementServiceProvider: Provider<AnnouncementService> = Provider {
        serviceModule.createAnnouncementService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val authenticationServiceProvider: Provider<AuthenticationService> = Provider {
        // Unscoped yet costly: userService, ntbRepository and authorisationRepository each build
        // one, and each build reaches the TAM, channel and OAuth clients, a new
        // generalErrorMessages and the device id.
        serviceModule.createAuthenticationService(appEnvironmentProvider.get(), deviceIdProvider.get(), analyticsProvider.get(), tamApiProvider.get(), channelServicesApiProvider.get(), oAuthApiProvider.get(), generalErrorMessagesProvider.get(), featureFlagsProvider.get(), contextProvider.get())
    }

    private val budgetServiceProvider: Provider<BudgetService> = Provider {
        serviceModule.createBudgetService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val cardsServiceProvider: Provider<CardsService> = Provider {
        serviceModule.createCardsService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val cdrServiceProvider: Provider<CdrService> = Provider {
        serviceModule.createCdrService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val deviceManagementServiceProvider: Provider<DeviceManagementService> = Provider {
        // Uses the OAuth client as well as the channel one.
        serviceModule.createDeviceManagementService(channelServicesApiProvider.get(), analyticsProvider.get(), oAuthApiProvider.get())
    }

    private val exchangeRateServiceProvider: Provider<ExchangeRateService> = Provider {
        // The only service that takes the account environment; travelTileDataSource uses it.
        serviceModule.createExchangeRateService(quickViewServicesApiProvider.get(), channelServicesApiProvider.get(), macUserAccountEnvironmentProvider.get(), analyticsProvider.get())
    }

    private val feedbackServiceProvider: Provider<FeedbackService> = Provider {
        serviceModule.createFeedbackService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val homeLoanServiceProvider: Provider<HomeLoanService> = Provider {
        serviceModule.createHomeLoanService(channelServicesV2ApiProvider.get(), analyticsProvider.get(), contextProvider.get())
    }

    private val torriMexServiceProvider: Provider<TorriMexService> = Provider {
        serviceModule.createTorriMexService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val marketplaceServiceProvider: Provider<MarketplaceService> = Provider {
        serviceModule.createMarketplaceService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val mfaServiceProvider: Provider<MfaService> = Provider {
        // Needs three clients, channel, new-to-bank and production; each mfaActivityApi build
        // makes a new one.
        serviceModule.createMfaService(channelServicesApiProvider.get(), newToBankApiProvider.get(), productionApiProvider.get(), analyticsProvider.get(), featureFlagsProvider.get())
    }

    private val notificationServiceProvider: Provider<NotificationService> = Provider {
        serviceModule.createNotificationService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val nppServiceProvider: Provider<NppService> = Provider {
        serviceModule.createNppService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val offersServiceProvider: Provider<OffersService> = Provider {
        serviceModule.createOffersService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val payeeServiceProvider: Provider<PayeeService> = Provider {
        serviceModule.createPayeeService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val paymentServiceProvider: Provider<PaymentService> = Provider {
        serviceModule.createPaymentService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val payToServiceProvider: Provider<PayToService> = Provider {
        serviceModule.createPayToService(channelServicesV2ApiProvider.get(), analyticsProvider.get())
    }

    private val permissionsServiceProvider: Provider<PermissionsService> = Provider {
        serviceModule.createPermissionsService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val preferenceServiceProvider: Provider<PreferenceService> = Provider {
        serviceModule.createPreferenceService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val searchAddressServiceProvider: Provider<SearchAddressService> = Provider {
        serviceModule.createSearchAddressService(analyticsProvider.get(), channelServicesApiProvider.get())
    }

    private val securitySettingsServiceProvider: Provider<SecuritySettingsService> = Provider {
        serviceModule.createSecuritySettingsService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val statementsServiceProvider: Provider<StatementsService> = Provider {
        serviceModule.createStatementsService(channelServicesApiProvider.get(), analyticsProvider.get(), featureFlagsProvider.get())
    }

    private val statsServiceProvider: Provider<StatsService> = Provider {
        serviceModule.createStatsService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val galveLiaServiceProvider: Provider<GalveLiaService> = Provider {
        // Takes no API client here, only the context, Analytics and a new AppEnvironment;
        // inAppCardService uses it.
        serviceModule.createGalveLiaService(contextProvider.get(), analyticsProvider.get(), appEnvironmentProvider.get())
    }

    private val termDepositServiceProvider: Provider<TermDepositService> = Provider {
        serviceModule.createTermDepositService(channelServicesApiProvider.get(), analyticsProvider.get(), contextProvider.get())
    }

    private val tpaServiceProvider: Provider<TpaService> = Provider {
        serviceModule.createTpaService(channelServicesApiProvider.get(), contextProvider.get(), analyticsProvider.get())
    }

    private val transactionServiceProvider: Provider<TransactionService> = Provider {
        // Also takes a serializer; both channel transaction repositories get their own instance.
        serviceModule.createTransactionService(channelServicesApiProvider.get(), analyticsProvider.get(), serializerProvider.get())
    }

    private val tripServiceProvider: Provider<TripService> = Provider {
        serviceModule.createTripService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val twoFaServiceProvider: Provider<TwoFaService> = Provider {
        serviceModule.createTwoFaService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val userServiceApiProvider: Provider<UserService> = Provider {
        // The raw UserService over the channel and Apigee clients; the UserService2 repository is
        // built on it.
        serviceModule.createUserService(channelServicesApiProvider.get(), apigeeApiProvider.get(), analyticsProvider.get())
    }

    private val variableRateReviewServiceProvider: Provider<VariableRateReviewService> = Provider {
        serviceModule.createVariableRateReviewService(channelServicesV2ApiProvider.get(), analyticsProvider.get())
    }

    private val wealthServiceProvider: Provider<WealthService> = Provider {
        serviceModule.createWealthService(channelServicesApiProvider.get(), analyticsProvider.get())
    }

    private val imagePackagerProvider: Provider<ImagePackager> = Provider {
        // Unscoped; attachmentRepository and attachmentSource each capture one, and
        // imagePackager() builds another per call.
        ImagePackagerFactory.provideImagePackager(serviceModule2, contextProvider.get())
    }

    private val renderScriptProvider: Provider<RenderScript> = DoubleCheck.provider(Provider {
        // Scoped, so one RenderScript serves renderScript() and wallpaperRepository.
        RenderScriptFactory.provideRenderScript(serviceModule2, contextProvider.get())
    })

    private val textOnImageConfigSourceProvider: Provider<TextOnImageConfigSource> = Provider {
        // Unscoped; each call builds a new source with the context, a serializer and the io value.
        ChannelPreferencesFactory.create(serviceModule2, contextProvider.get(), serializerProvider.get(), ioSchedulerProvider.get())
    }

    private val errorMessageResolverProvider: Provider<ErrorMessageResolver> = Provider {
        // Needs only the context, so it can be requested before any session or storage exists.
        repositoryModule.provideLocalDataStore(contextProvider.get())
    }

    private val defaultErrorHandlerProvider: Provider<DefaultErrorHandler> = Provider {
        // Also context-only; nppService2 takes one at each of its builds.
        repositoryModule.provideSessionStore(contextProvider.get())
    }

    private val unknownErrorClassifierProvider: Provider<UnknownErrorClassifier> = Provider {
        // Takes nothing from the graph.
        repositoryModule.provideClock()
    }

    private val generalErrorMessagesProvider: Provider<GeneralErrorMessages> = Provider {
        // authenticationService takes a new one of these at each of its builds.
        repositoryModule.provideMessageStore(contextProvider.get())
    }

    private val errorMessageMapperProvider: Provider<ErrorMessageMapper> = Provider {
        // Pulls in phoneInfoProvider, whose chain includes the user account manager and the
        // account environment.
        repositoryModule.provideSupportChatStore(contextProvider.get(), phoneInfoProviderProvider.get())
    }

    private val macErrorInspectorProvider: Provider<MacErrorInspector> = Provider {
        // Takes a new AppEnvironment and serializer per build.
        repositoryModule.providePayableItemRepository(contextProvider.get(), serializerProvider.get(), appEnvironmentProvider.get())
    }

    private val payIdErrorHandlerProvider: Provider<PayIdErrorHandler> = Provider {
        repositoryModule.provideProfileStore(contextProvider.get())
    }

    private val pinErrorMessagesProvider: Provider<PinErrorMessages> = Provider {
        repositoryModule.provideNotificationStore(contextProvider.get())
    }

    private val signatureVerifierProvider: Provider<SignatureVerifier> = DoubleCheck.provider(Provider {
        // Scoped; signatureVerifier() and signatureChecker() both return it.
        appModule3.provideSignatureVerifier()
    })

    private val resourceProviderProvider: Provider<ResourceProvider> = DoubleCheck.provider(Provider {
        appModule3.provideSecureStorage(contextProvider.get())
    })

    private val toolTipModelProvider: Provider<ToolTipModel> = DoubleCheck.provider(Provider {
        appModule3.provideToolTipModel(encryptedRepositoryProvider.get(), schedulerProviderProvider.get())
    })

    private val countryLookupProvider: Provider<CountryLookup> = Provider {
        // Unscoped; travelTileDataSource and phoneInfoProvider each capture their own.
        appModule3.provideAnalyticsRecorder(contextProvider.get(), analyticsProvider.get())
    }

    private val clockProvider: Provider<Clock> = DoubleCheck.provider(Provider {
        appModule3.provideClock()
    })

    private val shortcutRefresherProvider: Provider<ShortcutRefresher> = DoubleCheck.provider(Provider {
        appModule3.provideStorage(contextProvider.get())
    })

    /**
     * Unscoped; logger(), featureToggle() and each BaseActivity's configProvider are separate
     * instances.
     */
    private val featureToggleProvider: Provider<FeatureToggle> = Provider {
        appModule3.provideFeatureToggle()
    }

    private val inputHelpersForMockProvider: Provider<Boolean> = DoubleCheck.provider(Provider {
        appModule3.provideInputHelpersForMock()
    })

    private val oAuthKeyStoreProvider: Provider<OAuthKeyStore> = DoubleCheck.provider(Provider {
        // deviceManagementRepository and authorisationRepository share this one key store.
        appModule3.provideOAuthKeyDataStore(keyValueStore2Provider.get())
    })

    private val scheduledExecutorProvider: Provider<ScheduledExecutor> = Provider {
        // Each executor wraps the single scoped main Handler.
        appModule3.provideHandlerExecutor(handlerProvider.get())
    }

    private val aiChatRepositoryProvider: Provider<AiChatRepository> = DoubleCheck.provider(Provider {
        // AI chat and Miaw repositories each take their own AI chat service, as that binding is
        // unscoped.
        appModule3.provideAiChatRepository(aiChatServiceProvider.get())
    })

    private val miawRepositoryProvider: Provider<MiawRepository> = DoubleCheck.provider(Provider {
        // Takes nine dependencies, among them the app-level encrypted store and preferences and
        // the account environment, so building it builds most of the session graph.
        appModule3.provideMiawRepository(contextProvider.get(), aiChatServiceProvider.get(), appEncryptedRepositoryProvider.get(), keyValueStore2Provider.get(), appEnvironmentProvider.get(), schedulerProviderProvider.get(), sessionManagerProvider.get(), macUserAccountEnvironmentProvider.get(), appRepositoryProvider.get())
    })

    private val oAuthV3MigrationHelperProvider: Provider<OAuthV3MigrationHelper> = DoubleCheck.provider(Provider {
        // Takes all four stores, app-level and user-level, plain and encrypted, plus the component
        // factory.
        appModule3.provideRepositoryHub(appRepositoryProvider.get(), userDataStoreProvider.get(), appEncryptedRepositoryProvider.get(), userEncryptedRepositoryProvider.get(), userServiceProvider.get(), userAccountManagerProvider.get(), macUserAccountRepositoryProvider.get(), deviceManagementRepositoryProvider.get(), featureFlagsProvider.get(), appComponentFactoryProvider.get(), macUserAccountEnvironmentProvider.get())
    })

    private val lottieHelperProvider: Provider<LottieHelper> = Provider {
        // Unscoped; each request gives a new helper.
        lottieModule.provideLottieHelper(serializerProvider.get(), analyticsProvider.get())
    }

    private val requestDeduplicatorProvider: Provider<RequestDeduplicator> = DoubleCheck.provider(Provider {
        // One instance per component, shared by timeProvider and many repositories.
        appModule4.clusterRequest()
    })

    private val timeProviderProvider: Provider<TimeProvider> = DoubleCheck.provider(Provider {
        // Analytics takes this provider, so its own chain must stay free of Analytics or the two
        // would call each other.
        appModule4.trueTimeRepository(schedulerProviderProvider.get(), requestDeduplicatorProvider.get(), featureFlagsProvider.get())
    })

    private val dashboardEligibilityModelProvider: Provider<DashboardEligibilityModel> = DoubleCheck.provider(Provider {
        // Scoped; only dashboardOrderModel takes it.
        appModule4.dashboardEligibilityModel(accountApiProvider.get(), keyValueStore2Provider.get(), schedulerProviderProvider.get(), featureFlagsProvider.get(), analyticsProvider.get())
    })

    private val transactionRepositoryProvider: Provider<app.transactions2.TransactionRepository> = DoubleCheck.provider(Provider {
        // The channel transaction repository the dashboard models take; transactionRepositoryImpl
        // is a separate scoped object built with the same thirteen arguments in the same order.
        appModule4.transactionRepository(transactionServiceProvider.get(), accountApiProvider.get(), cardServiceProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get(), contextProvider.get(), encryptedRepositoryProvider.get(), bitmapCacheProvider.get(), analyticsProvider.get(), featureFlagsProvider.get(), keyValueStore2Provider.get(), timeProviderProvider.get())
    })

    private val dashboardModelProvider: Provider<DashboardModel> = DoubleCheck.provider(Provider {
        // Its 35 arguments reach accounts, cards, payments, statements, trips, storage and the
        // session, so its first get() builds a large part of the graph.
        appModule4.dashboardModel(sessionManagerProvider.get(), accountApiProvider.get(), cardServiceProvider.get(), statementRepositoryProvider.get(), announcementRepositoryProvider.get(), statsRepositoryProvider.get(), transactionRepositoryProvider.get(), userServiceProvider.get(), paymentManagerProvider.get(), budgetRepositoryProvider.get(), torriMexRepositoryProvider.get(), onBoardingRepositoryProvider.get(), analyticsProvider.get(), searchModelProvider.get(), timeProviderProvider.get(), twoFaRegistrationRepositoryProvider.get(), dashboardOrderModelProvider.get(), travelTileDataSourceProvider.get(), phoneInfoProviderProvider.get(), schedulerProviderProvider.get(), tripRepositoryProvider.get(), wallpaperRepositoryProvider.get(), whatsNewRepositoryProvider.get(), featureFlagsProvider.get(), offerRepositoryProvider.get(), authenticatorAppProviderProvider.get(), keyValueStore2Provider.get(), preferenceRepositoryProvider.get(), encryptedRepositoryProvider.get(), storageRepositoryProvider.get(), locationConsentStoreProvider.get(), excessOffsetFundsRepositoryProvider.get(), macUserAccountEnvironmentProvider.get(), authorisationRepositoryProvider.get(), repaymentRepositoryProvider.get())
    })

    private val insightsModelProvider: Provider<DashboardModel> = DoubleCheck.provider(Provider {
        // Same 35 dependencies, with the transaction repository third to match insightsModel's
        // parameters; the unscoped ones, such as searchModel, offerRepository and
        // repaymentRepository, are built anew for it.
        appModule4.insightsModel(sessionManagerProvider.get(), accountApiProvider.get(), transactionRepositoryProvider.get(), cardServiceProvider.get(), statementRepositoryProvider.get(), announcementRepositoryProvider.get(), statsRepositoryProvider.get(), userServiceProvider.get(), paymentManagerProvider.get(), budgetRepositoryProvider.get(), torriMexRepositoryProvider.get(), onBoardingRepositoryProvider.get(), analyticsProvider.get(), searchModelProvider.get(), timeProviderProvider.get(), twoFaRegistrationRepositoryProvider.get(), dashboardOrderModelProvider.get(), travelTileDataSourceProvider.get(), phoneInfoProviderProvider.get(), schedulerProviderProvider.get(), tripRepositoryProvider.get(), wallpaperRepositoryProvider.get(), whatsNewRepositoryProvider.get(), featureFlagsProvider.get(), offerRepositoryProvider.get(), authenticatorAppProviderProvider.get(), keyValueStore2Provider.get(), preferenceRepositoryProvider.get(), encryptedRepositoryProvider.get(), storageRepositoryProvider.get(), locationConsentStoreProvider.get(), excessOffsetFundsRepositoryProvider.get(), macUserAccountEnvironmentProvider.get(), authorisationRepositoryProvider.get(), repaymentRepositoryProvider.get())
    })

    private val dashboardOrderModelProvider: Provider<DashboardOrderModel> = DoubleCheck.provider(Provider {
        // Scoped; both dashboard models share it.
        appModule4.dashboardOrderModel(preferenceRepositoryProvider.get(), keyValueStore2Provider.get(), schedulerProviderProvider.get(), dashboardEligibilityModelProvider.get())
    })

    private val travelTileDataSourceProvider: Provider<TravelTileDataSource> = DoubleCheck.provider(Provider {
        // Scoped; takes the exchange rate service, card service, a new country lookup and the core
        // cache.
        appModule4.travelModeRepository(contextProvider.get(), exchangeRateServiceProvider.get(), schedulerProviderProvider.get(), cardServiceProvider.get(), featureFlagsProvider.get(), countryLookupProvider.get(), keyValueStore2Provider.get(), cacheProvider.get())
    })

    private val dashboardScreenToolTipModelProvider: Provider<DashboardScreenToolTipModel> = DoubleCheck.provider(Provider {
        // Uses the app-level encrypted store.
        appModule4.dashboardScreenToolTipModel(appEncryptedRepositoryProvider.get(), schedulerProviderProvider.get())
    })

    private val tripRepositoryProvider: Provider<TripRepository> = DoubleCheck.provider(Provider {
        // Scoped; the workers, receivers and geofence repositories share this instance.
        appModule4.tripRepository(tripServiceProvider.get(), cardServiceProvider.get(), userServiceProvider.get(), schedulerProviderProvider.get(), encryptedRepositoryProvider.get(), featureFlagsProvider.get(), keyValueStore2Provider.get(), storageRepositoryProvider.get(), locationConsentStoreProvider.get(), timeProviderProvider.get(), travelTileDataSourceProvider.get())
    })

    private val deviceHealthSourceProvider: Provider<DeviceHealthSource> = DoubleCheck.provider(Provider {
        appModule4.clockRepository(timeProviderProvider.get(), contextProvider.get(), schedulerProviderProvider.get())
    })

    private val twoFaRegistrationRepositoryProvider: Provider<TwoFaRegistrationRepository> = DoubleCheck.provider(Provider {
        appModule4.twoFaRepository(twoFaServiceProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), deviceIdProvider.get(), analyticsProvider.get(), cacheInvalidatorProvider.get())
    })

    private val deviceManagementRepositoryProvider: Provider<DeviceManagementRepository> = DoubleCheck.provider(Provider {
        appModule4.deviceManagementRepository(deviceManagementServiceProvider.get(), schedulerProviderProvider.get(), analyticsProvider.get(), serializerProvider.get(), deviceIdProvider.get(), timeProviderProvider.get(), sessionManagerProvider.get(), oAuthKeyStoreProvider.get(), contextProvider.get())
    })

    private val userServiceProvider: Provider<UserService2> = DoubleCheck.provider(Provider {
        // Takes 27 arguments, among them a new TokenProvider and biometricAuthStatus, so building
        // the user service also builds the biometric and cryptography chain.
        appModule4.userRepository(serializerProvider.get(), ioSchedulerProvider.get(), tokenProviderProvider.get(), userServiceApiProvider.get(), authenticationServiceProvider.get(), preferenceRepositoryProvider.get(), userAccountManagerProvider.get(), macUserAccountRepositoryProvider.get(), analyticsProvider.get(), storageRepositoryProvider.get(), encryptedRepositoryProvider.get(), cacheProvider.get(), sessionManagerProvider.get(), schedulerProviderProvider.get(), userStateListenerProvider.get(), environmentProviderProvider.get(), featureFlagsProvider.get(), deviceIdProvider.get(), cacheInvalidatorProvider.get(), keyValueStore2Provider.get(), contextProvider.get(), macUserAccountEnvironmentProvider.get(), authorisationRepositoryProvider.get(), requestDeduplicatorProvider.get(), clockProvider.get(), keyValueStore2Provider.get(), biometricAuthStatusProvider.get())
    })

    private val displayEmailModelProvider: Provider<DisplayEmailModel> = DoubleCheck.provider(Provider {
        // Built from userProfileProvider only.
        appModule4.displayEmailModel(userProfileProviderProvider.get())
    })

    private val vrrRepositoryProvider: Provider<VrrRepository> = Provider {
        // Unscoped; each request builds a new repository over a new rate review service and the
        // AEM client.
        appModule4.variableRateReviewRepository(variableRateReviewServiceProvider.get(), aemContentApiProvider.get(), requestDeduplicatorProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get())
    }

    private val feedbackRepositoryProvider: Provider<FeedbackRepository> = DoubleCheck.provider(Provider {
        appModule4.feedbackRepository(schedulerProviderProvider.get(), userServiceProvider.get(), feedbackServiceProvider.get(), contextProvider.get(), accountApiProvider.get(), appEnvironmentProvider.get(), featureFlagsProvider.get())
    })

    private val wallpaperRepositoryProvider: Provider<WallpaperRepository> = DoubleCheck.provider(Provider {
        // Scoped; takes the bitmap cache, RenderScript and location consent store among thirteen
        // arguments.
        appModule4.wallpaperRepository(contextProvider.get(), preferenceRepositoryProvider.get(), keyValueStore2Provider.get(), schedulerProviderProvider.get(), analyticsProvider.get(), travelTileDataSourceProvider.get(), encryptedRepositoryProvider.get(), bitmapCacheProvider.get(), ioSchedulerProvider.get(), renderScriptProvider.get(), locationConsentStoreProvider.get(), macUserAccountEnvironmentProvider.get(), featureFlagsProvider.get())
    })

    private val wealthRepositoryProvider: Provider<WealthRepository> = DoubleCheck.provider(Provider {
        appModule4.wealthRepository(wealthServiceProvider.get(), encryptedRepositoryProvider.get(), schedulerProviderProvider.get(), analyticsProvider.get())
    })

    private val excessOffsetFundsRepositoryProvider: Provider<ExcessOffsetFundsRepository> = Provider {
        // Unscoped; each request builds a new repository through appModule4.homeLoanRepository.
        appModule4.homeLoanRepository(homeLoanServiceProvider.get(), requestDeduplicatorProvider.get(), schedulerProviderProvider.get(), accountApiProvider.get(), cacheProvider.get(), keyValueStore2Provider.get())
    }

    private val whatsNewListProviderProvider: Provider<whatsnew.WhatsNewRepository> = DoubleCheck.provider(Provider {
        // Made by appModule4.liveChatRepository and taken only by whatsNewRepository.
        appModule4.liveChatRepository(accountApiProvider.get(), macUserAccountEnvironmentProvider.get(), sessionManagerProvider.get(), dorveNoHelpCheckerProvider.get(), featureFlagsProvider.get())
    })

    private val whatsNewRepositoryProvider: Provider<WhatsNewRepository> = DoubleCheck.provider(Provider {
        appModule4.whatsNewRepository(appEncryptedRepositoryProvider.get(), macUserAccountEnvironmentProvider.get(), whatsNewListProviderProvider.get(), analyticsProvider.get())
    })

    private val inAppCardServiceProvider: Provider<InAppCardService> = DoubleCheck.provider(Provider {
        // Takes both the raw CardsService and the CardService repository, plus the Android Pay and
        // GalveLia services.
        appModule4.androidPayRepository(contextProvider.get(), requestDeduplicatorProvider.get(), cardsServiceProvider.get(), cardServiceProvider.get(), schedulerProviderProvider.get(), encryptedRepositoryProvider.get(), cacheProvider.get(), featureFlagsProvider.get(), galveLiaServiceProvider.get(), androidPayServiceProvider.get())
    })

    private val dorveNoHelpCheckerProvider: Provider<DorveNoHelpChecker> = DoubleCheck.provider(Provider {
        appModule4.liveChatEligibilityHelper()
    })

    private val repaymentRepositoryProvider: Provider<RepaymentRepository> = Provider {
        // Unscoped; each request builds a new repository over a new home loan service.
        appModule4.loanCombinedRepository(homeLoanServiceProvider.get(), requestDeduplicatorProvider.get(), schedulerProviderProvider.get(), accountApiProvider.get(), cacheProvider.get())
    }

    private val locationConsentStoreProvider: Provider<LocationConsentStore> = DoubleCheck.provider(Provider {
        appModule4.locationPermissionRepository(contextProvider.get(), featureFlagsProvider.get(), schedulerProviderProvider.get(), storageRepositoryProvider.get())
    })

    private val torriMexRepositoryProvider: Provider<TorriMexRepository> = DoubleCheck.provider(Provider {
        appModule4.torriMexRepository(torriMexServiceProvider.get(), schedulerProviderProvider.get(), cacheProvider.get())
    })

    private val otpSourceProvider: Provider<OtpSource> = Provider {
        // Unscoped; each mfaActivityApi build gets a new OtpSource.
        appModule4.rollingCodeRepository()
    }

    private val mfaActivityApiProvider: Provider<MfaActivityApi> = Provider {
        // Unscoped with 16 arguments, several of them unscoped too, so each request builds a fresh
        // set of MFA objects.
        appModule4.mfaActivityApi(mfaServiceProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), requestDeduplicatorProvider.get(), otpSourceProvider.get(), userAccountManagerProvider.get(), accountApiProvider.get(), paymentMandateRepositoryProvider.get(), vrrRepositoryProvider.get(), timingPaymentSourceProvider.get(), timeProviderProvider.get(), inputHelpersForMockProvider.get(), keyValueStore2Provider.get(), contextProvider.get(), sessionManagerProvider.get(), analyticsProvider.get())
    }

    private val ntbRepositoryProvider: Provider<NtbRepository> = DoubleCheck.provider(Provider {
        // Scoped; uses the switchable cache and both the io value and the scheduler provider.
        appModule4.ntbRepository(newToBankServiceProvider.get(), switchableCacheProvider.get(), ntbSessionManagerProvider.get(), schedulerProviderProvider.get(), encryptedRepositoryProvider.get(), cacheInvalidatorProvider.get(), requestDeduplicatorProvider.get(), ioSchedulerProvider.get(), authenticationServiceProvider.get(), macUserAccountEnvironmentProvider.get())
    })

    private val notificationService2Provider: Provider<NotificationService2> = DoubleCheck.provider(Provider {
        // Scoped; both swipe listeners, the messaging service and LoadDataBackgroundWorker receive
        // this instance.
        appModule4.notificationRepository(notificationServiceProvider.get(), schedulerProviderProvider.get(), storageRepositoryProvider.get(), appEnvironmentProvider.get(), macUserAccountEnvironmentProvider.get(), macUserAccountRepositoryProvider.get(), appVersionNameProvider.get(), deviceIdProvider.get(), userServiceProvider.get(), userStateListenerProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get(), accountApiProvider.get(), featureFlagsProvider.get(), encryptedRepositoryProvider.get(), requestDeduplicatorProvider.get(), analyticsProvider.get())
    })

    private val nppService2Provider: Provider<NppService2> = Provider {
        // Unscoped; each request builds a new repository and error handler.
        appModule4.nppRepository(nppServiceProvider.get(), accountApiProvider.get(), encryptedRepositoryProvider.get(), schedulerProviderProvider.get(), cacheInvalidatorProvider.get(), cacheProvider.get(), analyticsProvider.get(), defaultErrorHandlerProvider.get(), keyValueStore2Provider.get(), featureFlagsProvider.get(), requestDeduplicatorProvider.get())
    }

    private val offerRepositoryProvider: Provider<OfferRepository> = Provider {
        appModule4.offersRepository(offersServiceProvider.get(), newToBankServiceProvider.get(), cacheProvider.get(), schedulerProviderProvider.get(), featureFlagsProvider.get(), accountApiProvider.get(), cacheInvalidatorProvider.get(), paymentPermissionSourceProvider.get())
    }

    private val offsetApiProvider: Provider<OffsetApi> = DoubleCheck.provider(Provider {
        // Scoped; built over the new-to-bank service and accountApi.
        appModule4.offsetApi(schedulerProviderProvider.get(), accountApiProvider.get(), cacheInvalidatorProvider.get(), cacheProvider.get(), newToBankServiceProvider.get(), requestDeduplicatorProvider.get())
    })

    private val onBoardingRepositoryProvider: Provider<OnBoardingRepository> = DoubleCheck.provider(Provider {
        appModule4.onBoardingRepository(contextProvider.get(), encryptedRepositoryProvider.get(), accountApiProvider.get(), cardServiceProvider.get(), userServiceProvider.get(), schedulerProviderProvider.get(), featureFlagsProvider.get(), inAppCardServiceProvider.get())
    })

    private val paymentMandateRepositoryProvider: Provider<PaymentMandateRepository> = Provider {
        // Unscoped; built over both the PayTo and payment services.
        appModule4.payToRepository(encryptedRepositoryProvider.get(), payToServiceProvider.get(), paymentServiceProvider.get(), requestDeduplicatorProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get())
    }

    private val payeeRepositoryProvider: Provider<PayeeRepository> = DoubleCheck.provider(Provider {
        appModule4.payeeRepository(payeeServiceProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get(), encryptedRepositoryProvider.get(), sessionManagerProvider.get(), accountApiProvider.get(), featureFlagsProvider.get(), keyValueStore2Provider.get())
    })

    private val paymentManagerProvider: Provider<PaymentManager> = DoubleCheck.provider(Provider {
        // Scoped; takes the payee repository, timing source and excess offset repository among
        // seventeen arguments.
        appModule4.paymentRepository(paymentServiceProvider.get(), accountApiProvider.get(), paymentPermissionSourceProvider.get(), favoritePayeeStoreProvider.get(), schedulerProviderProvider.get(), cacheInvalidatorProvider.get(), cacheProvider.get(), encryptedRepositoryProvider.get(), timeProviderProvider.get(), timingPaymentSourceProvider.get(), payeeRepositoryProvider.get(), excessOffsetFundsRepositoryProvider.get(), preferenceRepositoryProvider.get(), keyValueStore2Provider.get(), featureFlagsProvider.get(), analyticsProvider.get(), ioSchedulerProvider.get())
    })

    private val favoritePayeeStoreProvider: Provider<FavoritePayeeStore> = DoubleCheck.provider(Provider {
        // Scoped over the user-level encrypted store; accountApi and paymentManager share it.
        appModule4.paymentPreferenceModel(encryptedRepositoryProvider.get())
    })

    private val timingPaymentSourceProvider: Provider<TimingPaymentSource> = DoubleCheck.provider(Provider {
        appModule4.paymentTimingRepository(paymentServiceProvider.get(), timeProviderProvider.get(), cacheProvider.get(), schedulerProviderProvider.get(), analyticsProvider.get())
    })

    private val paymentPermissionSourceProvider: Provider<PaymentPermissionSource> = DoubleCheck.provider(Provider {
        // Scoped; accountApi, offers, paymentManager and LoadDataBackgroundWorker share it.
        appModule4.permissionsRepository(permissionsServiceProvider.get(), schedulerProviderProvider.get(), encryptedRepositoryProvider.get(), analyticsProvider.get(), featureFlagsProvider.get())
    })

    private val preferenceRepositoryProvider: Provider<PreferenceRepository> = DoubleCheck.provider(Provider {
        appModule4.preferenceRepository(preferenceServiceProvider.get(), syncCacheProvider.get(), schedulerProviderProvider.get(), requestDeduplicatorProvider.get())
    })

    private val userProfileProviderProvider: Provider<UserProfileProvider> = DoubleCheck.provider(Provider {
        // Scoped; addressModel and displayEmailModel are built on it.
        appModule4.profileModel(userServiceProvider.get(), accountApiProvider.get(), featureFlagsProvider.get())
    })

    private val accountClosureInstructionSourceProvider: Provider<AccountClosureInstructionSource> = Provider {
        // Made by appModule4.storageRepository; unscoped, so each request loads through a new
        // source.
        appModule4.storageRepository(contextProvider.get(), serializerProvider.get(), ioSchedulerProvider.get())
    }

    private val reportServiceProvider: Provider<ReportService> = DoubleCheck.provider(Provider {
        appModule4.reportsRepository(accountApiProvider.get(), featureFlagsProvider.get(), schedulerProviderProvider.get(), contextProvider.get(), accountReportServiceProvider.get())
    })

    private val accountDetailsScreenToolTipModelProvider: Provider<AccountDetailsScreenToolTipModel> = DoubleCheck.provider(Provider {
        appModule4.accountDetailsScreenToolTipModel(appEncryptedRepositoryProvider.get(), schedulerProviderProvider.get())
    })

    private val onboardingStepSourceProvider: Provider<OnboardingStepSource> = DoubleCheck.provider(Provider {
        appModule4.appSetupRepository(contextProvider.get(), featureFlagsProvider.get(), schedulerProviderProvider.get(), userServiceProvider.get(), notificationService2Provider.get(), accountApiProvider.get(), encryptedRepositoryProvider.get(), authenticatorAppProviderProvider.get(), macUserAccountEnvironmentProvider.get())
    })

    private val accountApiProvider: Provider<AccountApi> = DoubleCheck.provider(Provider {
        // Taken by most repositories; its own build needs the accounts service, which spans three
        // clients, and the permission, preference and favourite-payee stores.
        appModule4.accountsRepository(accountsServiceProvider.get(), paymentPermissionSourceProvider.get(), preferenceRepositoryProvider.get(), encryptedRepositoryProvider.get(), clockProvider.get(), favoritePayeeStoreProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get(), userStateListenerProvider.get(), keyValueStore2Provider.get(), requestDeduplicatorProvider.get(), schedulerProviderProvider.get(), sessionManagerProvider.get(), featureFlagsProvider.get())
    })

    private val tokenProviderProvider: Provider<TokenProvider> = Provider {
        // Made by appModule4.rsaRepository from the cache, schedulers and flags.
        appModule4.rsaRepository(cacheProvider.get(), schedulerProviderProvider.get(), featureFlagsProvider.get())
    }

    private val addressModelProvider: Provider<AddressModel> = DoubleCheck.provider(Provider {
        appModule4.addressModel(accountApiProvider.get(), userProfileProviderProvider.get())
    })

    private val deviceInfoProvider: Provider<DeviceInfo> = DoubleCheck.provider(Provider {
        // Made by appModule4.meltatecRepository; deviceRepository() also returns it.
        appModule4.meltatecRepository(contextProvider.get(), featureFlagsProvider.get(), schedulerProviderProvider.get(), storageRepositoryProvider.get())
    })

    private val analyticsModelProvider: Provider<AnalyticsModel> = DoubleCheck.provider(Provider {
        appModule4.analyticsModel(analyticsProvider.get(), schedulerProviderProvider.get(), cacheProvider.get())
    })

    private val searchAddressRepositoryProvider: Provider<SearchAddressRepository> = DoubleCheck.provider(Provider {
        appModule4.searchAddressRepository(searchAddressServiceProvider.get(), schedulerProviderProvider.get())
    })

    private val announcementRepositoryProvider: Provider<AnnouncementRepository> = DoubleCheck.provider(Provider {
        appModule4.announcementRepository(announcementServiceProvider.get(), publicApiProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get(), requestDeduplicatorProvider.get())
    })

    private val searchModelProvider: Provider<SearchModel> = Provider {
        // Unscoped; statsRepository, budgetRepository and each dashboard model hold separate
        // instances.
        appModule4.searchModel(transactionRepositoryImplProvider.get(), accountApiProvider.get(), preferenceRepositoryProvider.get(), schedulerProviderProvider.get(), featureFlagsProvider.get())
    }

    private val imageCacheHelperProvider: Provider<ImageCacheHelper> = DoubleCheck.provider(Provider {
        appModule4.imageCacheRepository(bitmapCacheProvider.get())
    })

    private val securitySettingsRepositoryProvider: Provider<SecuritySettingsRepository> = Provider {
        // Unscoped; each request builds a new repository and service.
        appModule4.securitySettingsRepository(securitySettingsServiceProvider.get(), schedulerProviderProvider.get())
    }

    private val attachmentRepositoryProvider: Provider<AttachmentRepository> = DoubleCheck.provider(Provider {
        appModule4.transactionImageRepository(keyValueStore2Provider.get(), schedulerProviderProvider.get(), imagePackagerProvider.get(), transactionRepositoryImplProvider.get())
    })

    private val sslExceptionObserverProvider: Provider<SslExceptionObserver> = DoubleCheck.provider(Provider {
        // Gets a new SslModel and the shared SSL exception subject.
        appModule4.sslRepository(sslModelProvider.get(), sslExceptionSubjectProvider.get())
    })

    private val authenticatorAppProviderProvider: Provider<AuthenticatorAppProvider> = Provider {
        // Unscoped; each dashboard model and the onboarding step source get their own.
        appModule4.authenticatorRepository(contextProvider.get(), featureFlagsProvider.get())
    }

    private val statementRepositoryProvider: Provider<StatementRepository> = DoubleCheck.provider(Provider {
        appModule4.statementsRepository(transactionRepositoryImplProvider.get(), timeProviderProvider.get(), statementsServiceProvider.get(), schedulerProviderProvider.get(), accountApiProvider.get(), wealthServiceProvider.get(), featureFlagsProvider.get(), contextProvider.get(), cacheProvider.get())
    })

    private val authorisationRepositoryProvider: Provider<AuthorisationRepository> = DoubleCheck.provider(Provider {
        // Both token authenticators reach this instance through eu.DoubleCheck.lazy; it needs
        // authenticationService, whose TAM and OAuth clients take the token refresh authenticator.
        appModule4.authorisationRepository(authenticationServiceProvider.get(), macUserAccountEnvironmentProvider.get(), schedulerProviderProvider.get(), requestDeduplicatorProvider.get(), serializerProvider.get(), deviceIdProvider.get(), timeProviderProvider.get(), sessionManagerProvider.get(), oAuthKeyStoreProvider.get(), analyticsProvider.get(), featureFlagsProvider.get())
    })

    private val biometricAuthStatusProvider: Provider<BiometricAuthStatus> = DoubleCheck.provider(Provider {
        // Scoped; the only provider that takes the cryptography manager.
        appModule4.biometricManager(contextProvider.get(), storageRepositoryProvider.get(), userDataStoreProvider.get(), schedulerProviderProvider.get(), macUserAccountEnvironmentProvider.get(), cryptographyManagerProvider.get())
    })

    private val statsRepositoryProvider: Provider<StatsRepository> = DoubleCheck.provider(Provider {
        appModule4.statsRepository(statsServiceProvider.get(), searchModelProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), featureFlagsProvider.get())
    })

    private val budgetRepositoryProvider: Provider<BudgetRepository> = DoubleCheck.provider(Provider {
        // Takes statsRepository, and both hold separate SearchModel instances.
        appModule4.budgetRepository(searchModelProvider.get(), preferenceRepositoryProvider.get(), budgetServiceProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get(), schedulerProviderProvider.get(), statsRepositoryProvider.get(), keyValueStore2Provider.get(), analyticsProvider.get())
    })

    private val phoneInfoProviderProvider: Provider<PhoneInfoProvider> = DoubleCheck.provider(Provider {
        appModule4.locationRepository(contextProvider.get(), countryLookupProvider.get(), userAccountManagerProvider.get(), schedulerProviderProvider.get(), macUserAccountEnvironmentProvider.get(), timeProviderProvider.get())
    })

    private val cdrRepositoryProvider: Provider<CdrRepository> = DoubleCheck.provider(Provider {
        appModule4.cdrRepository(cdrServiceProvider.get(), schedulerProviderProvider.get())
    })

    private val targetRouteManagerProvider: Provider<TargetRouteManager> = DoubleCheck.provider(Provider {
        // Made by appModule4.userSettingsRepository from the app-level preferences and the user
        // account manager.
        appModule4.userSettingsRepository(appRepositoryProvider.get(), userAccountManagerProvider.get())
    })

    private val cardServiceProvider: Provider<CardService> = DoubleCheck.provider(Provider {
        // Scoped; takes accountApi, while accountApi does not take it, so the two never build each
        // other in a loop.
        appModule4.cardsRepository(cardsServiceProvider.get(), accountApiProvider.get(), schedulerProviderProvider.get(), cacheInvalidatorProvider.get(), sessionManagerProvider.get(), storageRepositoryProvider.get(), cacheProvider.get())
    })

    private val termDepositRepositoryProvider: Provider<TermDepositRepository> = DoubleCheck.provider(Provider {
        appModule4.termDepositRepository(schedulerProviderProvider.get(), accountApiProvider.get(), cacheInvalidatorProvider.get(), cacheProvider.get(), newToBankServiceProvider.get(), termDepositServiceProvider.get(), clockProvider.get(), featureFlagsProvider.get(), keyValueStore2Provider.get())
    })

    private val consentRepository2Provider: Provider<ConsentRepository2> = DoubleCheck.provider(Provider {
        // Scoped; consentRepository() returns it.
        appModule4.consentsRepository(cdrServiceProvider.get(), schedulerProviderProvider.get())
    })

    private val contactUsSourceProvider: Provider<ContactUsSource> = Provider {
        // Unscoped; each request builds a new source.
        appModule4.contactUsSource(contextProvider.get(), timeProviderProvider.get(), serializerProvider.get(), ioSchedulerProvider.get())
    }

    private val tpaRepositoryProvider: Provider<TpaRepository> = DoubleCheck.provider(Provider {
        appModule4.tpaRepository(tpaServiceProvider.get(), schedulerProviderProvider.get())
    })

    private val contactSearchProvider: Provider<ContactSearch> = Provider {
        // Unscoped; each request builds a new search.
        appModule4.contactSearch(contextProvider.get(), ioSchedulerProvider.get())
    }

    private val transactionRepositoryImplProvider: Provider<TransactionRepositoryImpl> = DoubleCheck.provider(Provider {
        // Shared by search, statements, attachments and LoadDataBackgroundWorker.
        appModule4.transactionRepositoryImpl(transactionServiceProvider.get(), accountApiProvider.get(), cardServiceProvider.get(), schedulerProviderProvider.get(), cacheProvider.get(), cacheInvalidatorProvider.get(), contextProvider.get(), encryptedRepositoryProvider.get(), bitmapCacheProvider.get(), analyticsProvider.get(), featureFlagsProvider.get(), keyValueStore2Provider.get(), timeProviderProvider.get())
    })

    private val cryptographyManagerProvider: Provider<CryptographyManager> = DoubleCheck.provider(Provider {
        // Only biometricAuthStatus takes it.
        appModule4.encryptionManager(analyticsProvider.get())
    })

    private val wallPaperPresenterProvider: Provider<WallPaperPresenter> = Provider {
        // Unscoped; the main-thread value reaches the presenter through fu.u_2.of rather than
        // bare, as the clients get it.
        appModule3.provideWallpaperPresenter(wallpaperRepositoryProvider.get(), sessionManagerProvider.get(), fu.u_2.of(mainSchedulerProvider.get()), analyticsProvider.get())
    }

    private val dallaNoRepositoryProvider: Provider<DallaNoRepository> = DoubleCheck.provider(Provider {
        // Scoped; priveTroRepository is built on it.
        mboServiceModule.provideAccountService(mboPaymentsApiProvider.get(), contextProvider.get(), analyticsProvider.get())
    })

    private val mboPaymentApiProvider: Provider<MboPaymentApi> = DoubleCheck.provider(Provider {
        mboServiceModule.providePaymentService(mboPaymentsApiProvider.get(), serializerProvider.get(), analyticsProvider.get())
    })

    private val transactionService2Provider: Provider<TransactionService2> = DoubleCheck.provider(Provider {
        mboServiceModule.provideTransactionService(mboPaymentsApiProvider.get(), contextProvider.get(), analyticsProvider.get())
    })

    // The MBO transaction repository, which the transactionRepository accessor hands out; the
    // application module's transactionRepository is the channel one the dashboard models take.
    private val mboTransactionRepositoryProvider: Provider<TransactionRepository> = DoubleCheck.provider(Provider {
        // Built over transactionService2, the core cache, the user-level encrypted store, the
        // deduplicator and the shared bitmap cache.
        mboRepositoryModule.provideTransactionRepository(transactionService2Provider.get(), cacheProvider.get(), encryptedRepositoryProvider.get(), requestDeduplicatorProvider.get(), schedulerProviderProvider.get(), bitmapCacheProvider.get(), contextProvider.get())
    })

    private val attachmentSourceProvider: Provider<AttachmentSource> = DoubleCheck.provider(Provider {
        // Uses the same keyValueStore2, scheduler provider and image packager binding as
        // attachmentRepository, but the MBO transaction repository.
        mboRepositoryModule.provideAttachmentRepository(keyValueStore2Provider.get(), schedulerProviderProvider.get(), imagePackagerProvider.get(), mboTransactionRepositoryProvider.get())
    })

    private val mboPaymentServiceProvider: Provider<MboPaymentService> = DoubleCheck.provider(Provider {
        mboRepositoryModule.providePaymentRepository(cacheProvider.get(), mboPaymentApiProvider.get(), requestDeduplicatorProvider.get(), schedulerProviderProvider.get())
    })

    private val mboPayeeRepositoryProvider: Provider<payee.PayeeService2> = DoubleCheck.provider(Provider {
        // The payee service is made inside this scoped lambda, so only this repository holds it
        // and no accessor returns it.
        payee.MboPayeeRepository(mboServiceModule.providePayeeService(mboPaymentsApiProvider.get(), analyticsProvider.get()), requestDeduplicatorProvider.get(), schedulerProviderProvider.get(), cacheProvider.get())
    })

    private val priveTroRepositoryProvider: Provider<PriveTroRepository> = DoubleCheck.provider(Provider {
        mboRepositoryModule.provideAccountRepository(dallaNoRepositoryProvider.get(), cacheProvider.get(), encryptedRepositoryProvider.get(), requestDeduplicatorProvider.get(), schedulerProviderProvider.get())
    })

    private val geofenceRepositoryProvider: Provider<GeofenceRepository> = Provider {
        // Unscoped; each injected worker or receiver gets a new geofence repository over the
        // shared trip repository.
        appModule4.tripModel(tripRepositoryProvider.get(), schedulerProviderProvider.get(), mainSchedulerProvider.get(), analyticsProvider.get(), contextProvider.get(), encryptedRepositoryProvider.get(), timeProviderProvider.get(), featureFlagsProvider.get())
    }

    private val connectivityMonitorProvider: Provider<ConnectivityMonitor> = Provider {
        // Made by appModule3.provideContextHolder; RootDetectionWorker's rootBeer field is set
        // from it.
        appModule3.provideContextHolder(contextProvider.get())
    }

    private val chatStateProviderProvider: Provider<ChatStateProvider> = Provider {
        chatModule.provideChatStateProvider()
    }

    private val geofenceAirportNotifierProvider: Provider<GeofenceAirportNotifier> = Provider {
        // Made by chatModule.provideRateAppLauncher from the context.
        chatModule.provideRateAppLauncher(contextProvider.get())
    }

    private val independentNotifierProvider: Provider<IndependentNotifier> = Provider {
        chatModule.provideNotificationLauncher(contextProvider.get())
    }

    private val purchaseNotifierProvider: Provider<PurchaseNotifier> = Provider {
        // Made by provideSupportLauncher; it takes accountApi and phoneInfoProvider, so building a
        // dispatcher builds those if they do not exist yet.
        chatModule.provideSupportLauncher(contextProvider.get(), accountApiProvider.get(), phoneInfoProviderProvider.get())
    }

    private val pushNotificationDispatcherProvider: Provider<PushNotificationDispatcher> = Provider {
        // Builds a new purchase notifier, independent notifier and chat state on every request.
        chatModule.provideNotificationMediator(purchaseNotifierProvider.get(), independentNotifierProvider.get(), chatStateProviderProvider.get())
    }

    private val environmentListProviderProvider: Provider<EnvironmentListProvider> =
        DoubleCheck.provider(Provider { appModule3.provideMacEnvironment(environmentProviderProvider.get()) })

    private val intentNavigatorProvider: Provider<IntentNavigator> =
        DoubleCheck.provider(Provider { appModule3.provideEventBus() })

    private val activeMacStoreProvider: Provider<ActiveMacStore> =
        DoubleCheck.provider(Provider { ActiveMacStore(appRepositoryProvider.get()) })

    private val activityIntentFactoryProvider: Provider<ActivityIntentFactory> =
        DoubleCheck.provider(Provider { appConfigModule.provideAppConfig() })

    private val applicationScopeProvider: Provider<ApplicationScope> = DoubleCheck.provider(Provider {
        // Constructed directly with no dependencies.
        ApplicationScope()
    })

    /**
     * Scoped, so every caller gets the one context appModule3 supplied.
     */
    override fun getContext(): Context = contextProvider.get()

    override fun applicationScope(): ApplicationScope = applicationScopeProvider.get()

    override fun analyticsTracker(): ForegroundActivityTracker = foregroundActivityTrackerProvider.get()

    override fun router(): SessionManager = sessionManagerProvider.get()

    override fun preferences(): AppEnvironment = appEnvironmentProvider.get()

    override fun analytics(): Analytics = analyticsProvider.get()
    /**
     * Each call wraps the shared Analytics in a new EventTracker.
     */
    override fun eventTrack(): EventTracker = EventTracker(analyticsProvider.get())

    override fun navigator(): ActivityLauncher = activityLauncherProvider.get()

    /**
     * Delegates to appNavigator(), which builds a fresh navigator each time.
     */
    override fun settings(): AppNavigator = appNavigator()

    override fun logger(): FeatureToggle = featureToggleProvider.get()

    override fun tracker(): ForegroundActivityTracker = foregroundActivityTrackerProvider.get()

    override fun errorHandler(): DefaultErrorHandler = defaultErrorHandlerProvider.get()

    override fun schedulerProvider(): SchedulerProvider = schedulerProviderProvider.get()

    override fun scheduler(): fu.u_2 = mainSchedulerProvider.get()

    override fun secondScheduler(): fu.u_2 = ioSchedulerProvider.get()

    override fun observeScheduler(): fu.u_2 = mainSchedulerProvider.get()

    override fun subscribeScheduler(): fu.u_2 = ioSchedulerProvider.get()

    /**
     * The same scoped accountApi that accountApi() returns.
     */
    override fun bankingAccountRepository(): AccountApi = accountApiProvider.get()

    override fun environment(): MBankingMacUserAccountEnvironment = macUserAccountEnvironmentProvider.get()

    override fun environmentName(): String = buildEnvironmentProvider.get()

    override fun serializer(): Serializer = serializerProvider.get()

    override fun transactionRepositoryImpl(): TransactionRepositoryImpl = transactionRepositoryImplProvider.get()

    override fun userService2(): UserService2 = userServiceProvider.get()

    override fun userRepository(): UserService2 = userServiceProvider.get()

    override fun locationConsentStore(): LocationConsentStore = locationConsentStoreProvider.get()

    override fun paymentPermissionSource(): PaymentPermissionSource = paymentPermissionSourceProvider.get()

    override fun errorMessageResolver(): ErrorMessageResolver = errorMessageResolverProvider.get()

    /**
     * Calls the module directly on each call, with no provider in between.
     */
    override fun policyErrorMessages(): PolicyErrorMessages = repositoryModule.provideDeviceStore(contextProvider.get())

    /**
     * Also goes straight to the module, through provideTokenStore.
     */
    override fun statementErrorMessages(): StatementErrorMessages = repositoryModule.provideTokenStore(contextProvider.get())

    override fun uiScheduler(): fu.u_2 = mainSchedulerProvider.get()

    override fun analyticsReporter(): ForegroundActivityTracker = foregroundActivityTrackerProvider.get()

    override fun dataCache(): Cache = cacheProvider.get()

    override fun tpaRepository(): TpaRepository = tpaRepositoryProvider.get()

    override fun offerRepository(): OfferRepository = offerRepositoryProvider.get()

    override fun cardErrorMessageResolver(): ErrorMessageResolver = errorMessageResolverProvider.get()

    override fun payeeRepository(): PayeeRepository = payeeRepositoryProvider.get()

    override fun inputHelpersForMock(): Boolean = inputHelpersForMockProvider.get()

    override fun statementRepository(): StatementRepository = statementRepositoryProvider.get()

    override fun deviceHealthSource(): DeviceHealthSource = deviceHealthSourceProvider.get()

    override fun announcementRepository(): AnnouncementRepository = announcementRepositoryProvider.get()

    override fun phoneInfoProvider(): PhoneInfoProvider = phoneInfoProviderProvider.get()

    override fun attachmentRepository(): AttachmentRepository = attachmentRepositoryProvider.get()

    override fun cdrRepository(): CdrRepository = cdrRepositoryProvider.get()

    override fun consentRepository(): ConsentRepository = consentRepository2Provider.get()

    override fun toolTipModel(): ToolTipModel = toolTipModelProvider.get()

    override fun contactSearch(): ContactSearch = contactSearchProvider.get()

    override fun signatureVerifier(): SignatureVerifier = signatureVerifierProvider.get()

    override fun torriMexRepository(): TorriMexRepository = torriMexRepositoryProvider.get()

    override fun mboPaymentService(): MboPaymentService = mboPaymentServiceProvider.get()

    override fun mboPayeeRepository(): payee.PayeeService2 = mboPayeeRepositoryProvider.get()

    override fun defaultErrorHandler(): DefaultErrorHandler = defaultErrorHandlerProvider.get()

    override fun priveTroRepository(): PriveTroRepository = priveTroRepositoryProvider.get()

    override fun errorMessageMapper(): ErrorMessageMapper = errorMessageMapperProvider.get()

    override fun generalErrorMessages(): GeneralErrorMessages = generalErrorMessagesProvider.get()

    override fun ntbRepository(): NtbRepository = ntbRepositoryProvider.get()

    override fun imageLoader(): ApiDeprecationTrackerImpl = apiDeprecationTrackerImplProvider.get()

    override fun preferenceRepository(): PreferenceRepository = preferenceRepositoryProvider.get()

    override fun accountDetailsScreenToolTipModel(): AccountDetailsScreenToolTipModel = accountDetailsScreenToolTipModelProvider.get()

    override fun userProfileProvider(): UserProfileProvider = userProfileProviderProvider.get()

    override fun shortcutRefresher(): ShortcutRefresher = shortcutRefresherProvider.get()

    override fun statsRepository(): StatsRepository = statsRepositoryProvider.get()

    override fun deviceManagementRepository(): DeviceManagementRepository = deviceManagementRepositoryProvider.get()

    override fun miawRepository(): MiawRepository = miawRepositoryProvider.get()

    override val miawRepository: MiawRepository
        get() = miawRepositoryProvider.get()

    override fun homeLoanRepository(): HomeLoanRepository = excessOffsetFundsRepositoryProvider.get()

    override fun targetRouteManager(): TargetRouteManager = targetRouteManagerProvider.get()

    override fun termDepositRepository(): TermDepositRepository = termDepositRepositoryProvider.get()

    override fun searchModel(): SearchModel = searchModelProvider.get()

    override fun addressModel(): AddressModel = addressModelProvider.get()

    override fun tokenProvider(): TokenProvider = tokenProviderProvider.get()

    override fun transactionRepository(): TransactionRepository = mboTransactionRepositoryProvider.get()

    override fun attachmentSource(): AttachmentSource = attachmentSourceProvider.get()

    override fun paymentErrorMessageResolver(): ErrorMessageResolver = errorMessageResolverProvider.get()

    override fun travelTileDataSource(): TravelTileDataSource = travelTileDataSourceProvider.get()

    override fun vrrRepository(): VrrRepository = vrrRepositoryProvider.get()

    override fun wealthRepository(): WealthRepository = wealthRepositoryProvider.get()

    override fun paymentMandateRepository(): PaymentMandateRepository = paymentMandateRepositoryProvider.get()

    override fun countryLookup(): CountryLookup = countryLookupProvider.get()

    override fun scheduledExecutor(): ScheduledExecutor = scheduledExecutorProvider.get()

    override fun dorveNoHelpChecker(): DorveNoHelpChecker = dorveNoHelpCheckerProvider.get()

    override fun authenticatorAppProvider(): AuthenticatorAppProvider = authenticatorAppProviderProvider.get()

    /**
     * The SwitchableCache, handed out as a Cache.
     */
    override fun sessionDataCache(): Cache = switchableCacheProvider.get()

    override fun paymentManager(): PaymentManager = paymentManagerProvider.get()

    override fun securitySettingsRepository(): SecuritySettingsRepository = securitySettingsRepositoryProvider.get()

    override fun resourceProvider(): ResourceProvider = resourceProviderProvider.get()

    override fun threeFaService(): ThreeFaService = threeFaServiceProvider.get()

    override fun inAppCardService(): InAppCardService = inAppCardServiceProvider.get()

    override fun textOnImageConfigSource(): TextOnImageConfigSource = textOnImageConfigSourceProvider.get()

    override fun imagePackager(): ImagePackager = imagePackagerProvider.get()

    override fun dashboardModel(): DashboardModel = dashboardModelProvider.get()

    override fun insightsModel(): DashboardModel = insightsModelProvider.get()

    override fun biometricAuthStatus(): BiometricAuthStatus = biometricAuthStatusProvider.get()

    override fun budgetRepository(): BudgetRepository = budgetRepositoryProvider.get()

    override fun twoFaRegistrationRepository(): TwoFaRegistrationRepository = twoFaRegistrationRepositoryProvider.get()

    override fun repaymentRepository(): RepaymentRepository = repaymentRepositoryProvider.get()

    override fun lottieHelper(): LottieHelper = lottieHelperProvider.get()

    override fun dashboardScreenToolTipModel(): DashboardScreenToolTipModel = dashboardScreenToolTipModelProvider.get()

    override fun clock(): Clock = clockProvider.get()

    override fun statementErrorMessageResolver(): ErrorMessageResolver = errorMessageResolverProvider.get()

    override fun featureToggle(): FeatureToggle = featureToggleProvider.get()

    override fun quabeZaRepository(): QuabeZaRepository = quabeZaRepositoryProvider.get()

    override fun whatsNewRepository(): WhatsNewRepository = whatsNewRepositoryProvider.get()

    override fun onBoardingRepository(): OnBoardingRepository = onBoardingRepositoryProvider.get()
    override fun savingsBalancesPreferences(): SavingsBalancesPreferences = SavingsBalancesPreferences(userDataStoreProvider.get())
    override fun missionPreferences(): MissionPreferences = MissionPreferences(userDataStoreProvider.get())

    override fun marketplaceService(): MarketplaceService = marketplaceServiceProvider.get()

    // Unscoped, as AppModule4.marketplaceRepository is: a new repository over the shared cache per call.
    override fun marketplaceRepository(): app.marketplace2.MarketplaceService2 = appModule4.marketplaceRepository(
        marketplaceServiceProvider.get(), accountApiProvider.get(), userServiceProvider.get(), encryptedRepositoryProvider.get(),
        schedulerProviderProvider.get(), cacheInvalidatorProvider.get(), cacheProvider.get(), requestDeduplicatorProvider.get())

    override fun oAuthKeyStore(): OAuthKeyStore = oAuthKeyStoreProvider.get()

    override fun apiDeprecationTracker(): ApiDeprecationTracker = apiDeprecationTrackerProvider.get()

    override fun contactUsSource(): ContactUsSource = contactUsSourceProvider.get()

    override fun getDeviceId(): DeviceId = deviceIdProvider.get()

    override fun authorisationRepository(): AuthorisationRepository = authorisationRepositoryProvider.get()

    override fun wallpaperRepository(): WallpaperRepository = wallpaperRepositoryProvider.get()

    override fun displayEmailModel(): DisplayEmailModel = displayEmailModelProvider.get()

    override fun accountApi(): AccountApi = accountApiProvider.get()

    override fun nppService(): NppService2 = nppService2Provider.get()

    override fun reportService(): ReportService = reportServiceProvider.get()

    override fun tripRepository(): TripRepository = tripRepositoryProvider.get()

    override fun cardService(): CardService = cardServiceProvider.get()

    override fun aiChatRepository(): AiChatRepository = aiChatRepositoryProvider.get()

    override fun sslExceptionObserver(): SslExceptionObserver = sslExceptionObserverProvider.get()

    override fun imageCacheHelper(): ImageCacheHelper = imageCacheHelperProvider.get()

    override fun renderScript(): RenderScript = renderScriptProvider.get()

    override fun timingPaymentSource(): TimingPaymentSource = timingPaymentSourceProvider.get()

    override fun unknownErrorClassifier(): UnknownErrorClassifier = unknownErrorClassifierProvider.get()

    override fun searchAddressRepository(): SearchAddressRepository = searchAddressRepositoryProvider.get()

    override fun notificationService(): NotificationService2 = notificationService2Provider.get()

    override fun macErrorInspector(): MacErrorInspector = macErrorInspectorProvider.get()

    override fun payIdErrorHandler(): PayIdErrorHandler = payIdErrorHandlerProvider.get()

    override fun pinErrorMessages(): PinErrorMessages = pinErrorMessagesProvider.get()

    override fun oAuthV3MigrationHelper(): OAuthV3MigrationHelper = oAuthV3MigrationHelperProvider.get()

    override fun wallPaperPresenter(): WallPaperPresenter = wallPaperPresenterProvider.get()

    /**
     * The SyncCache, handed out as a Cache.
     */
    override fun persistentDataCache(): Cache = syncCacheProvider.get()

    override fun offsetApi(): app.offset.OffsetApi = offsetApiProvider.get()

    override fun feedbackRepository(): FeedbackRepository = feedbackRepositoryProvider.get()

    override fun mfaActivityApi(): MfaActivityApi = mfaActivityApiProvider.get()

    override fun onboardingStepSource(): OnboardingStepSource = onboardingStepSourceProvider.get()

    override fun accountClosureInstructionSource(): AccountClosureInstructionSource = accountClosureInstructionSourceProvider.get()

    override fun userService(): UserService2 = userServiceProvider.get()

    override fun featureFlags(): FeatureFlags = featureFlagsProvider.get()

    override fun appVersionName(): String = appVersionNameProvider.get()

    override fun timeProvider(): TimeProvider = timeProviderProvider.get()

    override fun deviceInfo(): DeviceInfo = deviceInfoProvider.get()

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

    /**
     * The userDataStore-backed repository, not the one most providers here take.
     */
    override fun encryptedRepository(): EncryptedRepository = userEncryptedRepositoryProvider.get()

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

    /**
     * Not cached: every call runs provideApplicationNavigator again.
     */
    override fun appNavigator(): AppNavigator = appModule3.provideApplicationNavigator(
        activityIntentFactoryProvider.get(),
        macUserAccountEnvironmentProvider.get()
    )

    override fun intentNavigator(): IntentNavigator = intentNavigatorProvider.get()

    override fun keyValueStore(): KeyValueStore = storageRepositoryProvider.get()

    override fun keyValueStore2(): KeyValueStore2 = keyValueStore2Provider.get()

    override fun picassoImageLoader(): image.api.ImageLoader = picassoImageLoaderProvider.get()

    override fun picasso(): com.squareup.picasso.Picasso = picassoProvider.get()

    override fun ntbSessionManager(): NtbSessionManager = ntbSessionManagerProvider.get()

    override fun appSchedulers(): app.scheduler.AppSchedulers = appSchedulersProvider.get()

    override fun signatureChecker(): SignatureChecker = signatureVerifierProvider.get()

    override fun deviceRepository(): DeviceRepository = deviceInfoProvider.get()

    override fun payToRepository(): PayToRepository = paymentMandateRepositoryProvider.get()

    override fun paymentMandateService(): PaymentMandateService = payToServiceProvider.get()

    // Nothing in the modules makes the types below; each is made with its own constructor, anew
    // for each call, as it carries no scope.

    override fun contentRepository(): ContentRepository = ContentRepository()

    override fun contentCache(): ContentCache = ContentCache()

    override fun termDepositMaturityRepository(): TermDepositMaturityRepository = TermDepositMaturityRepository()

    override fun appInfoProvider(): AppInfoProvider = AppInfoProvider()

    override fun statementDownloader(): StatementDownloader = StatementDownloader()

    override fun statementPreferences(): StatementPreferences = StatementPreferences()

    override fun categoryStatsRepository(): CategoryStatsRepository = CategoryStatsRepository()

    override fun whatsNewPreferences(): WhatsNewPreferences = WhatsNewPreferences()

    override fun cmaCategoryRepository(): CmaCategoryRepository = CmaCategoryRepository()

    override fun idleTimer(): IdleTimer = IdleTimer()

    override fun backgroundTaskScheduler(): BackgroundTaskScheduler = BackgroundTaskScheduler()

    override fun backgroundTaskRunner(): BackgroundTaskRunner = BackgroundTaskRunner()

    override fun transactionDetailsRepository(): TransactionDetailsRepository = TransactionDetailsRepository()

    override fun clockAdapter(): ClockAdapter = ClockAdapter()

    override fun accountSettingsRepository(): AccountSettingsRepository = AccountSettingsRepository()

    override fun ioScheduler(): fu.u_2 = ioSchedulerProvider.get()

    override fun mainScheduler(): fu.u_2 = mainSchedulerProvider.get()

    // Member injection: the platform creates these objects, so their @Inject fields are set here.

    override fun inject(geofenceAirportDismissBroadcastListener: GeofenceAirportDismissBroadcastListener) {
        // These fields are assigned after construction, so they stay unset until this runs; the
        // receiver must inject before reading them.
        geofenceAirportDismissBroadcastListener.analytics = analyticsProvider.get()
        geofenceAirportDismissBroadcastListener.featureFlagManager = featureFlagsProvider.get()
    }

    override fun inject(twoFaActivity: ValrevanTwoFaActivity) {
        // The base fields come first; the flag manager is the one field this activity adds.
        injectBaseActivity(twoFaActivity)
        twoFaActivity.featureFlagManager = featureFlagsProvider.get()
    }

    override fun inject(activity: ManageHomeLoanActivity) {
        // This activity adds no injected fields beyond the BaseActivity ones.
        injectBaseActivity(activity)
    }

    /** The fields that every BaseActivity declares for injection. */
    private fun injectBaseActivity(activity: BaseActivity) {
        // The scoped session manager, the same object for every activity.
        activity.sessionManager = sessionManagerProvider.get()
        // A new AppEnvironment per activity, as that binding is unscoped.
        activity.environment = appEnvironmentProvider.get()
        activity.analytics = analyticsProvider.get()
        // A new launcher per activity.
        activity.activityLauncher = activityLauncherProvider.get()
        // The scoped foreground activity tracker, the same object handed out for lifecycle
        // callbacks.
        activity.eventLogger = foregroundActivityTrackerProvider.get()
        // A new navigator per activity, since appNavigator() builds one on each call.
        activity.appNavigator = appNavigator()
        // A new FeatureToggle per activity.
        activity.configProvider = featureToggleProvider.get()
        // The scoped implementation, not the ApiDeprecationTracker that wraps it.
        activity.apiDeprecationManager = apiDeprecationTrackerImplProvider.get()
    }

    override fun inject(locationPermissionFeatureWorker: LocationPermissionFeaturesWorker) {
        // A new geofence repository on each injection.
        locationPermissionFeatureWorker.geofenceTripRepository = geofenceRepositoryProvider.get()
    }

    override fun inject(checkUserCountryWorker: CheckUserCountryWorker) {
        checkUserCountryWorker.tripRepository = tripRepositoryProvider.get()
        checkUserCountryWorker.featureFlagManager = featureFlagsProvider.get()
        checkUserCountryWorker.analytics = analyticsProvider.get()
    }

    override fun inject(fragment: InjectableStatusFragment) {
        // A new helper for each fragment injected.
        fragment.lottieHelper = lottieHelperProvider.get()
    }

    override fun inject(swipeTransactionNotificationBroadcastListener: SwipeTransactionNotificationBroadcastListener) {
        // The scoped notification repository, the same one the information listener and the
        // messaging service get.
        swipeTransactionNotificationBroadcastListener.notificationManager = notificationService2Provider.get()
        swipeTransactionNotificationBroadcastListener.mAnalytics = analyticsProvider.get()
    }

    override fun inject(service: DataShareService) {
        service.userRepository = userServiceProvider.get()
        // The user-level encrypted store over storageRepository, not the one encryptedRepository()
        // returns.
        service.encryptedRepository = encryptedRepositoryProvider.get()
    }

    override fun inject(loadDataBackgroundWorker: LoadDataBackgroundWorker) {
        loadDataBackgroundWorker.payeeModel = payeeRepositoryProvider.get()
        loadDataBackgroundWorker.featureFlagManager = featureFlagsProvider.get()
        // A new geofence repository on each injection.
        loadDataBackgroundWorker.geofenceTripRepository = geofenceRepositoryProvider.get()
        loadDataBackgroundWorker.userRepository = userServiceProvider.get()
        loadDataBackgroundWorker.sessionManager = sessionManagerProvider.get()
        loadDataBackgroundWorker.macUserAccountEnvironment = macUserAccountEnvironmentProvider.get()
        loadDataBackgroundWorker.mPermissionsRepository = paymentPermissionSourceProvider.get()
        // The same scoped UserService2 already set as userRepository.
        loadDataBackgroundWorker.userProfileRepository = userServiceProvider.get()
        loadDataBackgroundWorker.mAccountsRepository = accountApiProvider.get()
        // messagingRepository receives the channel TransactionRepositoryImpl.
        loadDataBackgroundWorker.messagingRepository = transactionRepositoryImplProvider.get()
        loadDataBackgroundWorker.mCardsRepository = cardServiceProvider.get()
        loadDataBackgroundWorker.mGcmModel = notificationService2Provider.get()
        // settingsModel receives a new TokenProvider on each injection.
        loadDataBackgroundWorker.settingsModel = tokenProviderProvider.get()
    }

    override fun inject(geofenceBroadcastReceiver: GeofenceBroadcastReceiver) {
        geofenceBroadcastReceiver.analytics = analyticsProvider.get()
        geofenceBroadcastReceiver.featureFlagManager = featureFlagsProvider.get()
        geofenceBroadcastReceiver.tripRepository = tripRepositoryProvider.get()
        // A new geofence repository on each injection, over the same trip repository set just
        // above.
        geofenceBroadcastReceiver.geofenceTripRepository = geofenceRepositoryProvider.get()
        // Both notifiers come from unscoped bindings, so each injection gets new ones.
        geofenceBroadcastReceiver.notificationLauncher = independentNotifierProvider.get()
        geofenceBroadcastReceiver.geofenceNotificationLauncher = geofenceAirportNotifierProvider.get()
    }

    override fun inject(deviceBootBroadcastReceiver: DeviceBootBroadcastReceiver) {
        deviceBootBroadcastReceiver.tripRepository = tripRepositoryProvider.get()
        // A new geofence repository on each injection.
        deviceBootBroadcastReceiver.geofenceTripRepository = geofenceRepositoryProvider.get()
        deviceBootBroadcastReceiver.analytics = analyticsProvider.get()
    }

    override fun inject(rootDetectionWorker: RootDetectionWorker) {
        // featureFlagManager is filled with keyValueStore2, not with the feature flags binding.
        rootDetectionWorker.featureFlagManager = keyValueStore2Provider.get()
        // A new value from connectivityMonitorProvider on each injection.
        rootDetectionWorker.rootBeer = connectivityMonitorProvider.get()
        rootDetectionWorker.analytics = analyticsProvider.get()
    }

    override fun inject(valrevanFirebaseMessagingService: ValrevanFirebaseMessagingService) {
        valrevanFirebaseMessagingService.dataStore = notificationService2Provider.get()
        // messageRepository receives the scoped feature flags.
        valrevanFirebaseMessagingService.messageRepository = featureFlagsProvider.get()
        valrevanFirebaseMessagingService.activityLifecycleHandler = foregroundActivityTrackerProvider.get()
        // A new dispatcher, with new notifiers and chat state, on each injection.
        valrevanFirebaseMessagingService.notificationLauncher = pushNotificationDispatcherProvider.get()
        valrevanFirebaseMessagingService.analytics = analyticsProvider.get()
    }

    override fun inject(imageCropperActivity: ImageCropperActivity) {
        // Fills the BaseActivity fields only.
        injectBaseActivity(imageCropperActivity)
    }

    // These three activities declare no injected fields, so member injection has nothing to set.

    override fun inject(featuresPickerActivity: FeaturesPickerActivity) {
    }

    override fun inject(webViewActivity: WebViewActivity) {
    }

    override fun inject(activity: YearInReviewActivity) {
    }

    override fun inject(fragment: CategoryChartFragment) {
        // The fragment gets the account details screen tooltip model, not the general toolTipModel
        // binding.
        fragment.toolTipModel = accountDetailsScreenToolTipModelProvider.get()
    }

    override fun inject(swipeInformationNotificationBroadcastListener: SwipeInformationNotificationBroadcastListener) {
        // The same scoped notification repository and Analytics as the transaction listener.
        swipeInformationNotificationBroadcastListener.notificationManager = notificationService2Provider.get()
        swipeInformationNotificationBroadcastListener.mAnalytics = analyticsProvider.get()
    }

    /**
     * Makes the singletons that start work when they are built: the flag store and analytics
     * service that fetch remote values, the analytics sinks, and the activity tracker the
     * application registers next.
     */
    override fun initialize() {
        // Building the flags builds the analytics service first, which the next two lines then
        // reuse.
        featureFlagsProvider.get()
        // Shares the analytics service just built; nothing else in initialize() depends on it.
        userStateListenerProvider.get()
        // Also builds the time provider, scheduler provider and deduplicator that Analytics takes.
        analyticsProvider.get()
        // Builds the activity launcher and with it the session manager, so the whole app-level and
        // user-level storage and encryption chain exists once this returns.
        foregroundActivityTrackerProvider.get()
    }

    override fun inject(activity: ValrevanFeatureFlagPickerActivity) {
        injectBaseActivity(activity)
        // The feature flags go in through ViewModelInjector rather than a field assignment, after
        // the base fields.
        ViewModelInjector.injectFeatureFlagManager(activity, featureFlagsProvider.get())
    }

    override fun cardErrorMessages(): CardErrorMessages = repositoryModule.provideLocalCache(contextProvider.get())

    override fun actionErrorMessages(): ActionErrorMessages = repositoryModule.provideSettingsStore(contextProvider.get())
}
