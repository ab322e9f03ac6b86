/*
 * Wires the app's backend service layer into Dagger's object graph: each provider method receives
 * API clients and, in most cases, an Analytics instance, sometimes with device, environment or
 * feature-flag inputs, and constructs the matching implementation. Values such as the device id,
 * the device model, the client id and flag states are read inside the provider and passed to
 * constructors as plain values, so they stay fixed for the life of the object built. Four bindings
 * are scoped @Singleton, so the component keeps one instance of each; the rest are unscoped, and
 * Dagger reruns their method on every injection. The QuabeZa repository binding depends on the
 * QuabeZa service binding declared here.
 */
package app.di3

import android.content.Context
import android.os.Build
import analytics2.Analytics
import app.core.FeatureFlags
import app.core.SchedulerProvider
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.toMfaFeatureFlag
import app.device.id.DeviceId
import app.errors5.ErrorMessageMapper
import app.session.AppEnvironment
import app.galvelia.GalveLiaServiceImpl
import app.util3.ContextUtils
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import com.valrevan.service.api.ApigeeAPI
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.NewToBankAPI
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.OmniAiApi
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.ThreeFaApi
import com.valrevan.service.api.account.AccountReportService
import com.valrevan.service.api.account.AccountReportServiceImpl
import com.valrevan.service.api.account.AccountsService
import com.valrevan.service.api.account.AccountsServiceImpl
import com.valrevan.service.api.address.SearchAddressService
import com.valrevan.service.api.address.SearchAddressServiceImpl
import com.valrevan.service.api.aichat.AiChatService
import com.valrevan.service.api.aichat.AiChatServiceImpl
import com.valrevan.service.api.androidpay.AndroidPayService
import com.valrevan.service.api.androidpay.AndroidPayServiceImpl
import com.valrevan.service.api.announcement.AnnouncementService
import com.valrevan.service.api.announcement.AnnouncementServiceImpl
import com.valrevan.service.api.authentication.AuthenticationService
import com.valrevan.service.api.authentication.AuthenticationServiceImpl
import com.valrevan.service.api.budgets.BudgetService
import com.valrevan.service.api.budgets.BudgetServiceImpl
import com.valrevan.service.api.card.CardsService
import com.valrevan.service.api.card.CardsServiceImpl
import com.valrevan.service.api.cdr.CdrService
import com.valrevan.service.api.cdr.CdrServiceImpl
import com.valrevan.service.api.devicemanagement.DeviceManagementService
import com.valrevan.service.api.devicemanagement.DeviceManagementServiceImpl
import com.valrevan.service.api.exchangerate.ExchangeRateService
import com.valrevan.service.api.exchangerate.ExchangeRateServiceImpl
import com.valrevan.service.api.feedback.FeedbackService
import com.valrevan.service.api.feedback.FeedbackServiceImpl
import com.valrevan.service.api.quabeza.QuabeZaService
import com.valrevan.service.api.quabeza.QuabeZaServiceImpl
import com.valrevan.service.api.gcm.NotificationService
import com.valrevan.service.api.gcm.NotificationServiceImpl
import com.valrevan.service.api.homeloan.HomeLoanService
import com.valrevan.service.api.homeloan.HomeLoanServiceImpl
import com.valrevan.service.api.torrimex.TorriMexService
import com.valrevan.service.api.torrimex.TorriMexServiceImpl
import com.valrevan.service.api.marketplace.MarketplaceService
import com.valrevan.service.api.marketplace.MarketplaceServiceImpl
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.MfaServiceImpl
import com.valrevan.service.api.npp.NppService
import com.valrevan.service.api.npp.NppServiceImpl
import com.valrevan.service.api.ntb.NewToBankService
import com.valrevan.service.api.ntb.NewToBankServiceImpl
import com.valrevan.service.api.offers.OffersService
import com.valrevan.service.api.offers.OffersServiceImpl
import com.valrevan.service.api.payee.PayeeService
import com.valrevan.service.api.payee.PayeeServiceImpl
import com.valrevan.service.api.payment.PaymentService
import com.valrevan.service.api.payment.PaymentServiceImpl
import com.valrevan.service.api.payto.PayToService
import com.valrevan.service.api.payto.PayToServiceImpl
import com.valrevan.service.api.permission.PermissionsService
import com.valrevan.service.api.permission.PermissionsServiceImpl
import com.valrevan.service.api.preference.PreferenceService
import com.valrevan.service.api.preference.PreferenceServiceImpl
import com.valrevan.service.api.quickview.QuickViewServicesAPI
import com.valrevan.service.api.securitysettings.SecuritySettingsService
import com.valrevan.service.api.securitysettings.SecuritySettingsServiceImpl
import com.valrevan.service.api.statement.StatementsService
import com.valrevan.service.api.statement.StatementsServiceImpl
import com.valrevan.service.api.stats.StatsService
import com.valrevan.service.api.stats.StatsServiceImpl
import com.valrevan.service.api.termdeposit.TermDepositService
import com.valrevan.service.api.termdeposit.TermDepositServiceImpl
import com.valrevan.service.api.threefa.ThreeFaService
import com.valrevan.service.api.threefa.ThreeFaServiceImpl
import com.valrevan.service.api.tpa.TpaService
import com.valrevan.service.api.tpa.TpaServiceImpl
import com.valrevan.service.api.transaction.TransactionService
import com.valrevan.service.api.transaction.TransactionServiceImpl
import com.valrevan.service.api.trip.TripService
import com.valrevan.service.api.trip.TripServiceImpl
import com.valrevan.service.api.twofa.GalveLiaService
import com.valrevan.service.api.twofa.TwoFaService
import com.valrevan.service.api.twofa.TwoFaServiceImpl
import com.valrevan.service.api.user.UserService
import com.valrevan.service.api.user.UserServiceImpl
import com.valrevan.service.api.vrr.VariableRateReviewService
import com.valrevan.service.api.vrr.VariableRateReviewServiceImpl
import com.valrevan.service.api.wealth.WealthService
import com.valrevan.service.api.wealth.WealthServiceImpl
import dagger.Module
import dagger.Provides
import melleza.QuabeZaRepository
import melleza.QuabeZaRepositoryImpl
import serialization2.Serializer
import javax.inject.Singleton

/**
 * The module has no constructor arguments or fields, so Dagger can instantiate it itself, and
 * every provider depends only on its parameters.
 */
@Module
class ServiceModule {
    /**
     * Scoped as a singleton, so the device id and model captured below are read once per component
     * and then reused by every consumer of ThreeFaService.
     */
    @Provides
    @Singleton
    fun createThreeFaService(
        threeFaApi: ThreeFaApi,
        deviceId: DeviceId,
        analytics: Analytics
    ): ThreeFaService {
        // The argument order is API, device id, device model, analytics; the id and model are both
        // strings, so swapping them would still compile but send the wrong values.
        return ThreeFaServiceImpl(
            threeFaApi,
            deviceId.getDeviceId(),
            Build.MODEL,
            analytics
        )
    }

    /**
     * Singleton scope means the client id and device id passed below are taken once; if either
     * changed later in the component's life, this instance would keep the first values.
     */
    @Provides
    @Singleton
    fun createNewToBankService(
        newToBankAPI: NewToBankAPI,
        productionApi: ProductionApi,
        environment: AppEnvironment,
        deviceId: DeviceId,
        context: Context,
        analytics: Analytics,
    ): NewToBankService {
        // The client id comes from AppEnvironment rather than from a constant, so the service
        // sends whatever client id the injected environment carries at the moment this provider
        // first runs.
        return NewToBankServiceImpl(
            newToBankAPI, productionApi, environment.clientId, deviceId.getDeviceId(),
            Build.MODEL, analytics
        )
    }

    /**
     * The repository is a singleton, and so is the QuabeZaService it wraps, so every
     * consumer of either one sees the same pair of objects.
     */
    @Provides
    @Singleton
    fun createQuabeZaRepository(
        quabeZaService: QuabeZaService,
        requestScheduler: SchedulerProvider,
    ): QuabeZaRepository {
        // Receives the singleton QuabeZaService from createQuabeZaService below together with a
        // SchedulerProvider, which the repository holds for its requests.
        return QuabeZaRepositoryImpl(
            quabeZaService,
            requestScheduler
        )
    }

    /**
     * Unscoped, so each injection site receives its own AccountReportServiceImpl built around the
     * shared API client instance.
     */
    @Provides
    fun createAccountReportService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics,
    ): AccountReportService {
        return AccountReportServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * This binding talks to ChannelServicesV2API rather than the v1 ChannelServicesAPI, and it is
     * also handed a Context, so the singleton holds that Context for the life of the component.
     */
    @Provides
    @Singleton
    fun createQuabeZaService(
        channelServicesV2API: ChannelServicesV2API, analytics: Analytics,
        applicationContext: Context,
    ): QuabeZaService {
        return QuabeZaServiceImpl(
            applicationContext,
            channelServicesV2API,
            analytics
        )
    }

    /**
     * The two feature flags are evaluated when this provider runs, not when the service is used;
     * because the binding is unscoped, a newly injected AccountsService sees the current flag
     * state, while one already built keeps its old answers.
     */
    @Provides
    fun createAccountsService(
        channelServicesAPI: ChannelServicesAPI,
        channelServicesV2API: ChannelServicesV2API,
        quickViewServicesAPI: QuickViewServicesAPI,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
        context: Context,
    ): AccountsService {
        // The two Boolean flag results are positional and of the same type: the first is
        // OVERRIDE_DEFAULT_GROUP_NAME and the second PRODUCT_COMBOS, so reordering them would
        // compile and silently swap behaviour.
        return AccountsServiceImpl(
            channelServicesAPI,
            channelServicesV2API,
            quickViewServicesAPI,
            analytics,
            featureFlagManager.isFeatureEnabled(FeatureFlag.OVERRIDE_DEFAULT_GROUP_NAME.flagName),
            featureFlagManager.isFeatureEnabled(FeatureFlag.PRODUCT_COMBOS.flagName),
            context,
        )
    }

    /**
     * Combines the v2 channel API with the separate OmniAiApi client, so both bindings must exist
     * in the graph for this provider to resolve.
     */
    @Provides
    fun createAiChatService(
        api: ChannelServicesV2API,
        omniAiApi: OmniAiApi,
        analytics: Analytics,
    ): AiChatService {
        return AiChatServiceImpl(api, omniAiApi, analytics)
    }

    /**
     * Like most providers here, this is a two-argument pass-through: the shared v1 channel API
     * plus Analytics.
     */
    @Provides
    fun createAndroidPayService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics,
    ): AndroidPayService {
        return AndroidPayServiceImpl(channelServicesAPI, analytics)
    }

    @Provides
    fun createAnnouncementService(
        channelServicesApi: ChannelServicesAPI,
        analytics: Analytics
    ) : AnnouncementService {
        return AnnouncementServiceImpl(channelServicesApi, analytics)
    }

    /**
     * The widest provider in the module: it needs the environment, device id, three API clients,
     * an ErrorMessageMapper, the flag manager and a Context, and all of these must be bound in the
     * same component.
     */
    @Provides
    fun createAuthenticationService(
        environment: AppEnvironment,
        deviceId: DeviceId,
        analytics: Analytics,
        tamAPI: TamAPI,
        channelServicesAPI: ChannelServicesAPI,
        oAuthAPI: OAuthAPI,
        tamServiceErrorHandler: ErrorMessageMapper,
        featureFlagManager: FeatureFlags,
        context: Context,
    ): AuthenticationService {
        // Unlike the other flag users, this passes the FeatureFlags manager itself plus three flag
        // names, so the service can check those flags on its own rather than receiving fixed
        // Booleans; the three names are plain strings and their order (TAM_USE_V4,
        // COMMON_PASSWORD, PATCH_DEVICE_NAME) must match the constructor's parameters. The device
        // name comes from ContextUtils.getDeviceName, which is given Analytics and is called each
        // time this unscoped provider runs.
        return AuthenticationServiceImpl(
            environment.clientId,
            deviceId.getDeviceId(),
            analytics,
            tamAPI,
            channelServicesAPI,
            oAuthAPI,
            tamServiceErrorHandler,
            ContextUtils.getDeviceName(context, analytics),
            Build.MODEL,
            featureFlagManager,
            FeatureFlag.TAM_USE_V4.flagName,
        FeatureFlag.COMMON_PASSWORD.flagName,
            FeatureFlag.PATCH_DEVICE_NAME.flagName
        )
    }

    /**
     * Unscoped pass-through; a new BudgetServiceImpl is built per injection.
     */
    @Provides
    fun createBudgetService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics,
    ): BudgetService {
        return BudgetServiceImpl(channelServicesAPI, analytics)
    }

    @Provides
    fun createCardsService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
    ): CardsService {
        return CardsServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * Single-line form of the same two-argument pattern used by the surrounding providers.
     */
    @Provides
    fun createCdrService(channelServicesAPI: ChannelServicesAPI, analytics: Analytics): CdrService {
        return CdrServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * Takes OAuthAPI in addition to the channel API, so device management calls can use both
     * clients.
     */
    @Provides
    fun createDeviceManagementService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics,
        oAuthAPI: OAuthAPI,
    ): DeviceManagementService {
        // The constructor order is channel API, OAuth API, analytics, which differs from the
        // parameter order above; the types differ, so a mismatch would fail to compile rather than
        // misroute.
        return DeviceManagementServiceImpl(channelServicesAPI, oAuthAPI, analytics)
    }

    /**
     * Pulls a single Boolean from MBankingMacUserAccountEnvironment rather than from FeatureFlags,
     * so this service's OAuth v3 switch is controlled by that environment object.
     */
    @Provides
    fun createExchangeRateService(
        quickViewServicesAPI: QuickViewServicesAPI,
        channelServicesAPI: ChannelServicesAPI,
        mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        analytics: Analytics,
    ): ExchangeRateService {
        // isOAuthV3Enabled is read once here and stored in the new instance; a later change to the
        // environment only reaches services injected after it.
        return ExchangeRateServiceImpl(
            quickViewServicesAPI,
            channelServicesAPI,
            mBankingMacUserAccountEnvironment.isOAuthV3Enabled,
            analytics
        )
    }

    @Provides
    fun createFeedbackService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
    ): FeedbackService {
        return FeedbackServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * The Context parameter is named applicationContext, but it is whatever Context the component
     * binds; the service keeps a reference to it.
     */
    @Provides
    fun createHomeLoanService(
        channelServicesV2API: ChannelServicesV2API,
        analytics: Analytics,
        applicationContext: Context,
    ): HomeLoanService {
        return HomeLoanServiceImpl(channelServicesV2API, analytics, applicationContext)
    }

    @Provides
    fun createTorriMexService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
    ): TorriMexService {
        return TorriMexServiceImpl(channelServicesAPI, analytics)
    }

    @Provides
    fun createMarketplaceService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
    ): MarketplaceService {
        return MarketplaceServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * ChannelServicesAPI, NewToBankAPI and ProductionApi are all required, so the MFA service can
     * call endpoints on three different clients.
     */
    @Provides
    fun createMfaService(
        channelServicesAPI: ChannelServicesAPI,
        newToBankAPI: NewToBankAPI, productionApi: ProductionApi, analytics: Analytics,
        featureFlagManager: FeatureFlags,
    ): MfaService {
        // Instead of a Boolean, the service receives the result of toMfaFeatureFlag() called on
        // the flag manager, computed each time this unscoped provider runs.
        return MfaServiceImpl(
            channelServicesAPI, newToBankAPI, productionApi, analytics,
            featureFlagManager.toMfaFeatureFlag()
        )
    }

    @Provides
    fun createNotificationService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
    ): NotificationService {
        return NotificationServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * Pass-through provider; NppServiceImpl gets the v1 channel API and Analytics in that order.
     */
    @Provides
    fun createNppService(channelServicesAPI: ChannelServicesAPI, analytics: Analytics): NppService {
        return NppServiceImpl(channelServicesAPI, analytics)
    }

    @Provides
    fun createOffersService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics,
    ): OffersService {
        return OffersServiceImpl(channelServicesAPI, analytics)
    }

    @Provides
    fun createPayeeService(channelServicesAPI: ChannelServicesAPI, analytics: Analytics): PayeeService {
        return PayeeServiceImpl(channelServicesAPI, analytics)
    }

    @Provides
    fun createPaymentService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
    ): PaymentService {
        return PaymentServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * Uses ChannelServicesV2API, one of the few providers here (with QuabeZa, home loan, variable
     * rate review and AI chat) built on the v2 client.
     */
    @Provides
    fun createPayToService(
        channelServicesV2API: ChannelServicesV2API,
        analytics: Analytics
    ): PayToService {
        return PayToServiceImpl(channelServicesV2API, analytics)
    }

    @Provides
    fun createPermissionsService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
    ): PermissionsService {
        return PermissionsServiceImpl(channelServicesAPI, analytics)
    }

    @Provides
    fun createPreferenceService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
    ): PreferenceService {
        return PreferenceServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * Parameters are declared with Analytics first to match SearchAddressServiceImpl, whose
     * constructor order is the reverse of most services in this module.
     */
    @Provides
    fun createSearchAddressService(
        analytics: Analytics,
        channelServicesAPI: ChannelServicesAPI,
    ): SearchAddressService {
        // Analytics precedes the API client here; keeping this order matters, since the other
        // services take them the other way round.
        return SearchAddressServiceImpl(analytics, channelServicesAPI)
    }

    @Provides
    fun createSecuritySettingsService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics,
    ): SecuritySettingsService {
        return SecuritySettingsServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * The TOWER_MIGRATION flag is resolved to a Boolean at construction, so a running
     * StatementsService does not react to later flag changes.
     */
    @Provides
    fun createStatementsService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
    ): StatementsService {
        // The Boolean is the third positional argument; the flag lookup uses the enum's flagName
        // string as the key into FeatureFlags.
        return StatementsServiceImpl(
            channelServicesAPI,
            analytics,
            featureFlagManager.isFeatureEnabled(FeatureFlag.TOWER_MIGRATION.flagName)
        )
    }

    @Provides
    fun createStatsService(channelServicesAPI: ChannelServicesAPI, analytics: Analytics): StatsService {
        return StatsServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * Returns the interface from the twofa package but builds GalveLiaServiceImpl from
     * app.galvelia, and unlike the other services it needs no API client, only a Context and
     * Analytics.
     */
    @Provides
    fun createGalveLiaService(
        context: Context,
        analytics: Analytics,
        environment: AppEnvironment,
    ): GalveLiaService {
        // The constructor takes only the Context and Analytics, in that order.
        return GalveLiaServiceImpl(context, analytics)
    }

    @Provides
    fun createTermDepositService(
        channelServicesAPI: ChannelServicesAPI, analytics: Analytics,
        applicationContext: Context,
    ): TermDepositService {
        return TermDepositServiceImpl(channelServicesAPI, analytics, applicationContext)
    }

    /**
     * The Context sits between the API and Analytics in both the parameter list and the
     * constructor call, unlike the term deposit provider above where it comes last.
     */
    @Provides
    fun createTpaService(
        channelServicesAPI: ChannelServicesAPI,
        applicationContext: Context,
        analytics: Analytics,
    ): TpaService {
        // Argument order is channel API, Context, Analytics, matching TpaServiceImpl's
        // constructor.
        return TpaServiceImpl(channelServicesAPI, applicationContext, analytics)
    }

    /**
     * Besides the usual pair, the service gets the injected Serializer, so a Serializer binding
     * must exist in the component for any TransactionService injection to resolve.
     */
    @Provides
    fun createTransactionService(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics,
        serializer: Serializer,
    ): TransactionService {
        // The Serializer is passed as the third argument, after the API client and Analytics.
        return TransactionServiceImpl(channelServicesAPI, analytics, serializer)
    }

    @Provides
    fun createTripService(channelServicesAPI: ChannelServicesAPI, analytics: Analytics): TripService {
        return TripServiceImpl(channelServicesAPI, analytics)
    }

    @Provides
    fun createTwoFaService(channelServicesAPI: ChannelServicesAPI, analytics: Analytics): TwoFaService {
        return TwoFaServiceImpl(channelServicesAPI, analytics)
    }

    /**
     * Needs both the v1 channel API and ApigeeAPI, so user calls can be sent through either
     * client.
     */
    @Provides
    fun createUserService(
        channelServicesAPI: ChannelServicesAPI,
        apigeeAPI: ApigeeAPI,
        analytics: Analytics,
    ): UserService {
        return UserServiceImpl(channelServicesAPI, apigeeAPI, analytics)
    }

    /**
     * Built on ChannelServicesV2API rather than the v1 client used by most services in this
     * module.
     */
    @Provides
    fun createVariableRateReviewService(
        channelServicesV2API: ChannelServicesV2API,
        analytics: Analytics,
    ): VariableRateReviewService {
        return VariableRateReviewServiceImpl(channelServicesV2API, analytics)
    }

    /**
     * Last provider, and again unscoped: every injection of WealthService receives a fresh
     * WealthServiceImpl built around the shared API client.
     */
    @Provides
    fun createWealthService(channelServicesAPI: ChannelServicesAPI, analytics: Analytics): WealthService {
        return WealthServiceImpl(channelServicesAPI, analytics)
    }
}
