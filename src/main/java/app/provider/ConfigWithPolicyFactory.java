/*
 * Wraps ApiModule.provideChannelOkHttpClient in a factory that also holds a provider for the
 * AuthHeaderInterceptor the module needs.
 */
package app.provider;

import app.network.AuthHeaderInterceptor;

import okhttp3.OkHttpClient;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

/**
 * Supplies the channel OkHttpClient, which the module builds around an AuthHeaderInterceptor.
 * ConfigFactory yields the base client without an interceptor.
 */
public final class ConfigWithPolicyFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider2<AuthHeaderInterceptor> endpointProvider;

  private ConfigWithPolicyFactory(ApiModule module,
      Provider2<AuthHeaderInterceptor> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is taken from endpointProvider on every call, so the module always receives
    // whatever that provider currently yields.
    return provideConfigWithPolicy(module, endpointProvider.get());
  }

  public static ConfigWithPolicyFactory create(ApiModule module,
      Provider2<AuthHeaderInterceptor> endpointProvider) {
    return new ConfigWithPolicyFactory(module, endpointProvider);
  }

  /**
   * Static form for callers that already have the interceptor; the module's result is handed
   * through checkNotNull.
   */
  public static OkHttpClient provideConfigWithPolicy(ApiModule instance,
      AuthHeaderInterceptor endpoint) {
    return Preconditions.checkNotNull(instance.provideChannelOkHttpClient(endpoint));
  }
}
