/*
 * Yields a FavoritePayeeStore from AppModule4.paymentPreferenceModel, which needs only an
 * EncryptedRepository. create captures the module and that one f_2; get resolves it and calls the
 * static providePaymentRouting. The store it produces is one of the inputs
 * PaymentRepositoryFactory takes.
 */
package app.di3;

import app.data.EncryptedRepository;
import app.payee3.FavoritePayeeStore;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class PaymentRoutingFactory implements c_2<FavoritePayeeStore> {
  private final AppModule4 module;

  /**
   * Despite the name, this field holds the EncryptedRepository source, not a payee service.
   */
  private final f_2<EncryptedRepository> payeeServiceProvider;

  private PaymentRoutingFactory(AppModule4 module,
      f_2<EncryptedRepository> payeeServiceProvider) {
    this.module = module;
    this.payeeServiceProvider = payeeServiceProvider;
  }

  public static PaymentRoutingFactory create(AppModule4 module,
      f_2<EncryptedRepository> payeeServiceProvider) {
    return new PaymentRoutingFactory(module, payeeServiceProvider);
  }

  public static FavoritePayeeStore providePaymentRouting(AppModule4 module,
      EncryptedRepository encryptedRepository) {
    return e_2.e(module.paymentPreferenceModel(encryptedRepository));
  }

  @Override
  public FavoritePayeeStore get() {
    // The repository is resolved on every call before the module is asked.
    return providePaymentRouting(module, payeeServiceProvider.get());
  }
}
