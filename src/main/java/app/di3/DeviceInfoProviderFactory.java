/*
 * Supplies a SignatureVerifier from AppModule3.provideSignatureVerifier, which takes no arguments.
 * get() forwards to the static provide, which passes the module's result through e_2.e.
 */
package app.di3;

import eu.c_2;
import eu.e_2;
import app.util3.SignatureVerifier;

public final class DeviceInfoProviderFactory implements c_2<SignatureVerifier> {
  private final AppModule3 appComponent;

  private DeviceInfoProviderFactory(AppModule3 appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SignatureVerifier get() {
    return provide(appComponent);
  }

  public static DeviceInfoProviderFactory create(AppModule3 appComponent) {
    return new DeviceInfoProviderFactory(appComponent);
  }

  public static SignatureVerifier provide(AppModule3 instance) {
    return e_2.e(instance.provideSignatureVerifier());
  }
}
