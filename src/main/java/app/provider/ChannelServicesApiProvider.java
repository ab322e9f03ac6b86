/*
 * Builds a ChannelServicesAPI by resolving nineteen eu.f_2 fields and handing their values, with
 * an ApiModule, to ApiModule.provideChannelServicesApi. The constructor is private, so instances
 * come only from the static create factory, which just stores the twenty references. Each get()
 * resolves every field again and then calls the static provideChannelServicesApi. That static
 * method can also be called directly with values already resolved. The caller receives whatever
 * eu.e_2.e returns for the module's result, and this class keeps no built instance between calls.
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
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import serialization2.Serializer;
import serviceerror.MfaErrorConverter;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;

/**
 * Field names differ from the types they carry: httpClientConfig supplies the
 * AuthHeaderInterceptor, authInterceptor the Serializer, cookieStore the MfaErrorConverter and
 * logger the SslModel. Wiring therefore follows the types and the parameter order of
 * provideChannelServicesApi, not the names.
 */
public final class ChannelServicesApiProvider implements eu.c_2<ChannelServicesAPI> {
  /**
   * The module is held directly, not through an eu.f_2, so every provideChannelServicesApi call
   * this instance makes goes to the same ApiModule object.
   */
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * ChannelServicesV2ApiProvider and ExtendedChannelProvider take no
   * MBankingMacUserAccountEnvironment; this provider passes one as the third module argument.
   */
  private final eu.f_2<MBankingMacUserAccountEnvironment> environment;

  /**
   * timeoutMillis, retryCount and debugEnabled yield boxed Long, Integer and Boolean values that
   * are unboxed into long, int and boolean parameters. A null from any of them ends get() with a
   * NullPointerException before the module is reached.
   */
  private final eu.f_2<Long> timeoutMillis;

  private final eu.f_2<Integer> retryCount;

  private final eu.f_2<AuthHeaderInterceptor> httpClientConfig;

  private final eu.f_2<Serializer> authInterceptor;

  private final eu.f_2<RequestSelectorManager> sessionStore;

  /**
   * Carries an MfaErrorConverter, the same type that SessionAwareSchemeProvider builds.
   */
  private final eu.f_2<MfaErrorConverter> cookieStore;

  private final eu.f_2<SslModel> logger;

  private final eu.f_2<Boolean> debugEnabled;

  /**
   * Carries an ApiCallTracker, the type UserSessionProvider builds, despite the field's name.
   */
  private final eu.f_2<ApiCallTracker> tokenProvider;

  private final eu.f_2<AkamaiInterceptor> deviceInfo;

  /**
   * Carries an AppHeaderInterceptor, the type ContextServiceProvider builds.
   */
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
   * Does no checks, so a null argument is stored silently. It fails only when get() dereferences
   * that field, or, for module, when provideChannelServicesApi calls through it.
   */
  private ChannelServicesApiProvider(
      ApiModule module,
      eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config,
      eu.f_2<MBankingMacUserAccountEnvironment> environment,
      eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount,
      eu.f_2<AuthHeaderInterceptor> httpClientConfig,
      eu.f_2<Serializer> authInterceptor,
      eu.f_2<RequestSelectorManager> sessionStore,
      eu.f_2<MfaErrorConverter> cookieStore,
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
    this.environment = environment;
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
   * Java evaluates arguments left to right, so the suppliers are asked in parameter order, from
   * context to clock. If one throws, the later ones are not asked and the module is not called.
   * Every call repeats all nineteen lookups and the module call.
   */
  @Override public ChannelServicesAPI get() {
    return provideChannelServicesApi(module, context.get(), config.get(), environment.get(), timeoutMillis.get(), retryCount.get(), httpClientConfig.get(), authInterceptor.get(), sessionStore.get(), cookieStore.get(), logger.get(), debugEnabled.get(), tokenProvider.get(), deviceInfo.get(), errorHandler.get(), httpStatusTracker.get(), apiDeprecationTracker.get(), oAuthClient.get(), userAgent.get(), clock.get());
  }

  /**
   * Takes the same parameters, in the same order, as the private constructor. It asks none of the
   * suppliers, so creating an instance resolves nothing.
   */
  public static ChannelServicesApiProvider create(
      ApiModule module,
      eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config,
      eu.f_2<MBankingMacUserAccountEnvironment> environment,
      eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount,
      eu.f_2<AuthHeaderInterceptor> httpClientConfig,
      eu.f_2<Serializer> authInterceptor,
      eu.f_2<RequestSelectorManager> sessionStore,
      eu.f_2<MfaErrorConverter> cookieStore,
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
    return new ChannelServicesApiProvider(module, context, config, environment, timeoutMillis, retryCount, httpClientConfig, authInterceptor, sessionStore, cookieStore, logger, debugEnabled, tokenProvider, deviceInfo, errorHandler, httpStatusTracker, apiDeprecationTracker, oAuthClient, userAgent, clock);
  }

  /**
   * Lets a caller that already holds resolved values build the API without an instance. get()
   * routes through here, so both paths reach the module the same way.
   */
  public static ChannelServicesAPI provideChannelServicesApi(
      ApiModule module,
      Context context,
      AppEnvironment config,
      MBankingMacUserAccountEnvironment environment,
      long timeoutMillis,
      int retryCount,
      AuthHeaderInterceptor httpClientConfig,
      Serializer authInterceptor,
      RequestSelectorManager sessionStore,
      MfaErrorConverter cookieStore,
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
    // Forwards every argument except module, in unchanged order, to
    // module.provideChannelServicesApi, then returns what eu.e_2.e gives for that result.
    return eu.e_2.e(module.provideChannelServicesApi(context, config, environment, timeoutMillis, retryCount, httpClientConfig, authInterceptor, sessionStore, cookieStore, logger, debugEnabled, tokenProvider, deviceInfo, errorHandler, httpStatusTracker, apiDeprecationTracker, oAuthClient, userAgent, clock));
  }
}
