/*
 * Assembles the ApigeeAPI client from eighteen inputs besides the module, including header
 * interceptors, trackers, an error converter and an authenticator. create stores the holders, and
 * get reads them all each time it is called. get then passes the values by position to the static
 * provideApigeeApi, which calls the module's method of the same name and returns the result
 * through eu.e_2.e. Several inputs have types that other classes in this package supply:
 * AuthHeaderInterceptor from ClientConfigProvider, MacServiceErrorConverter2 from SessionProvider,
 * AkamaiInterceptor from LocalSourceProvider and Boolean from FeatureFlagProvider.
 */
package app.provider;

import android.content.Context;

import akamai.AkamaiInterceptor;
import analytics2.Analytics;
import app.api.ApiCallTracker;
import com.valrevan.service.api.ApigeeAPI;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;
import error2.MacServiceErrorConverter2;
import app.network.AppHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.TokenRefreshAuthenticator;
import app.resources2.RequestSelectorManager;
import serialization2.Serializer;
import app.session.AppEnvironment;
import ssl.SslModel;

/**
 * All state is the final fields set at construction; get is the only instance method.
 */
public final class ApigeeApiProvider implements eu.c_2<ApigeeAPI> {
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * Unboxed to long in get, so a null here throws before the module is called. retryCount and
   * debugEnabled behave the same way.
   */
  private final eu.f_2<Long> timeoutMillis;

  private final eu.f_2<Integer> retryCount;

  /**
   * Holds an AuthHeaderInterceptor under the name clientConfig, the same type that
   * ClientConfigProvider's get returns.
   */
  private final eu.f_2<AuthHeaderInterceptor> clientConfig;

  private final eu.f_2<Serializer> tokenStore;

  private final eu.f_2<RequestSelectorManager> sessionManager;

  /**
   * Holds a MacServiceErrorConverter2 under the name session, the same type that SessionProvider's
   * get returns.
   */
  private final eu.f_2<MacServiceErrorConverter2> session;

  private final eu.f_2<SslModel> clock;

  private final eu.f_2<Boolean> debugEnabled;

  private final eu.f_2<ApiCallTracker> networkInterceptor;

  /**
   * Holds an AkamaiInterceptor, the type LocalSourceProvider hands out.
   */
  private final eu.f_2<AkamaiInterceptor> localSource;

  private final eu.f_2<AppHeaderInterceptor> apiKeys;

  private final eu.f_2<HttpStatusTracker> httpStatusTracker;

  private final eu.f_2<ApiDeprecationTracker> apiDeprecationTracker;

  /**
   * The TokenRefreshAuthenticator sits near the end of the argument list here, after the two
   * trackers. AemContentApiProvider places the same type just after sessionManager, so copying
   * call lines between these classes needs care.
   */
  private final eu.f_2<TokenRefreshAuthenticator> headers;

  private final eu.f_2<Analytics> preferences;

  private final eu.f_2<fu.u_2> accountSource;

  /**
   * Private, so only create builds instances. It keeps the holders and reads none of them.
   */
  private ApigeeApiProvider(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<AuthHeaderInterceptor> clientConfig,
      eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<MacServiceErrorConverter2> session, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<ApiCallTracker> networkInterceptor,
      eu.f_2<AkamaiInterceptor> localSource, eu.f_2<AppHeaderInterceptor> apiKeys,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<TokenRefreshAuthenticator> headers, eu.f_2<Analytics> preferences,
      eu.f_2<fu.u_2> accountSource) {
    this.module = module;
    this.context = context;
    this.config = config;
    this.timeoutMillis = timeoutMillis;
    this.retryCount = retryCount;
    this.clientConfig = clientConfig;
    this.tokenStore = tokenStore;
    this.sessionManager = sessionManager;
    this.session = session;
    this.clock = clock;
    this.debugEnabled = debugEnabled;
    this.networkInterceptor = networkInterceptor;
    this.localSource = localSource;
    this.apiKeys = apiKeys;
    this.httpStatusTracker = httpStatusTracker;
    this.apiDeprecationTracker = apiDeprecationTracker;
    this.headers = headers;
    this.preferences = preferences;
    this.accountSource = accountSource;
  }

  @Override
  public ApigeeAPI get() {
    // The holders are read left to right in this order, one read each per get call. An exception
    // from any holder stops the remaining reads and the module call.
    return provideApigeeApi(module, context.get(), config.get(), timeoutMillis.get(), retryCount.get(), clientConfig.get(), tokenStore.get(), sessionManager.get(), session.get(), clock.get(), debugEnabled.get(), networkInterceptor.get(), localSource.get(), apiKeys.get(), httpStatusTracker.get(), apiDeprecationTracker.get(), headers.get(), preferences.get(), accountSource.get());
  }

  /**
   * Passes all nineteen arguments straight to the constructor; adding an input means extending
   * this signature, the constructor, the fields and both calls in the same position.
   */
  public static ApigeeApiProvider create(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<AuthHeaderInterceptor> clientConfig,
      eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<MacServiceErrorConverter2> session, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<ApiCallTracker> networkInterceptor,
      eu.f_2<AkamaiInterceptor> localSource, eu.f_2<AppHeaderInterceptor> apiKeys,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<TokenRefreshAuthenticator> headers, eu.f_2<Analytics> preferences,
      eu.f_2<fu.u_2> accountSource) {
    return new ApigeeApiProvider(module, context, config, timeoutMillis, retryCount, clientConfig, tokenStore, sessionManager, session, clock, debugEnabled, networkInterceptor, localSource, apiKeys, httpStatusTracker, apiDeprecationTracker, headers, preferences, accountSource);
  }

  /**
   * Static path for callers that already hold the plain values. Primitive parameters here cannot
   * be null, so unboxing failures can only happen in get.
   */
  public static ApigeeAPI provideApigeeApi(ApiModule instance, Context context, AppEnvironment config,
      long timeoutMillis, int retryCount, AuthHeaderInterceptor clientConfig,
      Serializer tokenStore, RequestSelectorManager sessionManager,
      MacServiceErrorConverter2 session, SslModel clock, boolean debugEnabled,
      ApiCallTracker networkInterceptor, AkamaiInterceptor localSource,
      AppHeaderInterceptor apiKeys, HttpStatusTracker httpStatusTracker,
      ApiDeprecationTracker apiDeprecationTracker, TokenRefreshAuthenticator headers,
      Analytics preferences, fu.u_2 accountSource) {
    // The module method takes the same eighteen values without the module itself, in this same
    // order.
    return eu.e_2.e(instance.provideApigeeApi(context, config, timeoutMillis, retryCount, clientConfig, tokenStore, sessionManager, session, clock, debugEnabled, networkInterceptor, localSource, apiKeys, httpStatusTracker, apiDeprecationTracker, headers, preferences, accountSource));
  }
}
