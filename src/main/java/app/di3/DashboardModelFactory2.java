/*
 * Builds the DashboardModel by collecting 35 dependencies, from session and account services to
 * flags, stores and schedulers, and handing them to AppModule4.insightsModel, whose result goes
 * through e_2.e. The class holds the module plus one f_2 per dependency. get() fetches every one
 * of them on each call and passes them, in a fixed order, to the static createDashboardModel.
 * Several inputs are the same types that other factories in this package build, such as
 * TorriMexRepository, LocationConsentStore, RepaymentRepository, EncryptedRepository and
 * TypedPreferences.
 */
package app.di3;

import accounts2.AccountApi;
import rallaro.CardService;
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
import analytics2.Analytics;
import au.com.valrevan.dashboard.model.DashboardModel;
import au.com.valrevan.dashboard.model.DashboardOrderModel;
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;
import au.com.valrevan.search.model.SearchModel;
import budget4.BudgetRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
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

public final class DashboardModelFactory2 implements c_2<DashboardModel> {
  /**
   * This is the module whose insightsModel method makes the model. It is the only field that is
   * not an f_2, and it is used as is rather than fetched per call.
   */
  private final AppModule4 component;

  /**
   * A field's position, not its name, ties it to an insightsModel parameter. For example,
   * dashboardLoader holds a SessionManager and supplies the first argument.
   */
  private final f_2<SessionManager> dashboardLoader;

  /**
   * AccountApi is also an input of HomeLoanRepositoryFactory2 and MarketplaceRepositoryFactory.
   */
  private final f_2<AccountApi> dashboardConfig;

  private final f_2<TransactionRepository> accountsProvider;

  private final f_2<CardService> productProvider;

  private final f_2<StatementRepository> balanceProvider;

  private final f_2<AnnouncementRepository> offersProvider;

  private final f_2<StatsRepository> notificationsProvider;

  private final f_2<UserService2> alertsProvider;

  private final f_2<PaymentManager> preferencesProvider;

  private final f_2<BudgetRepository> statementsProvider;

  /**
   * Yields the TorriMexRepository type that TorriMexRepositoryFactory builds from a
   * TorriMexService, a SchedulerProvider and a Cache.
   */
  private final f_2<TorriMexRepository> torriMexProvider;

  private final f_2<OnBoardingRepository> securityProvider;

  private final f_2<Analytics> contentProvider;

  private final f_2<SearchModel> searchModelProvider;

  private final f_2<TimeProvider> transfersProvider;

  private final f_2<TwoFaRegistrationRepository> paymentsProvider;

  private final f_2<DashboardOrderModel> orderModelProvider;

  private final f_2<TravelTileDataSource> cardsProvider;

  private final f_2<PhoneInfoProvider> limitsProvider;

  /**
   * Yields a SchedulerProvider, the type ApiClientSessionFactory makes from a Scheduler.
   */
  private final f_2<SchedulerProvider> sessionProvider;

  private final f_2<TripRepository> profileProvider;

  private final f_2<WallpaperRepository> messagesProvider;

  private final f_2<WhatsNewRepository> rewardsProvider;

  /**
   * FeatureFlags is the same type that ContextDataStoreFactory, MBankingEnvironmentFactory and
   * SettingsProviderFactory2 also take.
   */
  private final f_2<FeatureFlags> clientProvider;

  private final f_2<OfferRepository> loansProvider;

  private final f_2<AuthenticatorAppProvider> depositsProvider;

  private final f_2<KeyValueStore2> userProvider;

  private final f_2<PreferenceRepository> marketProvider;

  /**
   * Yields the EncryptedRepository type that SearchRepositoryFactory builds from TypedPreferences,
   * an Encryptor and a Serializer.
   */
  private final f_2<EncryptedRepository> stateProvider;

  /**
   * Yields TypedPreferences, the type UserSessionFactory builds from a Context and an
   * MBankingMacUserAccountEnvironment.
   */
  private final f_2<TypedPreferences> storageProvider;

  /**
   * Yields the LocationConsentStore that ContextDataStoreFactory builds. That store's own inputs
   * include TypedPreferences, FeatureFlags and SchedulerProvider, which this class also takes
   * directly.
   */
  private final f_2<LocationConsentStore> dataProvider;

  private final f_2<ExcessOffsetFundsRepository> homeLoanProvider;

  /**
   * MBankingMacUserAccountEnvironment is built by MBankingEnvironmentFactory and is also an input
   * of UserSessionFactory.
   */
  private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  private final f_2<AuthorisationRepository> userRepositoryProvider;

  /**
   * Yields the RepaymentRepository that HomeLoanRepositoryFactory2 builds through
   * AppModule4.loanCombinedRepository.
   */
  private final f_2<RepaymentRepository> authProvider;

  /**
   * The constructor is private, so instances come only from create. It stores the 36 references
   * unchanged and calls get() on none of them, so building the factory does no work on the
   * dependencies themselves.
   */
  private DashboardModelFactory2(
      AppModule4 component,
      f_2<SessionManager> dashboardLoader,
      f_2<AccountApi> dashboardConfig,
      f_2<TransactionRepository> accountsProvider,
      f_2<CardService> productProvider,
      f_2<StatementRepository> balanceProvider,
      f_2<AnnouncementRepository> offersProvider,
      f_2<StatsRepository> notificationsProvider,
      f_2<UserService2> alertsProvider,
      f_2<PaymentManager> preferencesProvider,
      f_2<BudgetRepository> statementsProvider,
      f_2<TorriMexRepository> torriMexProvider,
      f_2<OnBoardingRepository> securityProvider,
      f_2<Analytics> contentProvider,
      f_2<SearchModel> searchModelProvider,
      f_2<TimeProvider> transfersProvider,
      f_2<TwoFaRegistrationRepository> paymentsProvider,
      f_2<DashboardOrderModel> orderModelProvider,
      f_2<TravelTileDataSource> cardsProvider,
      f_2<PhoneInfoProvider> limitsProvider,
      f_2<SchedulerProvider> sessionProvider,
      f_2<TripRepository> profileProvider,
      f_2<WallpaperRepository> messagesProvider,
      f_2<WhatsNewRepository> rewardsProvider,
      f_2<FeatureFlags> clientProvider,
      f_2<OfferRepository> loansProvider,
      f_2<AuthenticatorAppProvider> depositsProvider,
      f_2<KeyValueStore2> userProvider,
      f_2<PreferenceRepository> marketProvider,
      f_2<EncryptedRepository> stateProvider,
      f_2<TypedPreferences> storageProvider,
      f_2<LocationConsentStore> dataProvider,
      f_2<ExcessOffsetFundsRepository> homeLoanProvider,
      f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      f_2<AuthorisationRepository> userRepositoryProvider,
      f_2<RepaymentRepository> authProvider) {
    this.component = component;
    this.dashboardLoader = dashboardLoader;
    this.dashboardConfig = dashboardConfig;
    this.accountsProvider = accountsProvider;
    this.productProvider = productProvider;
    this.balanceProvider = balanceProvider;
    this.offersProvider = offersProvider;
    this.notificationsProvider = notificationsProvider;
    this.alertsProvider = alertsProvider;
    this.preferencesProvider = preferencesProvider;
    this.statementsProvider = statementsProvider;
    this.torriMexProvider = torriMexProvider;
    this.securityProvider = securityProvider;
    this.contentProvider = contentProvider;
    this.searchModelProvider = searchModelProvider;
    this.transfersProvider = transfersProvider;
    this.paymentsProvider = paymentsProvider;
    this.orderModelProvider = orderModelProvider;
    this.cardsProvider = cardsProvider;
    this.limitsProvider = limitsProvider;
    this.sessionProvider = sessionProvider;
    this.profileProvider = profileProvider;
    this.messagesProvider = messagesProvider;
    this.rewardsProvider = rewardsProvider;
    this.clientProvider = clientProvider;
    this.loansProvider = loansProvider;
    this.depositsProvider = depositsProvider;
    this.userProvider = userProvider;
    this.marketProvider = marketProvider;
    this.stateProvider = stateProvider;
    this.storageProvider = storageProvider;
    this.dataProvider = dataProvider;
    this.homeLoanProvider = homeLoanProvider;
    this.environmentProvider = environmentProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public DashboardModel get() {
    // Java evaluates these arguments left to right, so dashboardLoader.get() runs first and
    // authProvider.get() runs last. All 35 lookups happen on every call, and the first one that
    // throws stops the rest and the module call. No result is kept here, so two get() calls mean
    // two insightsModel calls.
    return createDashboardModel(component, dashboardLoader.get(), dashboardConfig.get(), accountsProvider.get(), productProvider.get(), balanceProvider.get(), offersProvider.get(), notificationsProvider.get(), alertsProvider.get(), preferencesProvider.get(), statementsProvider.get(), torriMexProvider.get(), securityProvider.get(), contentProvider.get(), searchModelProvider.get(), transfersProvider.get(), paymentsProvider.get(), orderModelProvider.get(), cardsProvider.get(), limitsProvider.get(), sessionProvider.get(), profileProvider.get(), messagesProvider.get(), rewardsProvider.get(), clientProvider.get(), loansProvider.get(), depositsProvider.get(), userProvider.get(), marketProvider.get(), stateProvider.get(), storageProvider.get(), dataProvider.get(), homeLoanProvider.get(), environmentProvider.get(), userRepositoryProvider.get(), authProvider.get());
  }

  /**
   * This static entry point only forwards to the private constructor. Its parameter list must stay
   * in the same order as the constructor's, because every argument is passed by position.
   */
  public static DashboardModelFactory2 create(AppModule4 component,
      f_2<SessionManager> dashboardLoader,
      f_2<AccountApi> dashboardConfig,
      f_2<TransactionRepository> accountsProvider,
      f_2<CardService> productProvider,
      f_2<StatementRepository> balanceProvider,
      f_2<AnnouncementRepository> offersProvider,
      f_2<StatsRepository> notificationsProvider,
      f_2<UserService2> alertsProvider,
      f_2<PaymentManager> preferencesProvider,
      f_2<BudgetRepository> statementsProvider,
      f_2<TorriMexRepository> torriMexProvider,
      f_2<OnBoardingRepository> securityProvider,
      f_2<Analytics> contentProvider,
      f_2<SearchModel> searchModelProvider,
      f_2<TimeProvider> transfersProvider,
      f_2<TwoFaRegistrationRepository> paymentsProvider,
      f_2<DashboardOrderModel> orderModelProvider,
      f_2<TravelTileDataSource> cardsProvider,
      f_2<PhoneInfoProvider> limitsProvider,
      f_2<SchedulerProvider> sessionProvider,
      f_2<TripRepository> profileProvider,
      f_2<WallpaperRepository> messagesProvider,
      f_2<WhatsNewRepository> rewardsProvider,
      f_2<FeatureFlags> clientProvider,
      f_2<OfferRepository> loansProvider,
      f_2<AuthenticatorAppProvider> depositsProvider,
      f_2<KeyValueStore2> userProvider,
      f_2<PreferenceRepository> marketProvider,
      f_2<EncryptedRepository> stateProvider,
      f_2<TypedPreferences> storageProvider,
      f_2<LocationConsentStore> dataProvider,
      f_2<ExcessOffsetFundsRepository> homeLoanProvider,
      f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      f_2<AuthorisationRepository> userRepositoryProvider,
      f_2<RepaymentRepository> authProvider) {
    return new DashboardModelFactory2(component, dashboardLoader, dashboardConfig, accountsProvider, productProvider, balanceProvider, offersProvider, notificationsProvider, alertsProvider, preferencesProvider, statementsProvider, torriMexProvider, securityProvider, contentProvider, searchModelProvider, transfersProvider, paymentsProvider, orderModelProvider, cardsProvider, limitsProvider, sessionProvider, profileProvider, messagesProvider, rewardsProvider, clientProvider, loansProvider, depositsProvider, userProvider, marketProvider, stateProvider, storageProvider, dataProvider, homeLoanProvider, environmentProvider, userRepositoryProvider, authProvider);
  }

  /**
   * This method works without an instance for callers that already hold all 35 resolved values. It
   * adds nothing beyond the module call and e_2.e.
   */
  public static DashboardModel createDashboardModel(AppModule4 component, SessionManager dashboardLoader,
      AccountApi dashboardConfig, TransactionRepository accountsProvider,
      CardService productProvider, StatementRepository balanceProvider,
      AnnouncementRepository offersProvider, StatsRepository notificationsProvider,
      UserService2 alertsProvider, PaymentManager preferencesProvider,
      BudgetRepository statementsProvider, TorriMexRepository torriMexProvider,
      OnBoardingRepository securityProvider, Analytics contentProvider, SearchModel searchModelProvider,
      TimeProvider transfersProvider, TwoFaRegistrationRepository paymentsProvider,
      DashboardOrderModel orderModelProvider, TravelTileDataSource cardsProvider,
      PhoneInfoProvider limitsProvider, SchedulerProvider sessionProvider, TripRepository profileProvider,
      WallpaperRepository messagesProvider, WhatsNewRepository rewardsProvider,
      FeatureFlags clientProvider, OfferRepository loansProvider, AuthenticatorAppProvider depositsProvider,
      KeyValueStore2 userProvider, PreferenceRepository marketProvider,
      EncryptedRepository stateProvider, TypedPreferences storageProvider,
      LocationConsentStore dataProvider, ExcessOffsetFundsRepository homeLoanProvider,
      MBankingMacUserAccountEnvironment environmentProvider, AuthorisationRepository userRepositoryProvider,
      RepaymentRepository authProvider) {
    // The 35 values go to insightsModel in exactly this parameter order. When adding a dependency,
    // extend the field list, both parameter lists, the get() arguments and this call together, and
    // keep the positions aligned.
    return e_2.e(component.insightsModel(dashboardLoader, dashboardConfig, accountsProvider, productProvider, balanceProvider, offersProvider, notificationsProvider, alertsProvider, preferencesProvider, statementsProvider, torriMexProvider, securityProvider, contentProvider, searchModelProvider, transfersProvider, paymentsProvider, orderModelProvider, cardsProvider, limitsProvider, sessionProvider, profileProvider, messagesProvider, rewardsProvider, clientProvider, loansProvider, depositsProvider, userProvider, marketProvider, stateProvider, storageProvider, dataProvider, homeLoanProvider, environmentProvider, userRepositoryProvider, authProvider));
  }
}
