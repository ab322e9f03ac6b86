/*
 * Builds an OAuthAPI from eighteen dependencies plus the ApiModule. It follows the same supplier
 * pattern as NewToBankApiFactory, with different inputs: it adds a session manager and two String
 * credentials, and uses an OAuthErrorConverter. It has no timeout, auth header interceptor or
 * deprecation tracker. get resolves each supplier in declaration order and forwards the values to
 * the static provideOAuthApi. That method returns the module's provideOAuthApi result after
 * handing it to eu.e_2.e.
 */
package app.provider;

import android.content.Context;

import com.valrevan.service.api.OAuthAPI;
import com.valrevan.service.api.OAuthErrorConverter;
import com.valrevan.service.api.network.HttpStatusTracker;

import app.session.AppEnvironment;
import app.session.SessionManager;
import app.network.AppHeaderInterceptor;
import app.network.TokenRefreshAuthenticator;
import app.api.ApiCallTracker;
import app.resources2.RequestSelectorManager;
import serialization2.Serializer;
import analytics2.Analytics;
import akamai.AkamaiInterceptor;
import ssl.SslModel;

public final class OAuthApiFactory implements eu.c_2<OAuthAPI> {
  /**
   * Held directly, so every get uses this same ApiModule instance.
   */
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> appEnvironment;

  /**
   * Unboxed into an int in get; a null here throws NullPointerException before the module is
   * called.
   */
  private final eu.f_2<Integer> retryLimit;

  private final eu.f_2<SessionManager> sessionManager;

  /**
   * clientId and clientSecret share the type eu.f_2<String>, so swapping them in create or the
   * constructor still compiles; keep their order matched at every call site.
   */
  private final eu.f_2<String> clientId;

  private final eu.f_2<String> clientSecret;

  private final eu.f_2<Serializer> serializer;

  private final eu.f_2<RequestSelectorManager> requestSelectorManager;

  /**
   * The same type that OAuthErrorConverterFactory supplies.
   */
  private final eu.f_2<OAuthErrorConverter> oAuthErrorConverter;

  private final eu.f_2<SslModel> sslModel;

  /**
   * Unboxed into a boolean in get, so this supplier must not yield null.
   */
  private final eu.f_2<Boolean> legacyModeEnabled;

  private final eu.f_2<ApiCallTracker> apiCallTracker;

  private final eu.f_2<Analytics> analytics;

  /**
   * The scheduler comes before the interceptors in this class's order, unlike in
   * NewToBankApiFactory. Keep it that way here, because provideOAuthApi mirrors the module's
   * parameter order.
   */
  private final eu.f_2<fu.u_2> scheduler;

  private final eu.f_2<AkamaiInterceptor> akamaiInterceptor;

  private final eu.f_2<AppHeaderInterceptor> appHeaderInterceptor;

  private final eu.f_2<HttpStatusTracker> httpStatusTracker;

  private final eu.f_2<TokenRefreshAuthenticator> tokenRefreshAuthenticator;

  /**
   * Only stores the suppliers; none is called until get.
   */
  private OAuthApiFactory(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> appEnvironment, eu.f_2<Integer> retryLimit,
      eu.f_2<SessionManager> sessionManager, eu.f_2<String> clientId,
      eu.f_2<String> clientSecret, eu.f_2<Serializer> serializer,
      eu.f_2<RequestSelectorManager> requestSelectorManager,
      eu.f_2<OAuthErrorConverter> oAuthErrorConverter, eu.f_2<SslModel> sslModel,
      eu.f_2<Boolean> legacyModeEnabled, eu.f_2<ApiCallTracker> apiCallTracker,
      eu.f_2<Analytics> analytics, eu.f_2<fu.u_2> scheduler,
      eu.f_2<AkamaiInterceptor> akamaiInterceptor,
      eu.f_2<AppHeaderInterceptor> appHeaderInterceptor,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<TokenRefreshAuthenticator> tokenRefreshAuthenticator) {
    this.module = module;
    this.context = context;
    this.appEnvironment = appEnvironment;
    this.retryLimit = retryLimit;
    this.sessionManager = sessionManager;
    this.clientId = clientId;
    this.clientSecret = clientSecret;
    this.serializer = serializer;
    this.requestSelectorManager = requestSelectorManager;
    this.oAuthErrorConverter = oAuthErrorConverter;
    this.sslModel = sslModel;
    this.legacyModeEnabled = legacyModeEnabled;
    this.apiCallTracker = apiCallTracker;
    this.analytics = analytics;
    this.scheduler = scheduler;
    this.akamaiInterceptor = akamaiInterceptor;
    this.appHeaderInterceptor = appHeaderInterceptor;
    this.httpStatusTracker = httpStatusTracker;
    this.tokenRefreshAuthenticator = tokenRefreshAuthenticator;
  }

  /**
   * Forwards to the constructor in the same order. Apart from the two String suppliers, a
   * misordered argument fails to compile because the generic supplier types differ.
   */
  public static OAuthApiFactory create(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> appEnvironment, eu.f_2<Integer> retryLimit,
      eu.f_2<SessionManager> sessionManager, eu.f_2<String> clientId,
      eu.f_2<String> clientSecret, eu.f_2<Serializer> serializer,
      eu.f_2<RequestSelectorManager> requestSelectorManager,
      eu.f_2<OAuthErrorConverter> oAuthErrorConverter, eu.f_2<SslModel> sslModel,
      eu.f_2<Boolean> legacyModeEnabled, eu.f_2<ApiCallTracker> apiCallTracker,
      eu.f_2<Analytics> analytics, eu.f_2<fu.u_2> scheduler,
      eu.f_2<AkamaiInterceptor> akamaiInterceptor,
      eu.f_2<AppHeaderInterceptor> appHeaderInterceptor,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<TokenRefreshAuthenticator> tokenRefreshAuthenticator) {
    return new OAuthApiFactory(module, context, appEnvironment, retryLimit, sessionManager, clientId, clientSecret, serializer, requestSelectorManager, oAuthErrorConverter, sslModel, legacyModeEnabled, apiCallTracker, analytics, scheduler, akamaiInterceptor, appHeaderInterceptor, httpStatusTracker, tokenRefreshAuthenticator);
  }

  /**
   * Callable with already resolved values. clientId and clientSecret are both String here as well,
   * so their positions are checked only by order, not by the compiler. All values pass unchanged
   * to the module, whose result is returned after eu.e_2.e.
   */
  public static OAuthAPI provideOAuthApi(ApiModule instance, Context context,
      AppEnvironment appEnvironment, int retryLimit, SessionManager sessionManager, String clientId,
      String clientSecret, Serializer serializer,
      RequestSelectorManager requestSelectorManager, OAuthErrorConverter oAuthErrorConverter,
      SslModel sslModel, boolean legacyModeEnabled, ApiCallTracker apiCallTracker,
      Analytics analytics, fu.u_2 scheduler, AkamaiInterceptor akamaiInterceptor,
      AppHeaderInterceptor appHeaderInterceptor, HttpStatusTracker httpStatusTracker,
      TokenRefreshAuthenticator tokenRefreshAuthenticator) {
    return eu.e_2.e(instance.provideOAuthApi(context, appEnvironment, retryLimit, sessionManager, clientId, clientSecret, serializer, requestSelectorManager, oAuthErrorConverter, sslModel, legacyModeEnabled, apiCallTracker, analytics, scheduler, akamaiInterceptor, appHeaderInterceptor, httpStatusTracker, tokenRefreshAuthenticator));
  }

  @Override
  public OAuthAPI get() {
    // Reads every supplier once, in parameter order, then delegates. Nothing is cached, so each
    // call rebuilds through the module, and a throwing supplier stops the call before the module
    // runs.
    return provideOAuthApi(module, context.get(), appEnvironment.get(), retryLimit.get(), sessionManager.get(), clientId.get(), clientSecret.get(), serializer.get(), requestSelectorManager.get(), oAuthErrorConverter.get(), sslModel.get(), legacyModeEnabled.get(), apiCallTracker.get(), analytics.get(), scheduler.get(), akamaiInterceptor.get(), appHeaderInterceptor.get(), httpStatusTracker.get(), tokenRefreshAuthenticator.get());
  }
}
