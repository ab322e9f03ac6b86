/*
 * Builds an MboDashboardAccountsViewModel from twenty-one dependencies, each kept in its own f_2
 * field. The constructor is private, so a provider can only come from of. get() then reads every
 * field and passes the values to the static newService, which forwards them by position to the
 * view model constructor. Nothing is cached in this class, and field names bear no relation to
 * their types, so wire and edit by the type parameter.
 */
package app.dashboard;

import accounts2.AccountApi;

import app.auth.UserService2;

import app.core.FeatureFlags;
import app.core.TypedPreferences;

import app.announcement.AnnouncementRepository;

import app.errors2.DefaultErrorHandler;
import app.errors5.ErrorMessageMapper;

import app.location.LocationConsentStore;

import app.privetro.PriveTroRepository;

import app.phone.PhoneInfoProvider;

import app.session.SessionManager;

import app.timezone.CountryLookup;

import app.transaction.TransactionRepository;

import app.travel.TravelTileDataSource;

import app.di.AppComponentFactory;

import app.util3.ResourceProvider;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;

import eu.c_2;
import eu.f_2;

import app.account.MacUserAccountRepository;

import app.clock.TimeProvider;

import wallpaper.WallpaperRepository;

import whatsnew2.WhatsNewRepository;

public final class ServiceProvider implements c_2<MboDashboardAccountsViewModel> {
  /**
   * Named router but holds the PriveTroRepository, which goes first to the view model constructor.
   */
  private final f_2<PriveTroRepository> router;

  private final f_2<MacUserAccountRepository> helper;

  private final f_2<TransactionRepository> auth;

  private final f_2<FeatureFlags> settings;

  private final f_2<WhatsNewRepository> logger;

  /**
   * network holds TypedPreferences, not a network component.
   */
  private final f_2<TypedPreferences> network;

  private final f_2<UserService2> config;

  private final f_2<ResourceProvider> session;

  private final f_2<SessionManager> tracker;

  /**
   * crypto holds the ErrorMessageMapper and storage the DefaultErrorHandler; neither name reflects
   * its type.
   */
  private final f_2<ErrorMessageMapper> crypto;

  private final f_2<DefaultErrorHandler> storage;

  private final f_2<AuthorisationRepository> userRepository;

  /**
   * preferences holds a TravelTileDataSource and notifier a PhoneInfoProvider.
   */
  private final f_2<TravelTileDataSource> preferences;

  private final f_2<PhoneInfoProvider> notifier;

  /**
   * clock holds a WallpaperRepository, while the actual TimeProvider sits in deviceRepository.
   */
  private final f_2<WallpaperRepository> clock;

  private final f_2<LocationConsentStore> analytics;

  private final f_2<TimeProvider> deviceRepository;

  /**
   * featureFlags holds an AnnouncementRepository; the FeatureFlags instance is in settings.
   */
  private final f_2<AnnouncementRepository> featureFlags;

  private final f_2<MBankingMacUserAccountEnvironment> environment;

  private final f_2<CountryLookup> locale;

  /**
   * permissions holds an AppComponentFactory, the last of the twenty-one constructor arguments.
   */
  private final f_2<AppComponentFactory> permissions;

  private ServiceProvider(f_2<PriveTroRepository> router,
      f_2<MacUserAccountRepository> helper, f_2<TransactionRepository> auth,
      f_2<FeatureFlags> settings, f_2<WhatsNewRepository> logger,
      f_2<TypedPreferences> network, f_2<UserService2> config,
      f_2<ResourceProvider> session, f_2<SessionManager> tracker,
      f_2<ErrorMessageMapper> crypto, f_2<DefaultErrorHandler> storage,
      f_2<AuthorisationRepository> userRepository,
      f_2<TravelTileDataSource> preferences, f_2<PhoneInfoProvider> notifier,
      f_2<WallpaperRepository> clock, f_2<LocationConsentStore> analytics,
      f_2<TimeProvider> deviceRepository, f_2<AnnouncementRepository> featureFlags,
      f_2<MBankingMacUserAccountEnvironment> environment, f_2<CountryLookup> locale,
      f_2<AppComponentFactory> permissions) {
    this.router = router;
    this.helper = helper;
    this.auth = auth;
    this.settings = settings;
    this.logger = logger;
    this.network = network;
    this.config = config;
    this.session = session;
    this.tracker = tracker;
    this.crypto = crypto;
    this.storage = storage;
    this.userRepository = userRepository;
    this.preferences = preferences;
    this.notifier = notifier;
    this.clock = clock;
    this.analytics = analytics;
    this.deviceRepository = deviceRepository;
    this.featureFlags = featureFlags;
    this.environment = environment;
    this.locale = locale;
    this.permissions = permissions;
  }

  /**
   * Reads all twenty-one fields in declaration order before construction; if one get() throws, the
   * later fields are not read and no view model is created.
   */
  @Override
  public MboDashboardAccountsViewModel get() {
    return newService(router.get(), helper.get(), auth.get(), settings.get(), logger.get(), network.get(), config.get(), session.get(), tracker.get(), crypto.get(), storage.get(), userRepository.get(), preferences.get(), notifier.get(), clock.get(), analytics.get(), deviceRepository.get(), featureFlags.get(), environment.get(), locale.get(), permissions.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a ServiceProvider. It stores the
   * f_2 arguments as given and reads none of them.
   */
  public static ServiceProvider of(f_2<PriveTroRepository> router,
      f_2<MacUserAccountRepository> helper, f_2<TransactionRepository> auth,
      f_2<FeatureFlags> settings, f_2<WhatsNewRepository> logger,
      f_2<TypedPreferences> network, f_2<UserService2> config,
      f_2<ResourceProvider> session, f_2<SessionManager> tracker,
      f_2<ErrorMessageMapper> crypto, f_2<DefaultErrorHandler> storage,
      f_2<AuthorisationRepository> userRepository,
      f_2<TravelTileDataSource> preferences, f_2<PhoneInfoProvider> notifier,
      f_2<WallpaperRepository> clock, f_2<LocationConsentStore> analytics,
      f_2<TimeProvider> deviceRepository, f_2<AnnouncementRepository> featureFlags,
      f_2<MBankingMacUserAccountEnvironment> environment, f_2<CountryLookup> locale,
      f_2<AppComponentFactory> permissions) {
    return new ServiceProvider(router, helper, auth, settings, logger, network, config, session, tracker, crypto, storage, userRepository, preferences, notifier, clock, analytics, deviceRepository, featureFlags, environment, locale, permissions);
  }

  /**
   * A pure positional pass-through. The order here, not the names, decides which dependency lands
   * in which constructor slot; for example, the CountryLookup named locale goes twentieth, just
   * before the AppComponentFactory.
   */
  public static MboDashboardAccountsViewModel newService(PriveTroRepository router,
      MacUserAccountRepository helper, TransactionRepository auth, FeatureFlags settings,
      WhatsNewRepository logger, TypedPreferences network, UserService2 config,
      ResourceProvider session, SessionManager tracker, ErrorMessageMapper crypto,
      DefaultErrorHandler storage, AuthorisationRepository userRepository,
      TravelTileDataSource preferences, PhoneInfoProvider notifier, WallpaperRepository clock,
      LocationConsentStore analytics, TimeProvider deviceRepository,
      AnnouncementRepository featureFlags, MBankingMacUserAccountEnvironment environment,
      CountryLookup locale, AppComponentFactory permissions) {
    return new MboDashboardAccountsViewModel(router, helper, auth, settings, logger, network, config, session, tracker, crypto, storage, userRepository, preferences, notifier, clock, analytics, deviceRepository, featureFlags, environment, locale, permissions);
  }
}
