/*
 * Supplies an OAuthErrorConverter. get resolves the serializer, the Gu.a_2<Boolean> and the
 * analytics from their suppliers and hands them, with the stored ApiModule, to
 * provideOAuthErrorConverter. That method returns the module's converter after handing it to
 * eu.e_2.e.
 */
package app.provider;

import com.valrevan.service.api.OAuthErrorConverter;

import serialization2.Serializer;
import analytics2.Analytics;

public final class OAuthErrorConverterFactory implements eu.c_2<OAuthErrorConverter> {
  private final ApiModule module;

  private final eu.f_2<Serializer> serializer;

  private final eu.f_2<Gu.a_2<Boolean>> behaviorSubject;

  private final eu.f_2<Analytics> analytics;

  private OAuthErrorConverterFactory(ApiModule module, eu.f_2<Serializer> serializer,
      eu.f_2<Gu.a_2<Boolean>> behaviorSubject, eu.f_2<Analytics> analytics) {
    this.module = module;
    this.serializer = serializer;
    this.behaviorSubject = behaviorSubject;
    this.analytics = analytics;
  }

  public static OAuthErrorConverterFactory create(ApiModule module,
      eu.f_2<Serializer> serializer, eu.f_2<Gu.a_2<Boolean>> behaviorSubject,
      eu.f_2<Analytics> analytics) {
    return new OAuthErrorConverterFactory(module, serializer, behaviorSubject, analytics);
  }

  /**
   * Usable directly with resolved values. No result is kept here, so each call yields whatever the
   * module's provideOAuthErrorConverter returns.
   */
  public static OAuthErrorConverter provideOAuthErrorConverter(ApiModule instance,
      Serializer serializer, Gu.a_2<Boolean> behaviorSubject, Analytics analytics) {
    return eu.e_2.e(instance.provideOAuthErrorConverter(serializer, behaviorSubject, analytics));
  }

  @Override
  public OAuthErrorConverter get() {
    return provideOAuthErrorConverter(module, serializer.get(), behaviorSubject.get(), analytics.get());
  }
}
