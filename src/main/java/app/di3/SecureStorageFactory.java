/*
 * Supplies a CryptographyManager from AppModule4.encryptionManager, which needs only an Analytics
 * instance. get() resolves the logger provider on each call and forwards to the static provide,
 * which passes the result through e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import app.crypto2.CryptographyManager;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class SecureStorageFactory implements c_2<CryptographyManager> {
  private final AppModule4 module;

  private final f_2<Analytics> logger;

  private SecureStorageFactory(AppModule4 module, f_2<Analytics> logger) {
    this.module = module;
    this.logger = logger;
  }

  @Override
  public CryptographyManager get() {
    return provide(module, logger.get());
  }

  public static SecureStorageFactory create(AppModule4 module, f_2<Analytics> logger) {
    return new SecureStorageFactory(module, logger);
  }

  public static CryptographyManager provide(AppModule4 instance, Analytics logger) {
    return e_2.e(instance.encryptionManager(logger));
  }
}
