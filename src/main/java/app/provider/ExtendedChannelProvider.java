/*
 * Builds the MboPaymentsApi by resolving seventeen eu.f_2 fields and passing their values, with an
 * ApiModule, to ApiModule.provideNetworkApi. Instances come only from the static create factory.
 * get() repeats every lookup each time, then delegates to the static provideNetworkApi, which
 * returns eu.e_2.e applied to the module's result. The channel providers take both an
 * AkamaiInterceptor and an AppHeaderInterceptor, but this one takes only the AppHeaderInterceptor.
 * Its error converter is an MboErrorConverter.
 */
package app.provider;

import android.content.Context;

import app.api.ApiCallTracker;
import app.network.AppHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.TokenRefreshAuthenticator;
import app.resources2.RequestSelectorManager;
import app.session.AppEnvironment;
import ssl.SslModel;
import analytics2.Analytics;
import serialization2.Serializer;
import serviceerror.MboErrorConverter;
import app.mbo.service.MboPaymentsApi;

import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;

/**
 * Field names and types differ. In particular, deviceInfo here carries the AppHeaderInterceptor,
 * whereas the channel providers use a field of that name for the AkamaiInterceptor.
 */
public final class ExtendedChannelProvider implements eu.c_2<MboPaymentsApi> {
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * timeoutMillis, retryCount and debugEnabled are unboxed into long, int and boolean. A null from
   * any of them stops get() with a NullPointerException.
   */
  private final eu.f_2<Long> timeoutMillis;

  private final eu.f_2<Integer> retryCount;

  private final eu.f_2<AuthHeaderInterceptor> httpClientConfig;

  private final eu.f_2<Serializer> authInterceptor;

  private final eu.f_2<RequestSelectorManager> sessionStore;

  /**
   * Carries an MboErrorConverter, the type SecondaryChannelProvider builds.
   */
  private final eu.f_2<MboErrorConverter> cookieStore;

  private final eu.f_2<SslModel> logger;

  private final eu.f_2<Boolean> debugEnabled;

  private final eu.f_2<ApiCallTracker> tokenProvider;

  /**
   * This is the AppHeaderInterceptor, the type ContextServiceProvider builds, passed as the
   * twelfth module argument.
   */
  private final eu.f_2<AppHeaderInterceptor> deviceInfo;

  private final eu.f_2<HttpStatusTracker> httpStatusTracker;

  private final eu.f_2<ApiDeprecationTracker> apiDeprecationTracker;

  private final eu.f_2<TokenRefreshAuthenticator> oAuthClient;

  private final eu.f_2<Analytics> userAgent;

  private final eu.f_2<fu.u_2> clock;

  /**
   * Only assigns the references. Nulls pass unchecked and fail later in get().
   */
  private ExtendedChannelProvider(
      ApiModule module,
      eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config,
      eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount,
      eu.f_2<AuthHeaderInterceptor> httpClientConfig,
      eu.f_2<Serializer> authInterceptor,
      eu.f_2<RequestSelectorManager> sessionStore,
      eu.f_2<MboErrorConverter> cookieStore,
      eu.f_2<SslModel> logger,
      eu.f_2<Boolean> debugEnabled,
      eu.f_2<ApiCallTracker> tokenProvider,
      eu.f_2<AppHeaderInterceptor> deviceInfo,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<TokenRefreshAuthenticator> oAuthClient,
      eu.f_2<Analytics> userAgent,
      eu.f_2<fu.u_2> clock) {
    this.module = module;
    this.context = context;
    this.config = config;
    this.timeoutMillis = timeoutMillis;
    this.retryCount = retryCount;
    this.httpClientConfig = httpClientConfig;
    this.authInterceptor = authInterceptor;
    this.sessionStore = sessionStore;
    this.cookieStore = cookieStore;
    this.logger = logger;
    this.debugEnabled = debugEnabled;
    this.tokenProvider = tokenProvider;
    this.deviceInfo = deviceInfo;
    this.httpStatusTracker = httpStatusTracker;
    this.apiDeprecationTracker = apiDeprecationTracker;
    this.oAuthClient = oAuthClient;
    this.userAgent = userAgent;
    this.clock = clock;
  }

  /**
   * Suppliers are asked left to right in parameter order. A throw leaves the later ones unasked
   * and the module uncalled, and no result is kept between calls.
   */
  @Override public MboPaymentsApi get() {
    return provideNetworkApi(module, context.get(), config.get(), timeoutMillis.get(), retryCount.get(), httpClientConfig.get(), authInterceptor.get(), sessionStore.get(), cookieStore.get(), logger.get(), debugEnabled.get(), tokenProvider.get(), deviceInfo.get(), httpStatusTracker.get(), apiDeprecationTracker.get(), oAuthClient.get(), userAgent.get(), clock.get());
  }

  /**
   * Same parameters and order as the private constructor. None of the suppliers is asked here.
   */
  public static ExtendedChannelProvider create(
      ApiModule module,
      eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config,
      eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount,
      eu.f_2<AuthHeaderInterceptor> httpClientConfig,
      eu.f_2<Serializer> authInterceptor,
      eu.f_2<RequestSelectorManager> sessionStore,
      eu.f_2<MboErrorConverter> cookieStore,
      eu.f_2<SslModel> logger,
      eu.f_2<Boolean> debugEnabled,
      eu.f_2<ApiCallTracker> tokenProvider,
      eu.f_2<AppHeaderInterceptor> deviceInfo,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<TokenRefreshAuthenticator> oAuthClient,
      eu.f_2<Analytics> userAgent,
      eu.f_2<fu.u_2> clock) {
    return new ExtendedChannelProvider(module, context, config, timeoutMillis, retryCount, httpClientConfig, authInterceptor, sessionStore, cookieStore, logger, debugEnabled, tokenProvider, deviceInfo, httpStatusTracker, apiDeprecationTracker, oAuthClient, userAgent, clock);
  }

  /**
   * The static path for callers holding resolved values, also used by get(). The method name
   * differs from the MboPaymentsApi type it returns.
   */
  public static MboPaymentsApi provideNetworkApi(
      ApiModule module,
      Context context,
      AppEnvironment config,
      long timeoutMillis,
      int retryCount,
      AuthHeaderInterceptor httpClientConfig,
      Serializer authInterceptor,
      RequestSelectorManager sessionStore,
      MboErrorConverter cookieStore,
      SslModel logger,
      boolean debugEnabled,
      ApiCallTracker tokenProvider,
      AppHeaderInterceptor deviceInfo,
      HttpStatusTracker httpStatusTracker,
      ApiDeprecationTracker apiDeprecationTracker,
      TokenRefreshAuthenticator oAuthClient,
      Analytics userAgent,
      fu.u_2 clock) {
    // Forwards all arguments but module, in unchanged order, to module.provideNetworkApi, and
    // returns the eu.e_2.e result.
    return eu.e_2.e(module.provideNetworkApi(context, config, timeoutMillis, retryCount, httpClientConfig, authInterceptor, sessionStore, cookieStore, logger, debugEnabled, tokenProvider, deviceInfo, httpStatusTracker, apiDeprecationTracker, oAuthClient, userAgent, clock));
  }
}
