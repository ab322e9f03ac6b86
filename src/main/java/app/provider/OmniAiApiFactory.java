package app.provider;

import android.content.Context;

import app.api.ApiCallTracker;
import app.network.AppHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.TokenRefreshAuthenticator;
import app.resources2.RequestSelectorManager;
import app.session.AppEnvironment;
import analytics2.Analytics;
import serviceerror.ErrorResponseV2Converter;
import serialization2.Serializer;
import ssl.SslModel;
import fu.Scheduler;

import com.valrevan.service.api.OmniAiApi;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

/**
 * Builds the OmniAiApi client through ApiModule.provideOmniAiApi, which takes seventeen inputs: a
 * Context, environment, timeout, retry count, interceptors, serializer, request selector, error
 * converter, SSL model, debug flag, trackers, authenticator, analytics and scheduler. create
 * stores one provider per input plus the module, and get() reads every provider and calls the
 * static provideOmniAiApi, which forwards the values to the module in the same order. The inputs
 * match ProductionApiFactory's except the error converter, which here is an
 * ErrorResponseV2Converter rather than an MfaErrorConverter.
 */
public final class OmniAiApiFactory implements Factory<OmniAiApi> {
  private final ApiModule module;

  private final Provider2<Context> context;

  private final Provider2<AppEnvironment> configProvider;

  /**
   * A boxed Long that get() unboxes to the long parameter, so a null from this provider throws
   * NullPointerException before the module is called.
   */
  private final Provider2<Long> timeoutMillisProvider;

  /**
   * Unboxed to int in get(), so a null value fails the same way as the timeout.
   */
  private final Provider2<Integer> retriesProvider;

  /**
   * Supplies the AuthHeaderInterceptor, which is handed to the module right after the retry count.
   */
  private final Provider2<AuthHeaderInterceptor> tokenProvider;

  private final Provider2<Serializer> interceptorProvider;

  private final Provider2<RequestSelectorManager> storeProvider;

  private final Provider2<ErrorResponseV2Converter> cacheProvider;

  private final Provider2<SslModel> idProvider;

  /**
   * Unboxed to the boolean debug argument; as with the timeout and retry count, a null here throws
   * NullPointerException inside get().
   */
  private final Provider2<Boolean> debugProvider;

  private final Provider2<ApiCallTracker> clientProvider;

  private final Provider2<AppHeaderInterceptor> headerProvider;

  /**
   * Yields the HttpStatusTracker; QuickViewApiFactory takes neither this tracker nor the
   * ApiDeprecationTracker below.
   */
  private final Provider2<HttpStatusTracker> statusTracker;

  private final Provider2<ApiDeprecationTracker> deprecationTracker;

  /**
   * Supplies the TokenRefreshAuthenticator, which is passed after both trackers.
   */
  private final Provider2<TokenRefreshAuthenticator> authProvider;

  private final Provider2<Analytics> sessionProvider;

  private final Provider2<Scheduler> sdkProvider;

  /**
   * Private; instances come only from create, which takes the same eighteen arguments in the same
   * order.
   */
  private OmniAiApiFactory(ApiModule module, Provider2<Context> context,
      Provider2<AppEnvironment> configProvider, Provider2<Long> timeoutMillisProvider,
      Provider2<Integer> retriesProvider, Provider2<AuthHeaderInterceptor> tokenProvider,
      Provider2<Serializer> interceptorProvider, Provider2<RequestSelectorManager> storeProvider,
      Provider2<ErrorResponseV2Converter> cacheProvider, Provider2<SslModel> idProvider,
      Provider2<Boolean> debugProvider, Provider2<ApiCallTracker> clientProvider,
      Provider2<AppHeaderInterceptor> headerProvider, Provider2<HttpStatusTracker> statusTracker,
      Provider2<ApiDeprecationTracker> deprecationTracker,
      Provider2<TokenRefreshAuthenticator> authProvider, Provider2<Analytics> sessionProvider,
      Provider2<Scheduler> sdkProvider) {
    this.module = module;
    this.context = context;
    this.configProvider = configProvider;
    this.timeoutMillisProvider = timeoutMillisProvider;
    this.retriesProvider = retriesProvider;
    this.tokenProvider = tokenProvider;
    this.interceptorProvider = interceptorProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.idProvider = idProvider;
    this.debugProvider = debugProvider;
    this.clientProvider = clientProvider;
    this.headerProvider = headerProvider;
    this.statusTracker = statusTracker;
    this.deprecationTracker = deprecationTracker;
    this.authProvider = authProvider;
    this.sessionProvider = sessionProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public OmniAiApi get() {
    // The providers are read left to right in argument order on every call, and the module is
    // asked again each time; whether that yields a new OmniAiApi depends on the module.
    return provideOmniAiApi(module, context.get(), configProvider.get(), timeoutMillisProvider.get(), retriesProvider.get(), tokenProvider.get(), interceptorProvider.get(), storeProvider.get(), cacheProvider.get(), idProvider.get(), debugProvider.get(), clientProvider.get(), headerProvider.get(), statusTracker.get(), deprecationTracker.get(), authProvider.get(), sessionProvider.get(), sdkProvider.get());
  }

  public static OmniAiApiFactory create(ApiModule module, Provider2<Context> context,
      Provider2<AppEnvironment> configProvider, Provider2<Long> timeoutMillisProvider,
      Provider2<Integer> retriesProvider, Provider2<AuthHeaderInterceptor> tokenProvider,
      Provider2<Serializer> interceptorProvider, Provider2<RequestSelectorManager> storeProvider,
      Provider2<ErrorResponseV2Converter> cacheProvider, Provider2<SslModel> idProvider,
      Provider2<Boolean> debugProvider, Provider2<ApiCallTracker> clientProvider,
      Provider2<AppHeaderInterceptor> headerProvider, Provider2<HttpStatusTracker> statusTracker,
      Provider2<ApiDeprecationTracker> deprecationTracker,
      Provider2<TokenRefreshAuthenticator> authProvider, Provider2<Analytics> sessionProvider,
      Provider2<Scheduler> sdkProvider) {
    return new OmniAiApiFactory(module, context, configProvider, timeoutMillisProvider, retriesProvider, tokenProvider, interceptorProvider, storeProvider, cacheProvider, idProvider, debugProvider, clientProvider, headerProvider, statusTracker, deprecationTracker, authProvider, sessionProvider, sdkProvider);
  }

  /**
   * Static entry point for callers holding ready values; the long, int and boolean parameters take
   * the unboxed provider values, and the module's result passes through checkNotNull.
   */
  public static OmniAiApi provideOmniAiApi(ApiModule instance, Context context,
      AppEnvironment appEnvironment, long timeoutMillis, int retries,
      AuthHeaderInterceptor authHeaderInterceptor, Serializer serializer,
      RequestSelectorManager requestSelectorManager,
      ErrorResponseV2Converter errorResponseV2Converter, SslModel sslModel, boolean debug,
      ApiCallTracker apiCallTracker, AppHeaderInterceptor appHeaderInterceptor,
      HttpStatusTracker statusTracker, ApiDeprecationTracker deprecationTracker,
      TokenRefreshAuthenticator tokenRefreshAuthenticator, Analytics analytics,
      Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideOmniAiApi(context, appEnvironment, timeoutMillis, retries, authHeaderInterceptor, serializer, requestSelectorManager, errorResponseV2Converter, sslModel, debug, apiCallTracker, appHeaderInterceptor, statusTracker, deprecationTracker, tokenRefreshAuthenticator, analytics, scheduler));
  }
}
