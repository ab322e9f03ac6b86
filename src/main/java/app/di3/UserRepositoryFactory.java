/*
 * Assembles an AuthorisationRepository from eleven collaborators via
 * module.authorisationRepository. The factory keeps the AppModule4 and one eu.f_2 source per
 * collaborator. get() reads every source once, in field declaration order, and passes the values
 * to the static provideUserRepository, which forwards them in the same order and returns the
 * module's result after eu.e_2.e. create only stores the sources, so none is read until get()
 * runs, and each get() call reads them all again.
 */
package app.di3;

import au.com.valrevan.encryption.OAuthKeyStore;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;

import com.valrevan.service.api.authentication.AuthenticationService;

import analytics2.Analytics;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.device.id.DeviceId;
import app.session.SessionManager;
import serialization2.Serializer;

public final class UserRepositoryFactory implements eu.c_2<AuthorisationRepository> {
  private final AppModule4 module;

  private final eu.f_2<AuthenticationService> authenticationProvider;

  /**
   * Yields the MBankingMacUserAccountEnvironment passed second to authorisationRepository.
   */
  private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  private final eu.f_2<SchedulerProvider> schedulerProvider;

  /**
   * Yields the RequestDeduplicator, fourth in the call order.
   */
  private final eu.f_2<RequestDeduplicator> requestDeduplicatorProvider;

  private final eu.f_2<Serializer> serializerProvider;

  /**
   * Yields the DeviceId, the sixth argument.
   */
  private final eu.f_2<DeviceId> deviceIdProvider;

  /**
   * Yields the TimeProvider, the seventh argument.
   */
  private final eu.f_2<TimeProvider> timeProvider;

  /**
   * Yields the SessionManager, the eighth argument.
   */
  private final eu.f_2<SessionManager> sessionProvider;

  /**
   * Yields the OAuthKeyStore, the ninth argument, which follows the SessionManager.
   */
  private final eu.f_2<OAuthKeyStore> oAuthKeyStoreProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  /**
   * Yields the FeatureFlags, the last argument, named feature in provideUserRepository.
   */
  private final eu.f_2<FeatureFlags> featureProvider;

  private UserRepositoryFactory(AppModule4 module,
      eu.f_2<AuthenticationService> authenticationProvider,
      eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      eu.f_2<SchedulerProvider> schedulerProvider,
      eu.f_2<RequestDeduplicator> requestDeduplicatorProvider,
      eu.f_2<Serializer> serializerProvider, eu.f_2<DeviceId> deviceIdProvider,
      eu.f_2<TimeProvider> timeProvider, eu.f_2<SessionManager> sessionProvider,
      eu.f_2<OAuthKeyStore> oAuthKeyStoreProvider,
      eu.f_2<Analytics> analyticsProvider, eu.f_2<FeatureFlags> featureProvider) {
    this.module = module;
    this.authenticationProvider = authenticationProvider;
    this.environmentProvider = environmentProvider;
    this.schedulerProvider = schedulerProvider;
    this.requestDeduplicatorProvider = requestDeduplicatorProvider;
    this.serializerProvider = serializerProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.timeProvider = timeProvider;
    this.sessionProvider = sessionProvider;
    this.oAuthKeyStoreProvider = oAuthKeyStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.featureProvider = featureProvider;
  }

  public static UserRepositoryFactory create(AppModule4 module,
      eu.f_2<AuthenticationService> authenticationProvider,
      eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      eu.f_2<SchedulerProvider> schedulerProvider,
      eu.f_2<RequestDeduplicator> requestDeduplicatorProvider,
      eu.f_2<Serializer> serializerProvider, eu.f_2<DeviceId> deviceIdProvider,
      eu.f_2<TimeProvider> timeProvider, eu.f_2<SessionManager> sessionProvider,
      eu.f_2<OAuthKeyStore> oAuthKeyStoreProvider,
      eu.f_2<Analytics> analyticsProvider, eu.f_2<FeatureFlags> featureProvider) {
    return new UserRepositoryFactory(module, authenticationProvider, environmentProvider, schedulerProvider, requestDeduplicatorProvider, serializerProvider, deviceIdProvider, timeProvider, sessionProvider, oAuthKeyStoreProvider, analyticsProvider, featureProvider);
  }

  /**
   * Static form that takes already-built values and skips the stored sources. The eleven
   * collaborators reach authorisationRepository in exactly this parameter order, so reordering
   * parameters here changes what the module receives in each slot.
   */
  public static AuthorisationRepository provideUserRepository(
      AppModule4 module, AuthenticationService authenticationService, MBankingMacUserAccountEnvironment userAccountEnvironment,
      SchedulerProvider scheduler, RequestDeduplicator requestDeduplicator, Serializer serializer,
      DeviceId deviceId, TimeProvider timeProvider,
      SessionManager sessionManager, OAuthKeyStore oAuthKeyStore, Analytics analytics,
      FeatureFlags feature) {
    return eu.e_2.e(module.authorisationRepository(authenticationService, userAccountEnvironment, scheduler, requestDeduplicator, serializer, deviceId, timeProvider, sessionManager, oAuthKeyStore, analytics, feature));
  }

  @Override
  public AuthorisationRepository get() {
    // Java evaluates these arguments left to right, so the sources are read once each, from
    // AuthenticationService through FeatureFlags, before provideUserRepository runs. If a source
    // throws, the call stops before the module is reached.
    return provideUserRepository(module, authenticationProvider.get(), environmentProvider.get(), schedulerProvider.get(), requestDeduplicatorProvider.get(), serializerProvider.get(), deviceIdProvider.get(), timeProvider.get(), sessionProvider.get(), oAuthKeyStoreProvider.get(), analyticsProvider.get(), featureProvider.get());
  }
}
