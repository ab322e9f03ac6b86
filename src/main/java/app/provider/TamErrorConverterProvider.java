/*
 * Produces a TamErrorConverter through the module's provideTamErrorConverter, taking the same
 * three input types as SessionProvider: a Serializer, a Gu.a_2<Boolean> and an Analytics. The
 * holders are read on every get call in that order. The result passes through eu.e_2.e and matches
 * the errorConverter input of TamApiProvider.
 */
package app.provider;

import analytics2.Analytics;
import com.valrevan.service.api.TamErrorConverter;
import serialization2.Serializer;

public final class TamErrorConverterProvider implements eu.c_2<TamErrorConverter> {
  private final ApiModule module;

  /**
   * Holds a Serializer under the name tokenStore2; it is passed first to the module.
   */
  private final eu.f_2<Serializer> tokenStore2;

  /**
   * The holder's Gu.a_2<Boolean> is forwarded without this class reading any Boolean from it.
   */
  private final eu.f_2<Gu.a_2<Boolean>> featureFlag;

  private final eu.f_2<Analytics> preferences;

  private TamErrorConverterProvider(ApiModule module, eu.f_2<Serializer> tokenStore2,
      eu.f_2<Gu.a_2<Boolean>> featureFlag,
      eu.f_2<Analytics> preferences) {
    this.module = module;
    this.tokenStore2 = tokenStore2;
    this.featureFlag = featureFlag;
    this.preferences = preferences;
  }

  @Override
  public TamErrorConverter get() {
    return provideTamErrorConverter(module, tokenStore2.get(), featureFlag.get(), preferences.get());
  }

  public static TamErrorConverterProvider create(ApiModule module,
      eu.f_2<Serializer> tokenStore2, eu.f_2<Gu.a_2<Boolean>> featureFlag,
      eu.f_2<Analytics> preferences) {
    return new TamErrorConverterProvider(module, tokenStore2, featureFlag, preferences);
  }

  public static TamErrorConverter provideTamErrorConverter(ApiModule instance,
      Serializer tokenStore2, Gu.a_2<Boolean> featureFlag, Analytics preferences) {
    // Same shape as SessionProvider's call, but it reaches a different module method, so the two
    // converters are built separately.
    return eu.e_2.e(instance.provideTamErrorConverter(tokenStore2, featureFlag, preferences));
  }
}
