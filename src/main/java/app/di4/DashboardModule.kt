/*
 * Dagger module that supplies the dashboard and insights presenters and the objects they are built
 * from. The pending and quick-balance transformers and AccountSummaryBuilder feed
 * createDashboardItemProvider. Its DashboardItemsMapper is then injected into both presenters and
 * the onboarding handler. Feature flags and the OAuth v3 setting are read when a provider method
 * runs and passed on as plain booleans, so each presenter keeps the values from its creation. No
 * provider method carries a scope annotation, so Dagger calls each one again for every injection
 * request.
 */
package app.di4

import android.content.Context
import app.accounts.summary.AccountSummaryBuilder
import app.accounts.summary.PendingAccountBuilder
import app.accounts.summary.QuickBalanceBuilder
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.cache2.Cache
import app.clock.TimeProvider
import app.crypto2.CryptographyManager
import app.crypto2.CryptographyManagerImpl
import app.dashboard.feature.FeatureFlag
import app.dashboard.presenter.DashboardPresenter
import app.dashboard.presenter.DashboardPresenter2
import app.dashboard.presenter.DashboardPresenterContract
import app.dashboard.presenter.StatsPresenter
import app.dashboard.widget.DashboardItemBuilder
import app.dashboard.widget.DashboardItemsMapper
import app.dashboard.widget.LoggedOutDashboardItems
import app.dashboard.widget.SessionAwareDashboardItems
import app.data.EncryptedRepository
import app.errors2.DefaultErrorHandler
import app.errors5.ErrorMessageMapper
import app.intents2.IntentNavigator
import app.inapp.InAppCardService
import app.location.LocationConsentStore
import app.notification.service.NotificationService2
import app.payee3.PaymentManager
import app.session.SessionManager
import app.timezone.CountryLookup
import app.useraccount.UserAccountManager
import app.util3.ResourceProvider
import rallaro.CardService
import accounts2.AccountApi
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.dashboard.model.hint.DashboardOnBoardingHandler
import au.com.valrevan.dashboard.model.hint.DashboardScreenToolTipModel
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.repository.accounts.model.RepaymentConfig
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import au.com.valrevan.search.model.isSearchUpliftEnabled
import dagger.Module
import dagger.Provides
import app.token.TokenProvider
import scheduling.Scheduler
import javax.inject.Named
import dashboard4.DefaultHiddenItemStore
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import analytics2.Analytics

@Module
class DashboardModule() {

    @Provides
    fun createToolTipModel(
        encryptedRepository: EncryptedRepository,
        requestScheduler: SchedulerProvider
    ): ToolTipModelImpl {
        return ToolTipModelImpl(encryptedRepository, requestScheduler)
    }

    @Provides
    fun createAccountToItemTransformer(
        featureFlagManager: FeatureFlags
    ): AccountSummaryBuilder {
        return AccountSummaryBuilder(featureFlagManager)
    }

    /**
     * Main dashboard presenter, bound to DashboardPresenterContract, using the DashboardModel
     * qualified as "DashboardModel". The leading arguments are positional and must follow
     * DashboardPresenter's constructor order, not this parameter list; for example,
     * androidPayRepository is passed before cardsRepository. Seven flag lookups, plus
     * isOAuthV3Enabled, are evaluated once here.
     */
    @Provides
    fun createDashboardPresenter(
        @Named("DashboardModel") dashboardModel: DashboardModel,
        cardsRepository: CardService,
        androidPayRepository: InAppCardService,
        userRepository: UserService2,
        deviceManagementRepository: DeviceManagementRepository,
        userAccountRepository: UserAccountManager,
        accountsRepository: AccountApi,
        scheduler: Scheduler,
        schedulerIo: Scheduler,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler,
        tamErrorHandler: ErrorMessageMapper,
        dashboardItemProvider: DashboardItemsMapper,
        dismissedDashboardItemsInSession: DefaultHiddenItemStore,
        sessionManager: SessionManager,
        featureFlagManager: FeatureFlags,
        rsaRepository: TokenProvider,
        appNavigator: IntentNavigator,
        notificationRepository: NotificationService2,
        stringProvider: ResourceProvider,
        paymentModel: PaymentManager,
        locationPermissionRepository: LocationConsentStore,
        authorisationRepository: AuthorisationRepository,
        mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        kronosRepository: TimeProvider,
        locationProvider: CountryLookup,
        miawRepository: MiawRepository
    ): DashboardPresenterContract = DashboardPresenter(
        dashboardModel,
        androidPayRepository,
        cardsRepository,
        userRepository,
        deviceManagementRepository,
        userAccountRepository,
        accountsRepository,
        scheduler,
        schedulerIo,
        analytics,
        errorHandler,
        tamErrorHandler,
        dashboardItemProvider,
        dismissedDashboardItemsInSession,
        sessionManager,
        paymentModel,
        featureFlagManager.isFeatureEnabled(FeatureFlag.EMPTY_STATE_CARDS.flagName),
        featureFlagManager.isFeatureEnabled(FeatureFlag.SHOW_BDAY_ANNIVERSARY.flagName),
        featureFlagManager.isFeatureEnabled(FeatureFlag.NTB_DEBIT_CARD_POLLING.flagName),
        rsaRepository,
        appNavigator,
        stringProvider,
        featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName),
        featureFlagManager.isFeatureEnabled(FeatureFlag.PAY_MENU_V2.flagName),
        featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName),
        mBankingMacUserAccountEnvironment.isOAuthV3Enabled,
        locationPermissionRepository,
        featureFlagManager.isSearchUpliftEnabled(),
        accessTokenToSessionExchange = authorisationRepository,
        mBankingMacUserAccountEnvironment = mBankingMacUserAccountEnvironment,
        mBankingMacUserAccountRepository = mBankingMacUserAccountRepository,
        kronosRepository = kronosRepository,
        locationProvider = locationProvider,
        miawRepository = miawRepository,
        qChatFeature = featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)
    )

    /**
     * Binds CryptographyManager to a CryptographyManagerImpl that receives the Analytics instance.
     */
    @Provides
    fun createAnalyticsReporter(analytics: Analytics): CryptographyManager =

        CryptographyManagerImpl(analytics)

    /**
     * Assembles the DashboardItemsMapper used by the presenters and the onboarding handler from
     * the item builders, the session manager, the flags and the context.
     */
    @Provides
    fun createDashboardItemProvider(
        accountToItemTransformer: AccountSummaryBuilder,
        pendingAccountToItemTransformer: PendingAccountBuilder,
        quickAccountToItemTransformer: QuickBalanceBuilder,
        sessionManager: SessionManager,
        featureFlagManager: FeatureFlags,
        remoteConfigProvider: KeyValueStore2,
        context: Context
    ): DashboardItemsMapper {
        // Remote config lookup under "repayment_config"; a null result is passed straight to
        // DashboardItemBuilder.
        val repaymentConfig: RepaymentConfig? =
            remoteConfigProvider.get(RepaymentConfig::class.java, "repayment_config")

        // Builder for logged-in items. The download-statement flag is read once, at provision
        // time.
        val manager = DashboardItemBuilder(
            accountToItemTransformer,
            pendingAccountToItemTransformer,
            featureFlagManager,
            context,
            featureFlagManager.isFeatureEnabled(FeatureFlag.DOWNLOAD_STATEMENT.flagName),
            repaymentConfig
        )

        // Logged-out items use only the quick-balance transformer.
        val loggedOutItems = LoggedOutDashboardItems(quickAccountToItemTransformer)

        // The returned mapper is this wrapper, which receives both item sources along with the
        // session manager.
        return SessionAwareDashboardItems(sessionManager, manager, loggedOutItems
        )
    }

    /**
     * Because the mapper binding is unscoped, the handler gets its own DashboardItemsMapper.
     */
    @Provides
    fun createOnBoardingHandler(
        dashboardToolTipModel: DashboardScreenToolTipModel,
        dashboardItemProvider: DashboardItemsMapper,
        uiScheduler: Scheduler,
        ioScheduler: Scheduler
    ): DashboardOnBoardingHandler {
        return DashboardOnBoardingHandler(
            dashboardToolTipModel,
            dashboardItemProvider,
            uiScheduler,
            ioScheduler
        )
    }

    /**
     * Store of dismissed items backed by Cache; createDashboardPresenter receives it as
     * dismissedDashboardItemsInSession.
     */
    @Provides
    fun createDismissedItems(cache: Cache) = DefaultHiddenItemStore(cache)


    /**
     * Insights presenter, bound to StatsPresenter, using the DashboardModel qualified as
     * "InsightsModel". It reads only the search-uplift flag, once at creation.
     */
    @Provides
    fun createInsightsPresenter(
        @Named("InsightsModel") dashboardModel: DashboardModel,
        scheduler: Scheduler,
        ioScheduler: Scheduler,
        analytics: Analytics,
        dashboardItemProvider: DashboardItemsMapper,
        appNavigator: IntentNavigator,
        featureFlagManager: FeatureFlags,
        encryptedRepository: EncryptedRepository,
        miawRepository: MiawRepository
    ): StatsPresenter =
        DashboardPresenter2(
            dashboardModel,
            scheduler,
            ioScheduler,
            dashboardItemProvider,
            analytics,
            appNavigator,
            encryptedRepository,
            featureFlagManager.isSearchUpliftEnabled(),
            miawRepository        )

    /**
     * No-argument transformer used by createDashboardItemProvider.
     */
    @Provides
    fun createPendingAccountToItemTransformer(): PendingAccountBuilder {
        return PendingAccountBuilder()

    }

    @Provides
    fun createQuickAccountToItemTransformer(): QuickBalanceBuilder {
        return QuickBalanceBuilder()
    }
}
