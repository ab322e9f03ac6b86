/*
 * Obtains a DeviceId from AppModule3.provideDeviceId and returns it through eu.e_2.e. The Context
 * it needs is read from the stored source on every get() call.
 */
package app.di3;

import android.content.Context;

import app.device.id.DeviceId;

public final class StorageFactory implements eu.c_2<DeviceId> {
  private final AppModule3 module;

  private final eu.f_2<Context> contextProvider;

  private StorageFactory(AppModule3 module, eu.f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageFactory create(AppModule3 module, eu.f_2<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  /**
   * Static form for callers already holding a Context.
   */
  public static DeviceId provideStorage(AppModule3 module, Context context) {
    return eu.e_2.e(module.provideDeviceId(context));
  }

  @Override
  public DeviceId get() {
    return provideStorage(module, contextProvider.get());
  }
}
