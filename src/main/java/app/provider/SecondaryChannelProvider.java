/*
 * Builds the MboErrorConverter, the type ExtendedChannelProvider takes as cookieStore. It resolves
 * a Serializer, a Gu.a_2<Boolean> and an Analytics on each get() and passes them to
 * ApiModule.provideMboErrorConverter. The result goes through eu.e_2.e.
 */
package app.provider;

import analytics2.Analytics;
import serialization2.Serializer;
import serviceerror.MboErrorConverter;

public final class SecondaryChannelProvider implements eu.c_2<MboErrorConverter> {
  private final ApiModule module;

  /**
   * Despite the name, this field yields the Serializer.
   */
  private final eu.f_2<Serializer> deviceInfo;

  /**
   * get() on this field yields the Gu.a_2 object itself, which is passed on unchanged. No Boolean
   * is unboxed here.
   */
  private final eu.f_2<Gu.a_2<Boolean>> flagProvider;

  private final eu.f_2<Analytics> sessionStore;

  private SecondaryChannelProvider(
      ApiModule module,
      eu.f_2<Serializer> deviceInfo,
      eu.f_2<Gu.a_2<Boolean>> flagProvider,
      eu.f_2<Analytics> sessionStore) {
    this.module = module;
    this.deviceInfo = deviceInfo;
    this.flagProvider = flagProvider;
    this.sessionStore = sessionStore;
  }

  @Override public MboErrorConverter get() {
    return provideErrorConverterV(module, deviceInfo.get(), flagProvider.get(), sessionStore.get());
  }

  public static SecondaryChannelProvider create(
      ApiModule module,
      eu.f_2<Serializer> deviceInfo,
      eu.f_2<Gu.a_2<Boolean>> flagProvider,
      eu.f_2<Analytics> sessionStore) {
    return new SecondaryChannelProvider(module, deviceInfo, flagProvider, sessionStore);
  }

  /**
   * The static method's name differs from the module method it calls, provideMboErrorConverter.
   */
  public static MboErrorConverter provideErrorConverterV(
      ApiModule module,
      Serializer deviceInfo,
      Gu.a_2<Boolean> flagProvider,
      Analytics sessionStore) {
    return eu.e_2.e(module.provideMboErrorConverter(deviceInfo, flagProvider, sessionStore));
  }
}
