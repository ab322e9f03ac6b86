/*
 * Produces a MacServiceErrorConverter2 by calling the module's provideApigeeErrorConverter with a
 * Serializer, a Gu.a_2<Boolean> and an Analytics. The three holders are read on each get call in
 * that order, and the result passes through eu.e_2.e. Its type matches the session input of
 * ApigeeApiProvider.
 */
package app.provider;

import analytics2.Analytics;
import error2.MacServiceErrorConverter2;
import serialization2.Serializer;

public final class SessionProvider implements eu.c_2<MacServiceErrorConverter2> {
  private final ApiModule module;

  private final eu.f_2<Serializer> tokenStore;

  /**
   * The holder yields a Gu.a_2<Boolean>, which is passed on as is; this class never reads a
   * Boolean out of it.
   */
  private final eu.f_2<Gu.a_2<Boolean>> featureFlag;

  private final eu.f_2<Analytics> preferences;

  private SessionProvider(ApiModule module, eu.f_2<Serializer> tokenStore,
      eu.f_2<Gu.a_2<Boolean>> featureFlag,
      eu.f_2<Analytics> preferences) {
    this.module = module;
    this.tokenStore = tokenStore;
    this.featureFlag = featureFlag;
    this.preferences = preferences;
  }

  @Override
  public MacServiceErrorConverter2 get() {
    return provideSession(module, tokenStore.get(), featureFlag.get(), preferences.get());
  }

  public static SessionProvider create(ApiModule module, eu.f_2<Serializer> tokenStore,
      eu.f_2<Gu.a_2<Boolean>> featureFlag,
      eu.f_2<Analytics> preferences) {
    return new SessionProvider(module, tokenStore, featureFlag, preferences);
  }

  public static MacServiceErrorConverter2 provideSession(ApiModule instance, Serializer tokenStore,
      Gu.a_2<Boolean> featureFlag, Analytics preferences) {
    // The module method is named for an Apigee error converter rather than a session; its return
    // value is what this class supplies.
    return eu.e_2.e(instance.provideApigeeErrorConverter(tokenStore, featureFlag, preferences));
  }
}
