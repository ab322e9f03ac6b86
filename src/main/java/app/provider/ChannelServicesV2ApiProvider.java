/*
 * Builds a ChannelServicesV2API by resolving eighteen eu.f_2 fields and passing their values, with
 * an ApiModule, to ApiModule.provideChannelServicesV2Api. Instances come from the static create
 * factory, since the constructor is private and only stores references. Each get() repeats every
 * lookup and then calls the static provideChannelServicesV2Api, which returns eu.e_2.e applied to
 * the module's result. The parameter list matches ChannelServicesApiProvider's except in two
 * places: there is no MBankingMacUserAccountEnvironment, and the error converter is an
 * ErrorResponseV2Converter.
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
import akamai.AkamaiInterceptor;
import analytics2.Analytics;
import serialization2.Serializer;
import serviceerror.ErrorResponseV2Converter;

import com.valrevan.service.api.ChannelServicesV2API;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;

/**
 * As in the other API providers, field names do not describe their types. For example, deviceInfo
 * carries the AkamaiInterceptor and errorHandler the AppHeaderInterceptor, so match by type and
 * position.
 */
public final class ChannelServicesV2ApiProvider implements eu.c_2<ChannelServicesV2API> {
  /**
   * Held directly, so one ApiModule serves every call made by this instance.
   */
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * timeoutMillis, retryCount and debugEnabled are unboxed into primitive parameters inside get().
   * A null from any of them throws NullPointerException before the module is called.
   */
  private final eu.f_2<Long> timeoutMillis;

  private final eu.f_2<Integer> retryCount;

  private final eu.f_2<AuthHeaderInterceptor> httpClientConfig;

  private final eu.f_2<Serializer> authInterceptor;

  private final eu.f_2<RequestSelectorManager> sessionStore;

  /**
   * Carries an ErrorResponseV2Converter, the type SessionAwareSchemeV2Provider builds. This slot
   * holds an MfaErrorConverter in ChannelServicesApiProvider.
   */
  private final eu.f_2<ErrorResponseV2Converter> cookieStore;

  private final eu.f_2<SslModel> logger;

  private final eu.f_2<Boolean> debugEnabled;

  private final eu.f_2<ApiCallTracker> tokenProvider;

  private final eu.f_2<AkamaiInterceptor> deviceInfo;

  private final eu.f_2<AppHeaderInterceptor> errorHandler;

  private final eu.f_2<HttpStatusTracker> httpStatusTracker;

  private final eu.f_2<ApiDeprecationTracker> apiDeprecationTracker;

  /**
   * Carries a TokenRefreshAuthenticator, the type OAuthServiceProvider builds.
   */
  private final eu.f_2<TokenRefreshAuthenticator> oAuthClient;

  private final eu.f_2<Analytics> userAgent;

  private final eu.f_2<fu.u_2> clock;

  /**
   * Stores the references without checking them. A null only surfaces as a NullPointerException
   * once get() dereferences the field.
   */
  private ChannelServicesV2ApiProvider(
      ApiModule module,
      eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config,
      eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount,
      eu.f_2<AuthHeaderInterceptor> httpClientConfig,
      eu.f_2<Serializer> authInterceptor,
      eu.f_2<RequestSelectorManager> sessionStore,
      eu.f_2<ErrorResponseV2Converter> cookieStore,
      eu.f_2<SslModel> logger,
      eu.f_2<Boolean> debugEnabled,
      eu.f_2<ApiCallTracker> tokenProvider,
      eu.f_2<AkamaiInterceptor> deviceInfo,
      eu.f_2<AppHeaderInterceptor> errorHandler,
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
    this.errorHandler = errorHandler;
    this.httpStatusTracker = httpStatusTracker;
    this.apiDeprecationTracker = apiDeprecationTracker;
    this.oAuthClient = oAuthClient;
    this.userAgent = userAgent;
    this.clock = clock;
  }

  /**
   * Arguments are evaluated left to right, so the suppliers run in parameter order. A throw from
   * one stops the rest and skips the module call. Nothing is cached, so two calls each perform
   * every lookup and module call.
   */
  @Override public ChannelServicesV2API get() {
    return provideChannelServicesV2Api(module, context.get(), config.get(), timeoutMillis.get(), retryCount.get(), httpClientConfig.get(), authInterceptor.get(), sessionStore.get(), cookieStore.get(), logger.get(), debugEnabled.get(), tokenProvider.get(), deviceInfo.get(), errorHandler.get(), httpStatusTracker.get(), apiDeprecationTracker.get(), oAuthClient.get(), userAgent.get(), clock.get());
  }

  /**
   * Mirrors the private constructor's parameter order and resolves nothing at creation time.
   */
  public static ChannelServicesV2ApiProvider create(
      ApiModule module,
      eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config,
      eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount,
      eu.f_2<AuthHeaderInterceptor> httpClientConfig,
      eu.f_2<Serializer> authInterceptor,
      eu.f_2<RequestSelectorManager> sessionStore,
      eu.f_2<ErrorResponseV2Converter> cookieStore,
      eu.f_2<SslModel> logger,
      eu.f_2<Boolean> debugEnabled,
      eu.f_2<ApiCallTracker> tokenProvider,
      eu.f_2<AkamaiInterceptor> deviceInfo,
      eu.f_2<AppHeaderInterceptor> errorHandler,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<TokenRefreshAuthenticator> oAuthClient,
      eu.f_2<Analytics> userAgent,
      eu.f_2<fu.u_2> clock) {
    return new ChannelServicesV2ApiProvider(module, context, config, timeoutMillis, retryCount, httpClientConfig, authInterceptor, sessionStore, cookieStore, logger, debugEnabled, tokenProvider, deviceInfo, errorHandler, httpStatusTracker, apiDeprecationTracker, oAuthClient, userAgent, clock);
  }

  /**
   * Usable without an instance when values are already at hand. get() also goes through this
   * method, so both paths share one module call.
   */
  public static ChannelServicesV2API provideChannelServicesV2Api(
      ApiModule module,
      Context context,
      AppEnvironment config,
      long timeoutMillis,
      int retryCount,
      AuthHeaderInterceptor httpClientConfig,
      Serializer authInterceptor,
      RequestSelectorManager sessionStore,
      ErrorResponseV2Converter cookieStore,
      SslModel logger,
      boolean debugEnabled,
      ApiCallTracker tokenProvider,
      AkamaiInterceptor deviceInfo,
      AppHeaderInterceptor errorHandler,
      HttpStatusTracker httpStatusTracker,
      ApiDeprecationTracker apiDeprecationTracker,
      TokenRefreshAuthenticator oAuthClient,
      Analytics userAgent,
      fu.u_2 clock) {
    // Passes the eighteen values, minus module, in unchanged order to
    // module.provideChannelServicesV2Api, and returns the eu.e_2.e result.
    return eu.e_2.e(module.provideChannelServicesV2Api(context, config, timeoutMillis, retryCount, httpClientConfig, authInterceptor, sessionStore, cookieStore, logger, debugEnabled, tokenProvider, deviceInfo, errorHandler, httpStatusTracker, apiDeprecationTracker, oAuthClient, userAgent, clock));
  }
}
