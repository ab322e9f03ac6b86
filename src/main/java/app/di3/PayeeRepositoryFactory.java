/*
 * Produces a PayeeRepository from AppModule4.payeeRepository, which takes nine inputs: a
 * PayeeService, SchedulerProvider, Cache, CacheInvalidator, EncryptedRepository, SessionManager,
 * AccountApi, FeatureFlags and KeyValueStore2. create stores the module with one f_2 per input;
 * get resolves all nine and delegates to the static providePayeeRepository. The PayeeRepository it
 * yields is the same type PaymentRepositoryFactory takes as an input.
 */
package app.di3;

import com.valrevan.service.api.payee.PayeeService;

import accounts2.AccountApi;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.data.EncryptedRepository;
import app.payee3.PayeeRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import app.session.SessionManager;

public final class PayeeRepositoryFactory implements c_2<PayeeRepository> {
  private final AppModule4 module;

  private final f_2<PayeeService> payeeServiceProvider;

  /**
   * Field names do not match their types; this one supplies the SchedulerProvider, the second
   * module argument.
   */
  private final f_2<SchedulerProvider> sessionProvider;

  /**
   * Supplies the Cache, passed third.
   */
  private final f_2<Cache> accountProvider;

  /**
   * Supplies the CacheInvalidator, passed fourth.
   */
  private final f_2<CacheInvalidator> settingsProvider;

  /**
   * Supplies the EncryptedRepository, passed fifth.
   */
  private final f_2<EncryptedRepository> deviceProvider;

  /**
   * Supplies the SessionManager, passed sixth.
   */
  private final f_2<SessionManager> tokenProvider;

  /**
   * Supplies the AccountApi, passed seventh.
   */
  private final f_2<AccountApi> profileProvider;

  /**
   * Supplies the FeatureFlags, passed eighth.
   */
  private final f_2<FeatureFlags> sessionConfigProvider;

  /**
   * Supplies the KeyValueStore2, the last argument.
   */
  private final f_2<KeyValueStore2> featureProvider;

  private PayeeRepositoryFactory(AppModule4 module,
      f_2<PayeeService> payeeServiceProvider,
      f_2<SchedulerProvider> sessionProvider,
      f_2<Cache> accountProvider, f_2<CacheInvalidator> settingsProvider,
      f_2<EncryptedRepository> deviceProvider,
      f_2<SessionManager> tokenProvider,
      f_2<AccountApi> profileProvider,
      f_2<FeatureFlags> sessionConfigProvider,
      f_2<KeyValueStore2> featureProvider) {
    this.module = module;
    this.payeeServiceProvider = payeeServiceProvider;
    this.sessionProvider = sessionProvider;
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.deviceProvider = deviceProvider;
    this.tokenProvider = tokenProvider;
    this.profileProvider = profileProvider;
    this.sessionConfigProvider = sessionConfigProvider;
    this.featureProvider = featureProvider;
  }

  public static PayeeRepositoryFactory create(AppModule4 module,
      f_2<PayeeService> payeeServiceProvider,
      f_2<SchedulerProvider> sessionProvider,
      f_2<Cache> accountProvider, f_2<CacheInvalidator> settingsProvider,
      f_2<EncryptedRepository> deviceProvider,
      f_2<SessionManager> tokenProvider,
      f_2<AccountApi> profileProvider,
      f_2<FeatureFlags> sessionConfigProvider,
      f_2<KeyValueStore2> featureProvider) {
    return new PayeeRepositoryFactory(module, 
        payeeServiceProvider, sessionProvider, accountProvider, settingsProvider, deviceProvider, tokenProvider, profileProvider, sessionConfigProvider, featureProvider);
  }

  /**
   * The parameter order matches the module method's. All nine types differ, so swapping two
   * arguments would fail to compile rather than pass the wrong object.
   */
  public static PayeeRepository providePayeeRepository(AppModule4 module,
      PayeeService payeeService, SchedulerProvider scheduler, Cache cache,
      CacheInvalidator cacheInvalidator, EncryptedRepository encryptedRepository,
      SessionManager sessionManager, AccountApi accountApi,
      FeatureFlags featureFlags, KeyValueStore2 keyValueStore) {
    return e_2.e(module.payeeRepository(payeeService, scheduler, cache, cacheInvalidator, encryptedRepository, sessionManager, accountApi, featureFlags, keyValueStore));
  }

  @Override
  public PayeeRepository get() {
    // The nine sources are resolved on every call in parameter order, payee service first and
    // key-value store last.
    return providePayeeRepository(module, payeeServiceProvider.get(), sessionProvider.get(), accountProvider.get(), settingsProvider.get(), deviceProvider.get(), tokenProvider.get(), profileProvider.get(), sessionConfigProvider.get(), featureProvider.get());
  }
}
