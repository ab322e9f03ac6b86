/*
 * Supplies a UserService2 by calling AppModule4.userRepository with twenty-seven dependencies.
 * create stores the module and one f_2 provider per dependency. Each get() resolves all
 * twenty-seven in field order and forwards them to the static provide, which passes the module's
 * result through e_2.e. No instance is cached here, so repeated get() calls reach the module every
 * time. UserService2 is also a dependency of AccountSessionComponentFactory and
 * TripRepositoryFactory, which take it through their own providers.
 */
package app.di3;

import android.content.Context;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;

import com.valrevan.service.api.authentication.AuthenticationService;
import com.valrevan.service.api.user.UserService;

import app.useraccount.UserAccountManager;
import analytics2.Analytics;
import biometric.BiometricAuthStatus;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.environment.EnvironmentProvider;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.core.TypedPreferences;
import app.device.id.DeviceId;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.account.MacUserAccountRepository;
import app.preference.PreferenceRepository;
import fu.Scheduler;
import serialization2.Serializer;
import app.session.SessionManager;
import app.data.EncryptedRepository;
import app.token.TokenProvider;
import app.auth.UserService2;
import app.auth.UserStateListener;
import app.util3.Clock;

/**
 * Each field's role is given by its generic type rather than its name: for example, clock supplies
 * a TokenProvider and crypto a UserAccountManager. The link to the module method's parameters is
 * purely positional.
 */
public final class SessionManagerFactory implements c_2<UserService2> {
  /**
   * Module that owns the userRepository construction method; it is fixed at create time.
   */
  private final AppModule4 module;

  private final f_2<Serializer> loginHandler;

  private final f_2<Scheduler> appContext;

  private final f_2<TokenProvider> clock;

  private final f_2<UserService> userServiceProvider;

  private final f_2<AuthenticationService> authService;

  private final f_2<PreferenceRepository> biometricHelper;

  private final f_2<UserAccountManager> crypto;

  private final f_2<MacUserAccountRepository> deviceRegistry;

  private final f_2<Analytics> logger;

  private final f_2<TypedPreferences> accountRepository;

  private final f_2<EncryptedRepository> preferences;

  private final f_2<Cache> authTokenStore;

  private final f_2<SessionManager> notificationTokenStore;

  private final f_2<SchedulerProvider> transactionRepository;

  private final f_2<UserStateListener> userSessionState;

  private final f_2<EnvironmentProvider> deepLinkRouter;

  private final f_2<FeatureFlags> profileRepository;

  private final f_2<DeviceId> apiClientFactory;

  private final f_2<CacheInvalidator> pinStore;

  /**
   * eligibilityRepository and secondEligibilityRepository are both KeyValueStore2 providers, 20th
   * and 26th among the dependencies. Only that position tells userRepository which store is which,
   * since swapping them still compiles.
   */
  private final f_2<KeyValueStore2> eligibilityRepository;

  /**
   * The Context also comes through a provider, so the module receives whatever context that
   * provider returns at get() time.
   */
  private final f_2<Context> context;

  private final f_2<MBankingMacUserAccountEnvironment> environment;

  /**
   * This AuthorisationRepository provider shares its name with the module method userRepository
   * that provide calls; beyond the name the two are unrelated.
   */
  private final f_2<AuthorisationRepository> userRepository;

  private final f_2<RequestDeduplicator> customerRepository;

  private final f_2<Clock> stringsProvider;

  private final f_2<KeyValueStore2> secondEligibilityRepository;

  private final f_2<BiometricAuthStatus> featureFlags;

  /**
   * Private, so instances come only from create; construction resolves no provider.
   */
  private SessionManagerFactory(AppModule4 module, f_2<Serializer> loginHandler,
      f_2<Scheduler> appContext, f_2<TokenProvider> clock,
      f_2<UserService> userServiceProvider, f_2<AuthenticationService> authService,
      f_2<PreferenceRepository> biometricHelper, f_2<UserAccountManager> crypto,
      f_2<MacUserAccountRepository> deviceRegistry, f_2<Analytics> logger,
      f_2<TypedPreferences> accountRepository, f_2<EncryptedRepository> preferences,
      f_2<Cache> authTokenStore, f_2<SessionManager> notificationTokenStore,
      f_2<SchedulerProvider> transactionRepository,
      f_2<UserStateListener> userSessionState,
      f_2<EnvironmentProvider> deepLinkRouter, f_2<FeatureFlags> profileRepository,
      f_2<DeviceId> apiClientFactory, f_2<CacheInvalidator> pinStore,
      f_2<KeyValueStore2> eligibilityRepository, f_2<Context> context,
      f_2<MBankingMacUserAccountEnvironment> environment,
      f_2<AuthorisationRepository> userRepository,
      f_2<RequestDeduplicator> customerRepository,
      f_2<Clock> stringsProvider, f_2<KeyValueStore2> secondEligibilityRepository,
      f_2<BiometricAuthStatus> featureFlags) {
    this.module = module;
    this.loginHandler = loginHandler;
    this.appContext = appContext;
    this.clock = clock;
    this.userServiceProvider = userServiceProvider;
    this.authService = authService;
    this.biometricHelper = biometricHelper;
    this.crypto = crypto;
    this.deviceRegistry = deviceRegistry;
    this.logger = logger;
    this.accountRepository = accountRepository;
    this.preferences = preferences;
    this.authTokenStore = authTokenStore;
    this.notificationTokenStore = notificationTokenStore;
    this.transactionRepository = transactionRepository;
    this.userSessionState = userSessionState;
    this.deepLinkRouter = deepLinkRouter;
    this.profileRepository = profileRepository;
    this.apiClientFactory = apiClientFactory;
    this.pinStore = pinStore;
    this.eligibilityRepository = eligibilityRepository;
    this.context = context;
    this.environment = environment;
    this.userRepository = userRepository;
    this.customerRepository = customerRepository;
    this.stringsProvider = stringsProvider;
    this.secondEligibilityRepository = secondEligibilityRepository;
    this.featureFlags = featureFlags;
  }

  @Override
  public UserService2 get() {
    // Arguments are evaluated left to right, so providers are asked from loginHandler through
    // featureFlags. If one throws, the remaining ones are never asked and no UserService2 is
    // built. Each call rebuilds the full argument list, so a single get() costs twenty-seven
    // provider lookups.
    return provide(module, loginHandler.get(), appContext.get(), clock.get(), userServiceProvider.get(), authService.get(), biometricHelper.get(), crypto.get(), deviceRegistry.get(), logger.get(), accountRepository.get(), preferences.get(), authTokenStore.get(), notificationTokenStore.get(), transactionRepository.get(), userSessionState.get(), deepLinkRouter.get(), profileRepository.get(), apiClientFactory.get(), pinStore.get(), eligibilityRepository.get(), context.get(), environment.get(), userRepository.get(), customerRepository.get(), stringsProvider.get(), secondEligibilityRepository.get(), featureFlags.get());
  }

  /**
   * Returns a new factory per call without touching any provider, so a provider that fails only
   * shows it on the first get().
   */
  public static SessionManagerFactory create(AppModule4 module,
      f_2<Serializer> loginHandler, f_2<Scheduler> appContext,
      f_2<TokenProvider> clock, f_2<UserService> userServiceProvider,
      f_2<AuthenticationService> authService,
      f_2<PreferenceRepository> biometricHelper,
      f_2<UserAccountManager> crypto,
      f_2<MacUserAccountRepository> deviceRegistry, f_2<Analytics> logger,
      f_2<TypedPreferences> accountRepository, f_2<EncryptedRepository> preferences,
      f_2<Cache> authTokenStore, f_2<SessionManager> notificationTokenStore,
      f_2<SchedulerProvider> transactionRepository,
      f_2<UserStateListener> userSessionState,
      f_2<EnvironmentProvider> deepLinkRouter, f_2<FeatureFlags> profileRepository,
      f_2<DeviceId> apiClientFactory, f_2<CacheInvalidator> pinStore,
      f_2<KeyValueStore2> eligibilityRepository, f_2<Context> context,
      f_2<MBankingMacUserAccountEnvironment> environment,
      f_2<AuthorisationRepository> userRepository,
      f_2<RequestDeduplicator> customerRepository,
      f_2<Clock> stringsProvider, f_2<KeyValueStore2> secondEligibilityRepository,
      f_2<BiometricAuthStatus> featureFlags) {
    return new SessionManagerFactory(module, loginHandler, appContext, clock, userServiceProvider, authService, biometricHelper, crypto, deviceRegistry, logger, accountRepository, preferences, authTokenStore, notificationTokenStore, transactionRepository, userSessionState, deepLinkRouter, profileRepository, apiClientFactory, pinStore, eligibilityRepository, context, environment, userRepository, customerRepository, stringsProvider, secondEligibilityRepository, featureFlags);
  }

  /**
   * Static entry for callers that already hold all twenty-seven values. Parameter order mirrors
   * the fields and must stay in step with AppModule4.userRepository: for example, the
   * TokenProvider goes third and the Clock twenty-fifth.
   */
  public static UserService2 provide(AppModule4 instance, Serializer loginHandler,
      Scheduler appContext, TokenProvider clock, UserService userServiceProvider,
      AuthenticationService authService, PreferenceRepository biometricHelper,
      UserAccountManager crypto, MacUserAccountRepository deviceRegistry, Analytics logger,
      TypedPreferences accountRepository, EncryptedRepository preferences, Cache authTokenStore,
      SessionManager notificationTokenStore, SchedulerProvider transactionRepository,
      UserStateListener userSessionState, EnvironmentProvider deepLinkRouter,
      FeatureFlags profileRepository, DeviceId apiClientFactory, CacheInvalidator pinStore,
      KeyValueStore2 eligibilityRepository, Context context,
      MBankingMacUserAccountEnvironment environment, AuthorisationRepository userRepository,
      RequestDeduplicator customerRepository, Clock stringsProvider,
      KeyValueStore2 secondEligibilityRepository, BiometricAuthStatus featureFlags) {
    // The module method receives the parameters of provide in the same order, minus the module
    // itself; its result passes through e_2.e before being returned.
    return e_2.e(instance.userRepository(loginHandler, appContext, clock, userServiceProvider, authService, biometricHelper, crypto, deviceRegistry, logger, accountRepository, preferences, authTokenStore, notificationTokenStore, transactionRepository, userSessionState, deepLinkRouter, profileRepository, apiClientFactory, pinStore, eligibilityRepository, context, environment, userRepository, customerRepository, stringsProvider, secondEligibilityRepository, featureFlags));
  }
}
