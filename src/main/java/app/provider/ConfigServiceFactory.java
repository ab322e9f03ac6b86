/*
 * Supplies a MacServiceErrorConverter2 on request. get reads the current serializer,
 * Gu.a_2<Boolean> and analytics from the three stored suppliers. It hands them, with the stored
 * ApiModule, to the static provideConfigService, which asks the module to build the converter.
 * Callers that already hold the three values can call provideConfigService directly.
 */
package app.provider;

import app.errors3.MacServiceErrorConverter2;
import serialization2.Serializer;
import analytics2.Analytics;

/**
 * Despite the class and method names, this supplies the MacServiceErrorConverter2 built by the
 * module's provideNewToBankErrorConverter. It takes the same three inputs as
 * OAuthErrorConverterFactory.
 */
public final class ConfigServiceFactory implements eu.c_2<MacServiceErrorConverter2> {
  private final ApiModule module;

  private final eu.f_2<Serializer> serializer;

  private final eu.f_2<Gu.a_2<Boolean>> behaviorSubject;

  private final eu.f_2<Analytics> analytics;

  private ConfigServiceFactory(ApiModule module, eu.f_2<Serializer> serializer,
      eu.f_2<Gu.a_2<Boolean>> behaviorSubject, eu.f_2<Analytics> analytics) {
    this.module = module;
    this.serializer = serializer;
    this.behaviorSubject = behaviorSubject;
    this.analytics = analytics;
  }

  public static ConfigServiceFactory create(ApiModule module,
      eu.f_2<Serializer> serializer, eu.f_2<Gu.a_2<Boolean>> behaviorSubject,
      eu.f_2<Analytics> analytics) {
    return new ConfigServiceFactory(module, serializer, behaviorSubject, analytics);
  }

  /**
   * No result is kept in this class, so every get and every direct call goes back to the module
   * and returns whatever the module's method gives for these arguments.
   */
  public static MacServiceErrorConverter2 provideConfigService(ApiModule instance,
      Serializer serializer, Gu.a_2<Boolean> behaviorSubject, Analytics analytics) {
    return eu.e_2.e(instance.provideNewToBankErrorConverter(serializer, behaviorSubject, analytics));
  }

  @Override
  public MacServiceErrorConverter2 get() {
    return provideConfigService(module, serializer.get(), behaviorSubject.get(), analytics.get());
  }
}
