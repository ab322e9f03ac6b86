/*
 * Wraps ApiModule's base OkHttpClient method in a factory, with get() delegating to the static
 * provideConfig.
 */
package app.provider;

import okhttp3.OkHttpClient;

import inject.Factory;
import inject.Preconditions;

/**
 * Supplies the base OkHttpClient from provideBaseOkHttpClient. Each get() asks the module again.
 */
public final class ConfigFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private ConfigFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(ApiModule module) {
    return new ConfigFactory(module);
  }

  /**
   * Also callable without a factory instance; the module's result passes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static OkHttpClient provideConfig(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideBaseOkHttpClient());
  }
}
