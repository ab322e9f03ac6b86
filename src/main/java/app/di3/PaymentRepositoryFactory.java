/*
 * Produces a PaymentManager from AppModule4.paymentRepository, which takes seventeen inputs, among
 * them a PayeeRepository and a FavoritePayeeStore, the types PayeeRepositoryFactory and
 * PaymentRoutingFactory produce. create stores the module with one f_2 per input; get resolves all
 * seventeen and passes them to the static providePaymentRepository, which callers holding the
 * values can also call directly. Field names mostly do not match their types, so pair each field
 * with its type.
 */
package app.di3;

import com.valrevan.service.api.payment.PaymentService;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.clock.TimeProvider;
import app.data.EncryptedRepository;
import app.payee3.FavoritePayeeStore;
import app.payee3.PaymentManager;
import app.payee3.PayeeRepository;
import app.payee3.TimingPaymentSource;
import app.preference.PreferenceRepository;
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import fu.u_2;
import payments.permissions.PaymentPermissionSource;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;

public final class PaymentRepositoryFactory implements c_2<PaymentManager> {
  private final AppModule4 module;

  private final f_2<PaymentService> paymentServiceProvider;

  /**
   * Supplies the AccountApi, the second module argument.
   */
  private final f_2<AccountApi> sessionProvider;

  /**
   * Supplies the PaymentPermissionSource, passed third.
   */
  private final f_2<PaymentPermissionSource> routingProvider;

  /**
   * Supplies the FavoritePayeeStore, passed fourth.
   */
  private final f_2<FavoritePayeeStore> routingConfigProvider;

  /**
   * Supplies the SchedulerProvider, passed fifth; it is a different type from the u_2 passed last.
   */
  private final f_2<SchedulerProvider> contextProvider;

  /**
   * Supplies the CacheInvalidator, passed sixth, ahead of the Cache.
   */
  private final f_2<CacheInvalidator> accountProvider;

  /**
   * Supplies the Cache, passed seventh.
   */
  private final f_2<Cache> settingsProvider;

  /**
   * Supplies the EncryptedRepository, passed eighth.
   */
  private final f_2<EncryptedRepository> deviceProvider;

  /**
   * Supplies the TimeProvider, passed ninth.
   */
  private final f_2<TimeProvider> tokenProvider;

  /**
   * Supplies the TimingPaymentSource, passed tenth.
   */
  private final f_2<TimingPaymentSource> payeeRoutingProvider;

  private final f_2<PayeeRepository> payeeRepositoryProvider;

  /**
   * Supplies the ExcessOffsetFundsRepository, passed twelfth.
   */
  private final f_2<ExcessOffsetFundsRepository> homeLoanProvider;

  /**
   * Supplies the PreferenceRepository, passed thirteenth.
   */
  private final f_2<PreferenceRepository> featureProvider;

  /**
   * Supplies the KeyValueStore2, passed fourteenth.
   */
  private final f_2<KeyValueStore2> profileProvider;

  /**
   * Supplies the Analytics, passed sixteenth.
   */
  private final f_2<Analytics> sessionConfigProvider;

  /**
   * Supplies the u_2, the seventeenth and last argument.
   */
  private final f_2<u_2> authProvider;

  /**
   * Supplies the FeatureFlags, passed fifteenth. It is declared last among the fields, but the
   * constructor takes it before the analytics and u_2 sources.
   */
  private final f_2<FeatureFlags> userProvider;

  /**
   * Parameter order follows the module method's argument order, not the field declaration order.
   */
  private PaymentRepositoryFactory(AppModule4 module,
      f_2<PaymentService> paymentServiceProvider,
      f_2<AccountApi> sessionProvider,
      f_2<PaymentPermissionSource> routingProvider,
      f_2<FavoritePayeeStore> routingConfigProvider,
      f_2<SchedulerProvider> contextProvider,
      f_2<CacheInvalidator> accountProvider, f_2<Cache> settingsProvider,
      f_2<EncryptedRepository> deviceProvider,
      f_2<TimeProvider> tokenProvider,
      f_2<TimingPaymentSource> payeeRoutingProvider,
      f_2<PayeeRepository> payeeRepositoryProvider,
      f_2<ExcessOffsetFundsRepository> homeLoanProvider,
      f_2<PreferenceRepository> featureProvider,
      f_2<KeyValueStore2> profileProvider,
      f_2<FeatureFlags> userProvider,
      f_2<Analytics> sessionConfigProvider, f_2<u_2> authProvider) {
    this.module = module;
    this.paymentServiceProvider = paymentServiceProvider;
    this.sessionProvider = sessionProvider;
    this.routingProvider = routingProvider;
    this.routingConfigProvider = routingConfigProvider;
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.deviceProvider = deviceProvider;
    this.tokenProvider = tokenProvider;
    this.payeeRoutingProvider = payeeRoutingProvider;
    this.payeeRepositoryProvider = payeeRepositoryProvider;
    this.homeLoanProvider = homeLoanProvider;
    this.featureProvider = featureProvider;
    this.profileProvider = profileProvider;
    this.sessionConfigProvider = sessionConfigProvider;
    this.authProvider = authProvider;
    this.userProvider = userProvider;
  }

  public static PaymentRepositoryFactory create(AppModule4 module,
      f_2<PaymentService> paymentServiceProvider,
      f_2<AccountApi> sessionProvider,
      f_2<PaymentPermissionSource> routingProvider,
      f_2<FavoritePayeeStore> routingConfigProvider,
      f_2<SchedulerProvider> contextProvider,
      f_2<CacheInvalidator> accountProvider, f_2<Cache> settingsProvider,
      f_2<EncryptedRepository> deviceProvider,
      f_2<TimeProvider> tokenProvider,
      f_2<TimingPaymentSource> payeeRoutingProvider,
      f_2<PayeeRepository> payeeRepositoryProvider,
      f_2<ExcessOffsetFundsRepository> homeLoanProvider,
      f_2<PreferenceRepository> featureProvider,
      f_2<KeyValueStore2> profileProvider,
      f_2<FeatureFlags> userProvider,
      f_2<Analytics> sessionConfigProvider, f_2<u_2> authProvider) {
    return new PaymentRepositoryFactory(module, 
        paymentServiceProvider, sessionProvider, routingProvider, routingConfigProvider, contextProvider, accountProvider, settingsProvider, deviceProvider, tokenProvider, payeeRoutingProvider, payeeRepositoryProvider, homeLoanProvider, featureProvider, profileProvider, userProvider, sessionConfigProvider, authProvider);
  }

  /**
   * All seventeen parameter types differ, including SchedulerProvider and u_2, so a swapped
   * argument is a compile error, not a silent mix-up.
   */
  public static PaymentManager providePaymentRepository(AppModule4 module,
      PaymentService paymentService, AccountApi accountApi,
      PaymentPermissionSource paymentPermissionSource,
      FavoritePayeeStore favoritePayeeStore, SchedulerProvider scheduler,
      CacheInvalidator cacheInvalidator, Cache cache,
      EncryptedRepository encryptedRepository, TimeProvider timeProvider,
      TimingPaymentSource timingPaymentSource, PayeeRepository payeeRepository,
      ExcessOffsetFundsRepository excessOffsetFundsRepository,
      PreferenceRepository preferenceRepository, KeyValueStore2 keyValueStore,
      FeatureFlags featureFlags, Analytics analytics, u_2 scheduler2) {
    return e_2.e(module.paymentRepository(paymentService, accountApi, paymentPermissionSource, favoritePayeeStore, scheduler, cacheInvalidator, cache, encryptedRepository, timeProvider, timingPaymentSource, payeeRepository, excessOffsetFundsRepository, preferenceRepository, keyValueStore, featureFlags, analytics, scheduler2));
  }

  @Override
  public PaymentManager get() {
    // Every source is resolved on each call, in parameter order from payment service to u_2.
    // Nothing is held between calls by this class.
    return providePaymentRepository(module, paymentServiceProvider.get(), sessionProvider.get(), routingProvider.get(), routingConfigProvider.get(), contextProvider.get(), accountProvider.get(), settingsProvider.get(), deviceProvider.get(), tokenProvider.get(), payeeRoutingProvider.get(), payeeRepositoryProvider.get(), homeLoanProvider.get(), featureProvider.get(), profileProvider.get(), userProvider.get(), sessionConfigProvider.get(), authProvider.get());
  }
}
