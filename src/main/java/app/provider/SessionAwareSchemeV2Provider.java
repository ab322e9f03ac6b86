/*
 * Builds the ErrorResponseV2Converter, the type ChannelServicesV2ApiProvider takes as cookieStore.
 * It resolves the same three inputs as SessionAwareSchemeProvider on each get(): a Serializer, a
 * Gu.a_2<Boolean> and an Analytics. These go to ApiModule.provideErrorHandler, and the result goes
 * through eu.e_2.e.
 */
package app.provider;

import analytics2.Analytics;
import serialization2.Serializer;
import serviceerror.ErrorResponseV2Converter;

public final class SessionAwareSchemeV2Provider implements eu.c_2<ErrorResponseV2Converter> {
  private final ApiModule module;

  private final eu.f_2<Serializer> deviceInfo;

  /**
   * The Gu.a_2 object itself is forwarded. No Boolean is read or unboxed here.
   */
  private final eu.f_2<Gu.a_2<Boolean>> flagProvider;

  private final eu.f_2<Analytics> sessionStore;

  private SessionAwareSchemeV2Provider(
      ApiModule module,
      eu.f_2<Serializer> deviceInfo,
      eu.f_2<Gu.a_2<Boolean>> flagProvider,
      eu.f_2<Analytics> sessionStore) {
    this.module = module;
    this.deviceInfo = deviceInfo;
    this.flagProvider = flagProvider;
    this.sessionStore = sessionStore;
  }

  @Override public ErrorResponseV2Converter get() {
    // Suppliers are asked left to right, and a failure in one prevents the later lookups and the
    // module call.
    return provideErrorHandler(module, deviceInfo.get(), flagProvider.get(), sessionStore.get());
  }

  public static SessionAwareSchemeV2Provider create(
      ApiModule module,
      eu.f_2<Serializer> deviceInfo,
      eu.f_2<Gu.a_2<Boolean>> flagProvider,
      eu.f_2<Analytics> sessionStore) {
    return new SessionAwareSchemeV2Provider(module, deviceInfo, flagProvider, sessionStore);
  }

  /**
   * The name matches the module method provideErrorHandler, though the return type is
   * ErrorResponseV2Converter.
   */
  public static ErrorResponseV2Converter provideErrorHandler(
      ApiModule module,
      Serializer deviceInfo,
      Gu.a_2<Boolean> flagProvider,
      Analytics sessionStore) {
    return eu.e_2.e(module.provideErrorHandler(deviceInfo, flagProvider, sessionStore));
  }
}
