/*
 * Builds the MfaErrorConverter, the type ChannelServicesApiProvider takes as cookieStore. Each
 * get() resolves a Serializer, a Gu.a_2<Boolean> and an Analytics and hands them to
 * ApiModule.provideErrorConverter, and eu.e_2.e is applied to the result. Nothing is cached
 * between calls.
 */
package app.provider;

import analytics2.Analytics;
import serialization2.Serializer;
import serviceerror.MfaErrorConverter;

public final class SessionAwareSchemeProvider implements eu.c_2<MfaErrorConverter> {
  private final ApiModule module;

  private final eu.f_2<Serializer> deviceInfo;

  /**
   * Supplies the Gu.a_2 wrapper as an object. It reaches the module unchanged, with no Boolean
   * unboxing in this class.
   */
  private final eu.f_2<Gu.a_2<Boolean>> flagProvider;

  /**
   * Yields the Analytics instance, whatever the field's name suggests.
   */
  private final eu.f_2<Analytics> sessionStore;

  private SessionAwareSchemeProvider(
      ApiModule module,
      eu.f_2<Serializer> deviceInfo,
      eu.f_2<Gu.a_2<Boolean>> flagProvider,
      eu.f_2<Analytics> sessionStore) {
    this.module = module;
    this.deviceInfo = deviceInfo;
    this.flagProvider = flagProvider;
    this.sessionStore = sessionStore;
  }

  @Override public MfaErrorConverter get() {
    // Resolves deviceInfo, flagProvider and sessionStore in that order. A throw skips the rest and
    // the module call.
    return provideErrorConverter(module, deviceInfo.get(), flagProvider.get(), sessionStore.get());
  }

  public static SessionAwareSchemeProvider create(
      ApiModule module,
      eu.f_2<Serializer> deviceInfo,
      eu.f_2<Gu.a_2<Boolean>> flagProvider,
      eu.f_2<Analytics> sessionStore) {
    return new SessionAwareSchemeProvider(module, deviceInfo, flagProvider, sessionStore);
  }

  public static MfaErrorConverter provideErrorConverter(
      ApiModule module,
      Serializer deviceInfo,
      Gu.a_2<Boolean> flagProvider,
      Analytics sessionStore) {
    return eu.e_2.e(module.provideErrorConverter(deviceInfo, flagProvider, sessionStore));
  }
}
