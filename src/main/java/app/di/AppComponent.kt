package app.di

import analytics2.AnalyticsTracker
import android.content.Context
import android.renderscript.RenderScript
import accounts2.AccountApi
import app.accountsettings.AccountSettingsRepository
import activity.ActivityLauncher
import aichat.AiChatRepository
import app.announcement.AnnouncementRepository
import app.apideprecation.ApiDeprecationTracker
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
import app.deviceid.DeviceIdProvider
import app.devices.DeviceRepository
import app.data.EncryptedRepository
import app.environment.EnvironmentListProvider
import app.errors2.DefaultErrorHandler
import app.errors.ErrorMessageMapper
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
import app.userservice.UserService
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

    fun getDeviceId(): DeviceIdProvider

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

    fun userService(): UserService

    /**
     * This hands out the factory that builds components, so code holding this component can build
     * another one through createAppComponent.
     */
    fun appComponentFactory(): AppComponentFactory

    fun featureFlags(): FeatureFlags

    fun accountSettingsRepository(): AccountSettingsRepository
}
