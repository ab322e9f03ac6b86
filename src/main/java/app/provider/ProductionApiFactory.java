package app.provider;

import android.content.Context;

import app.api.ApiCallTracker;
import app.network.AppHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.TokenRefreshAuthenticator;
import app.resources2.RequestSelectorManager;
import app.session.AppEnvironment;
import analytics2.Analytics;
import serviceerror.MfaErrorConverter;
import serialization2.Serializer;
import ssl.SslModel;
import fu.Scheduler;

import com.valrevan.service.api.ProductionApi;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

/**
 * Builds the ProductionApi client through ApiModule.provideProductionApi from seventeen inputs,
 * each held as its own provider next to the module. get() reads them all and calls the static
 * provideProductionApi, which passes them to the module unchanged and in the same order. The list
 * matches OmniAiApiFactory's, apart from the error converter, which here is an MfaErrorConverter.
 * The timeout, retry count and debug flag arrive boxed and are unboxed on the way in.
 */
public final class ProductionApiFactory implements Factory<ProductionApi> {
  private final ApiModule module;

  private final Provider2<Context> context;

  private final Provider2<AppEnvironment> configProvider;

  /**
   * The Long from this provider is unboxed to the long timeoutMillis parameter, so a null value
   * throws NullPointerException in get() before the module runs.
   */
  private final Provider2<Long> timeoutMillisProvider;

  /**
   * Unboxed to int, so a null from this provider fails in the same way.
   */
  private final Provider2<Integer> retriesProvider;

  private final Provider2<AuthHeaderInterceptor> tokenProvider;

  private final Provider2<Serializer> interceptorProvider;

  private final Provider2<RequestSelectorManager> storeProvider;

  /**
   * Supplies the MfaErrorConverter; QuickViewApiFactory takes the same converter type, while
   * OmniAiApiFactory takes an ErrorResponseV2Converter in this slot.
   */
  private final Provider2<MfaErrorConverter> cacheProvider;

  private final Provider2<SslModel> idProvider;

  /**
   * Unboxed to the boolean debug parameter, so a null value throws NullPointerException in get().
   */
  private final Provider2<Boolean> debugProvider;

  private final Provider2<ApiCallTracker> clientProvider;

  private final Provider2<AppHeaderInterceptor> headerProvider;

  /**
   * Yields the HttpStatusTracker; together with the ApiDeprecationTracker, it sits between the
   * header interceptor and the authenticator in the module's argument list.
   */
  private final Provider2<HttpStatusTracker> statusTracker;

  private final Provider2<ApiDeprecationTracker> deprecationTracker;

  /**
   * Supplies the TokenRefreshAuthenticator, which the module receives just before analytics and
   * the scheduler.
   */
  private final Provider2<TokenRefreshAuthenticator> authProvider;

  private final Provider2<Analytics> sessionProvider;

  private final Provider2<Scheduler> sdkProvider;

  /**
   * Private; create is the only way to obtain an instance, and it takes the same eighteen
   * arguments.
   */
  private ProductionApiFactory(ApiModule module, Provider2<Context> context,
      Provider2<AppEnvironment> configProvider, Provider2<Long> timeoutMillisProvider,
      Provider2<Integer> retriesProvider, Provider2<AuthHeaderInterceptor> tokenProvider,
      Provider2<Serializer> interceptorProvider, Provider2<RequestSelectorManager> storeProvider,
      Provider2<MfaErrorConverter> cacheProvider, Provider2<SslModel> idProvider,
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
  public ProductionApi get() {
    // Every provider is read again, left to right in argument order, and the module is called on
    // each get(); the module decides whether a ProductionApi is reused.
    return provideProductionApi(module, context.get(), configProvider.get(), timeoutMillisProvider.get(), retriesProvider.get(), tokenProvider.get(), interceptorProvider.get(), storeProvider.get(), cacheProvider.get(), idProvider.get(), debugProvider.get(), clientProvider.get(), headerProvider.get(), statusTracker.get(), deprecationTracker.get(), authProvider.get(), sessionProvider.get(), sdkProvider.get());
  }

  public static ProductionApiFactory create(ApiModule module, Provider2<Context> context,
      Provider2<AppEnvironment> configProvider, Provider2<Long> timeoutMillisProvider,
      Provider2<Integer> retriesProvider, Provider2<AuthHeaderInterceptor> tokenProvider,
      Provider2<Serializer> interceptorProvider, Provider2<RequestSelectorManager> storeProvider,
      Provider2<MfaErrorConverter> cacheProvider, Provider2<SslModel> idProvider,
      Provider2<Boolean> debugProvider, Provider2<ApiCallTracker> clientProvider,
      Provider2<AppHeaderInterceptor> headerProvider, Provider2<HttpStatusTracker> statusTracker,
      Provider2<ApiDeprecationTracker> deprecationTracker,
      Provider2<TokenRefreshAuthenticator> authProvider, Provider2<Analytics> sessionProvider,
      Provider2<Scheduler> sdkProvider) {
    return new ProductionApiFactory(module, context, configProvider, timeoutMillisProvider, retriesProvider, tokenProvider, interceptorProvider, storeProvider, cacheProvider, idProvider, debugProvider, clientProvider, headerProvider, statusTracker, deprecationTracker, authProvider, sessionProvider, sdkProvider);
  }

  /**
   * Static form for callers that already hold the values; the primitive parameters take the
   * unboxed provider values, and the module's result passes through checkNotNull.
   */
  public static ProductionApi provideProductionApi(ApiModule instance, Context context,
      AppEnvironment appEnvironment, long timeoutMillis, int retries,
      AuthHeaderInterceptor authHeaderInterceptor, Serializer serializer,
      RequestSelectorManager requestSelectorManager, MfaErrorConverter mfaErrorConverter,
      SslModel sslModel, boolean debug, ApiCallTracker apiCallTracker,
      AppHeaderInterceptor appHeaderInterceptor, HttpStatusTracker statusTracker,
      ApiDeprecationTracker deprecationTracker,
      TokenRefreshAuthenticator tokenRefreshAuthenticator, Analytics analytics,
      Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideProductionApi(context, appEnvironment, timeoutMillis, retries, authHeaderInterceptor, serializer, requestSelectorManager, mfaErrorConverter, sslModel, debug, apiCallTracker, appHeaderInterceptor, statusTracker, deprecationTracker, tokenRefreshAuthenticator, analytics, scheduler));
  }
}
