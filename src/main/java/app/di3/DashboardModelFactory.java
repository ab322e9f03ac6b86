/*
 * Builds the dashboard model from thirty-five collaborators through one call into AppModule4.
 * create stores the module and one eu.f_2 per collaborator; get() asks all of them, in the order
 * of the module method's parameters, and passes the results to the static provideDashboardModel,
 * which makes the module call. Several collaborators are types that other factories here supply:
 * SessionManager from CoreModelFactory, DashboardOrderModel from DashboardOrderFactory and
 * WallpaperRepository from BlurProcessorFactory. Nothing is cached, so every get() resolves all
 * thirty-five again.
 */
package app.di3;

import accounts2.AccountApi;
import rallaro.CardService;
import analytics2.Analytics;
import app.announcement.AnnouncementRepository;
import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.data.EncryptedRepository;
import app.location.LocationConsentStore;
import app.torrimex.TorriMexRepository;
import app.offers.OfferRepository;
import app.payee3.PaymentManager;
import app.phone.PhoneInfoProvider;
import app.preference.PreferenceRepository;
import app.session.SessionManager;
import app.statements.StatementRepository;
import app.stats.StatsRepository;
import app.transactions2.TransactionRepository;
import app.travel.TravelTileDataSource;
import app.twofa2.TwoFaRegistrationRepository;
import au.com.valrevan.dashboard.model.DashboardModel;
import au.com.valrevan.dashboard.model.DashboardOrderModel;
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;
import au.com.valrevan.search.model.SearchModel;
import budget4.BudgetRepository;
import onboarding2.OnBoardingRepository;
import repayment2.RepaymentRepository;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import app.core.TypedPreferences;
import app.clock.TimeProvider;
import trip.geofence.TripRepository;
import wallpaper.WallpaperRepository;
import whatsnew2.WhatsNewRepository;

/**
 * Supplies the DashboardModel by passing thirty-five dependencies to
 * AppModule4.dashboardModel. The factory holds only the module and one provider per
 * dependency, and no dependency is resolved until get() runs.
 */
public final class DashboardModelFactory implements eu.c_2<DashboardModel> {
    /**
     * The module that does the building. It is stored without a null check, so a null module fails
     * only inside provideDashboardModel.
     */
    private final app.di3.AppModule4 module;

    /**
     * Despite its name this yields a SessionManager, the first argument to the module method.
     */
    private final eu.f_2<app.session.SessionManager> accountModelProvider;

    private final eu.f_2<AccountApi> accountApiProvider;

    /**
     * Yields the CardService passed third.
     */
    private final eu.f_2<CardService> cardServiceProvider;

    private final eu.f_2<StatementRepository> statementRepositoryProvider;

    private final eu.f_2<AnnouncementRepository> announcementRepositoryProvider;

    private final eu.f_2<StatsRepository> statsRepositoryProvider;

    private final eu.f_2<TransactionRepository> transactionRepositoryProvider;

    /**
     * Yields a UserService2, passed eighth; it is a different type from the UserService that
     * UserServiceFactory supplies.
     */
    private final eu.f_2<UserService2> userServiceProvider;

    private final eu.f_2<PaymentManager> paymentManagerProvider;

    private final eu.f_2<BudgetRepository> budgetRepositoryProvider;

    private final eu.f_2<TorriMexRepository> torriMexRepositoryProvider;

    private final eu.f_2<OnBoardingRepository> onBoardingRepositoryProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<SearchModel> searchModelProvider;

    /**
     * Yields the TimeProvider, fifteenth; ContextBoundModelFactory also takes a TimeProvider.
     */
    private final eu.f_2<TimeProvider> timeProviderProvider;

    /**
     * Yields the TwoFaRegistrationRepository, sixteenth; TwoFaServiceFactory supplies a
     * TwoFaService, which is a different type.
     */
    private final eu.f_2<TwoFaRegistrationRepository> twoFaRegistrationRepositoryProvider;

    /**
     * Yields the DashboardOrderModel passed seventeenth, the type DashboardOrderFactory supplies.
     */
    private final eu.f_2<DashboardOrderModel> dashboardOrderProvider;

    /**
     * Yields the TravelTileDataSource, eighteenth; BlurProcessorFactory also takes one.
     */
    private final eu.f_2<TravelTileDataSource> travelTileDataSourceProvider;

    private final eu.f_2<PhoneInfoProvider> phoneInfoProviderProvider;

    private final eu.f_2<SchedulerProvider> schedulerProvider;

    private final eu.f_2<TripRepository> tripRepositoryProvider;

    /**
     * Yields the WallpaperRepository, twenty-second, the type BlurProcessorFactory supplies.
     */
    private final eu.f_2<WallpaperRepository> wallpaperRepositoryProvider;

    private final eu.f_2<WhatsNewRepository> whatsNewRepositoryProvider;

    /**
     * Yields FeatureFlags, twenty-fourth, which BlurProcessorFactory also takes.
     */
    private final eu.f_2<FeatureFlags> featureFlagsProvider;

    private final eu.f_2<OfferRepository> offerRepositoryProvider;

    private final eu.f_2<AuthenticatorAppProvider> authenticatorAppProviderProvider;

    /**
     * Positions twenty-seven to thirty hold four stores in a row: KeyValueStore2,
     * PreferenceRepository, EncryptedRepository and TypedPreferences. Keep their order the same
     * here, in the constructor, in get() and in provideDashboardModel.
     */
    private final eu.f_2<KeyValueStore2> keyValueStoreProvider;

    private final eu.f_2<PreferenceRepository> preferenceRepositoryProvider;

    private final eu.f_2<EncryptedRepository> encryptedRepositoryProvider;

    private final eu.f_2<TypedPreferences> typedPreferencesProvider;

    /**
     * Yields the LocationConsentStore, thirty-first; BlurProcessorFactory takes the same type.
     */
    private final eu.f_2<LocationConsentStore> locationConsentStoreProvider;

    /**
     * Despite its name this yields an ExcessOffsetFundsRepository, passed thirty-second.
     */
    private final eu.f_2<ExcessOffsetFundsRepository> homeLoanProvider;

    /**
     * Yields the MBankingMacUserAccountEnvironment, thirty-third; BlurProcessorFactory also takes
     * one.
     */
    private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    /**
     * Despite its name this yields an AuthorisationRepository, passed thirty-fourth.
     */
    private final eu.f_2<AuthorisationRepository> userRepositoryProvider;

    /**
     * Yields the RepaymentRepository, the last of the thirty-five arguments.
     */
    private final eu.f_2<RepaymentRepository> repaymentRepositoryProvider;

    /**
     * Private, so the factory is only built through create, which forwards its thirty-six
     * arguments in the same order.
     */
    private DashboardModelFactory(app.di3.AppModule4 module,
            eu.f_2<app.session.SessionManager> accountModelProvider,
            eu.f_2<AccountApi> accountApiProvider,
            eu.f_2<CardService> cardServiceProvider,
            eu.f_2<StatementRepository> statementRepositoryProvider,
            eu.f_2<AnnouncementRepository> announcementRepositoryProvider,
            eu.f_2<StatsRepository> statsRepositoryProvider,
            eu.f_2<TransactionRepository> transactionRepositoryProvider,
            eu.f_2<UserService2> userServiceProvider,
            eu.f_2<PaymentManager> paymentManagerProvider,
            eu.f_2<BudgetRepository> budgetRepositoryProvider,
            eu.f_2<TorriMexRepository> torriMexRepositoryProvider,
            eu.f_2<OnBoardingRepository> onBoardingRepositoryProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<SearchModel> searchModelProvider,
            eu.f_2<TimeProvider> timeProviderProvider,
            eu.f_2<TwoFaRegistrationRepository> twoFaRegistrationRepositoryProvider,
            eu.f_2<DashboardOrderModel> dashboardOrderProvider,
            eu.f_2<TravelTileDataSource> travelTileDataSourceProvider,
            eu.f_2<PhoneInfoProvider> phoneInfoProviderProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<TripRepository> tripRepositoryProvider,
            eu.f_2<WallpaperRepository> wallpaperRepositoryProvider,
            eu.f_2<WhatsNewRepository> whatsNewRepositoryProvider,
            eu.f_2<FeatureFlags> featureFlagsProvider,
            eu.f_2<OfferRepository> offerRepositoryProvider,
            eu.f_2<AuthenticatorAppProvider> authenticatorAppProviderProvider,
            eu.f_2<KeyValueStore2> keyValueStoreProvider,
            eu.f_2<PreferenceRepository> preferenceRepositoryProvider,
            eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
            eu.f_2<TypedPreferences> typedPreferencesProvider,
            eu.f_2<LocationConsentStore> locationConsentStoreProvider,
            eu.f_2<ExcessOffsetFundsRepository> homeLoanProvider,
            eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
            eu.f_2<AuthorisationRepository> userRepositoryProvider,
            eu.f_2<RepaymentRepository> repaymentRepositoryProvider) {
        // Every field is final, so each must be assigned exactly once here. Leaving one out fails
        // compilation, which catches a dependency added as a field but not wired in.
        this.module = module;
        this.accountModelProvider = accountModelProvider;
        this.accountApiProvider = accountApiProvider;
        this.cardServiceProvider = cardServiceProvider;
        this.statementRepositoryProvider = statementRepositoryProvider;
        this.announcementRepositoryProvider = announcementRepositoryProvider;
        this.statsRepositoryProvider = statsRepositoryProvider;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
        this.userServiceProvider = userServiceProvider;
        this.paymentManagerProvider = paymentManagerProvider;
        this.budgetRepositoryProvider = budgetRepositoryProvider;
        this.torriMexRepositoryProvider = torriMexRepositoryProvider;
        this.onBoardingRepositoryProvider = onBoardingRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.searchModelProvider = searchModelProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.twoFaRegistrationRepositoryProvider = twoFaRegistrationRepositoryProvider;
        this.dashboardOrderProvider = dashboardOrderProvider;
        this.travelTileDataSourceProvider = travelTileDataSourceProvider;
        this.phoneInfoProviderProvider = phoneInfoProviderProvider;
        this.schedulerProvider = schedulerProvider;
        this.tripRepositoryProvider = tripRepositoryProvider;
        this.wallpaperRepositoryProvider = wallpaperRepositoryProvider;
        this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.offerRepositoryProvider = offerRepositoryProvider;
        this.authenticatorAppProviderProvider = authenticatorAppProviderProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.typedPreferencesProvider = typedPreferencesProvider;
        this.locationConsentStoreProvider = locationConsentStoreProvider;
        this.homeLoanProvider = homeLoanProvider;
        this.environmentProvider = environmentProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.repaymentRepositoryProvider = repaymentRepositoryProvider;
    }

    @Override
    public DashboardModel get() {
        // All thirty-five get() calls run on every invocation, left to right in argument order. If
        // one throws, the rest are skipped and the module is never called; for example, a failure
        // from timeProviderProvider, the fifteenth, leaves the last twenty unasked. Any reuse of
        // instances across calls has to come from the eu.f_2 values themselves, since nothing is
        // kept here.
        return provideDashboardModel(module, accountModelProvider.get(),
                accountApiProvider.get(),
                cardServiceProvider.get(),
                statementRepositoryProvider.get(),
                announcementRepositoryProvider.get(),
                statsRepositoryProvider.get(),
                transactionRepositoryProvider.get(),
                userServiceProvider.get(),
                paymentManagerProvider.get(),
                budgetRepositoryProvider.get(),
                torriMexRepositoryProvider.get(),
                onBoardingRepositoryProvider.get(),
                analyticsProvider.get(),
                searchModelProvider.get(),
                timeProviderProvider.get(),
                twoFaRegistrationRepositoryProvider.get(),
                dashboardOrderProvider.get(),
                travelTileDataSourceProvider.get(),
                phoneInfoProviderProvider.get(),
                schedulerProvider.get(),
                tripRepositoryProvider.get(),
                wallpaperRepositoryProvider.get(),
                whatsNewRepositoryProvider.get(),
                featureFlagsProvider.get(),
                offerRepositoryProvider.get(),
                authenticatorAppProviderProvider.get(),
                keyValueStoreProvider.get(),
                preferenceRepositoryProvider.get(),
                encryptedRepositoryProvider.get(),
                typedPreferencesProvider.get(),
                locationConsentStoreProvider.get(),
                homeLoanProvider.get(),
                environmentProvider.get(),
                userRepositoryProvider.get(),
                repaymentRepositoryProvider.get());
    }

    /**
     * Static entry point that does no checks and passes the module and thirty-five values straight
     * to the constructor. A null argument is therefore accepted here and fails only when get()
     * touches it.
     */
    public static DashboardModelFactory create(app.di3.AppModule4 module,
            eu.f_2<app.session.SessionManager> accountModelProvider,
            eu.f_2<AccountApi> accountApiProvider,
            eu.f_2<CardService> cardServiceProvider,
            eu.f_2<StatementRepository> statementRepositoryProvider,
            eu.f_2<AnnouncementRepository> announcementRepositoryProvider,
            eu.f_2<StatsRepository> statsRepositoryProvider,
            eu.f_2<TransactionRepository> transactionRepositoryProvider,
            eu.f_2<UserService2> userServiceProvider,
            eu.f_2<PaymentManager> paymentManagerProvider,
            eu.f_2<BudgetRepository> budgetRepositoryProvider,
            eu.f_2<TorriMexRepository> torriMexRepositoryProvider,
            eu.f_2<OnBoardingRepository> onBoardingRepositoryProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<SearchModel> searchModelProvider,
            eu.f_2<TimeProvider> timeProviderProvider,
            eu.f_2<TwoFaRegistrationRepository> twoFaRegistrationRepositoryProvider,
            eu.f_2<DashboardOrderModel> dashboardOrderProvider,
            eu.f_2<TravelTileDataSource> travelTileDataSourceProvider,
            eu.f_2<PhoneInfoProvider> phoneInfoProviderProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<TripRepository> tripRepositoryProvider,
            eu.f_2<WallpaperRepository> wallpaperRepositoryProvider,
            eu.f_2<WhatsNewRepository> whatsNewRepositoryProvider,
            eu.f_2<FeatureFlags> featureFlagsProvider,
            eu.f_2<OfferRepository> offerRepositoryProvider,
            eu.f_2<AuthenticatorAppProvider> authenticatorAppProviderProvider,
            eu.f_2<KeyValueStore2> keyValueStoreProvider,
            eu.f_2<PreferenceRepository> preferenceRepositoryProvider,
            eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
            eu.f_2<TypedPreferences> typedPreferencesProvider,
            eu.f_2<LocationConsentStore> locationConsentStoreProvider,
            eu.f_2<ExcessOffsetFundsRepository> homeLoanProvider,
            eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
            eu.f_2<AuthorisationRepository> userRepositoryProvider,
            eu.f_2<RepaymentRepository> repaymentRepositoryProvider) {
        // The constructor arguments follow the same order as create's parameters; a new dependency
        // must be inserted at the same position in both.
        return new DashboardModelFactory(module, accountModelProvider, accountApiProvider, cardServiceProvider, statementRepositoryProvider, announcementRepositoryProvider, statsRepositoryProvider, transactionRepositoryProvider, userServiceProvider, paymentManagerProvider, budgetRepositoryProvider, torriMexRepositoryProvider, onBoardingRepositoryProvider, analyticsProvider, searchModelProvider, timeProviderProvider, twoFaRegistrationRepositoryProvider, dashboardOrderProvider, travelTileDataSourceProvider, phoneInfoProviderProvider, schedulerProvider, tripRepositoryProvider, wallpaperRepositoryProvider, whatsNewRepositoryProvider, featureFlagsProvider, offerRepositoryProvider, authenticatorAppProviderProvider, keyValueStoreProvider, preferenceRepositoryProvider, encryptedRepositoryProvider, typedPreferencesProvider, locationConsentStoreProvider, homeLoanProvider, environmentProvider, userRepositoryProvider, repaymentRepositoryProvider);
    }

    /**
     * Proxies {@link app.di3.AppModule4#dashboardModel}.
     */
    public static DashboardModel provideDashboardModel(AppModule4 instance,
            SessionManager accountModel,
            AccountApi accountApi,
            CardService cardService,
            StatementRepository statementRepository,
            AnnouncementRepository announcementRepository,
            StatsRepository statsRepository,
            TransactionRepository transactionRepository,
            UserService2 userService,
            PaymentManager paymentManager,
            BudgetRepository budgetRepository,
            TorriMexRepository torriMexRepository,
            OnBoardingRepository onBoardingRepository,
            Analytics analytics,
            SearchModel searchModel,
            TimeProvider timeProvider,
            TwoFaRegistrationRepository twoFaRegistrationRepository,
            DashboardOrderModel dashboardOrder,
            TravelTileDataSource travelTileDataSource,
            PhoneInfoProvider phoneInfoProvider,
            SchedulerProvider schedulerProvider,
            TripRepository tripRepository,
            WallpaperRepository wallpaperRepository,
            WhatsNewRepository whatsNewRepository,
            FeatureFlags featureFlags,
            OfferRepository offerRepository,
            AuthenticatorAppProvider authenticatorAppProvider,
            KeyValueStore2 keyValueStore,
            PreferenceRepository preferenceRepository,
            EncryptedRepository encryptedRepository,
            TypedPreferences typedPreferences,
            LocationConsentStore locationConsentStore,
            ExcessOffsetFundsRepository homeLoan,
            MBankingMacUserAccountEnvironment environment,
            AuthorisationRepository userRepository,
            RepaymentRepository repaymentRepository) {
        // Static, so the model can be built from values already in hand without a factory. A null
        // instance throws NullPointerException before the module runs; otherwise the module's
        // result passes through eu.e_2.e and that value is returned. The argument list must stay
        // in step with the parameters of AppModule4.dashboardModel.
        return eu.e_2.e(instance.dashboardModel(accountModel, accountApi, cardService, statementRepository, announcementRepository, statsRepository, transactionRepository, userService, paymentManager, budgetRepository, torriMexRepository, onBoardingRepository, analytics, searchModel, timeProvider, twoFaRegistrationRepository, dashboardOrder, travelTileDataSource, phoneInfoProvider, schedulerProvider, tripRepository, wallpaperRepository, whatsNewRepository, featureFlags, offerRepository, authenticatorAppProvider, keyValueStore, preferenceRepository, encryptedRepository, typedPreferences, locationConsentStore, homeLoan, environment, userRepository, repaymentRepository));
    }
}
