package app.provider;

import http.HttpClient;

import inject.Factory;
import inject.Preconditions;

/**
 * Supplies the base HttpClient from provideBaseOkHttpClient. Each get() asks the module again.
 */
public final class ConfigFactory implements Factory<HttpClient> {
  private final ApiModule module;

  private ConfigFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HttpClient get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(ApiModule module) {
    return new ConfigFactory(module);
  }

  public static HttpClient provideConfig(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideBaseOkHttpClient());
  }
}
