/*
 * Builds a PaymentMandateRepository in one static step. Here create returns the product itself,
 * not a factory instance, passing seven values to AppModule4.payToRepository: an
 * EncryptedRepository, PayToService, PaymentService, RequestDeduplicator, SchedulerProvider, Cache
 * and CacheInvalidator.
 */
package app.di3;

import com.valrevan.service.api.payment.PaymentService;
import com.valrevan.service.api.payto.PayToService;

import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.data.EncryptedRepository;
import app.payto.PaymentMandateRepository;
import eu.c_2;
import eu.e_2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

public final class PaymentSettingsFactory implements c_2<PaymentMandateRepository> {
  public static PaymentMandateRepository create(AppModule4 module,
      EncryptedRepository encryptedRepository, PayToService payToService,
      PaymentService paymentService, RequestDeduplicator requestDeduplicator,
      SchedulerProvider scheduler, Cache cache, CacheInvalidator cacheInvalidator) {
    return e_2.e(module.payToRepository(encryptedRepository, payToService, paymentService, requestDeduplicator, scheduler, cache, cacheInvalidator));
  }
}
