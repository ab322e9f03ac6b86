/*
 * Builds the TamAPI client from fifteen inputs by calling the module's provideTamApi. create
 * stores the holders, and get reads them all on every call. get then hands the values to the
 * static provideTamApi, which returns the module's result through eu.e_2.e. The errorConverter
 * input has the type that TamErrorConverterProvider supplies, and localSource has the type
 * LocalSourceProvider supplies.
 */
package app.provider;

import android.content.Context;

import akamai.AkamaiInterceptor;
import analytics2.Analytics;
import app.api.ApiCallTracker;
import com.valrevan.service.api.TamAPI;
import com.valrevan.service.api.TamErrorConverter;
import app.network.AppHeaderInterceptor;
import app.network.TokenRefreshAuthenticator;
import app.resources2.RequestSelectorManager;
import serialization2.Serializer;
import app.session.AppEnvironment;
import ssl.SslModel;

/**
 * All state is the final fields fixed at construction; get is the only instance method.
 */
public final class TamApiProvider implements eu.c_2<TamAPI> {
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * Unboxed to long in get, so a null here throws before the module runs. retryCount and
   * debugEnabled behave the same way.
   */
  private final eu.f_2<Long> timeoutMillis;

  private final eu.f_2<Integer> retryCount;

  private final eu.f_2<Serializer> tokenStore;

  private final eu.f_2<RequestSelectorManager> sessionManager;

  /**
   * Holds a TamErrorConverter, the type TamErrorConverterProvider's get returns.
   */
  private final eu.f_2<TamErrorConverter> errorConverter;

  private final eu.f_2<SslModel> clock;

  private final eu.f_2<Boolean> debugEnabled;

  /**
   * Holds an ApiCallTracker under the name networkInterceptor.
   */
  private final eu.f_2<ApiCallTracker> networkInterceptor;

  private final eu.f_2<Analytics> preferences;

  private final eu.f_2<fu.u_2> accountSource;

  /**
   * In this class localSource, apiKeys and headers come after accountSource. ApigeeApiProvider
   * places the first two before its trackers and headers. Keep the order of provideTamApi's
   * parameters, not the other providers', when editing calls here.
   */
  private final eu.f_2<AkamaiInterceptor> localSource;

  private final eu.f_2<AppHeaderInterceptor> apiKeys;

  private final eu.f_2<TokenRefreshAuthenticator> headers;

  /**
   * Private, so only create builds instances. It reads no holder.
   */
  private TamApiProvider(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<TamErrorConverter> errorConverter, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<ApiCallTracker> networkInterceptor,
      eu.f_2<Analytics> preferences, eu.f_2<fu.u_2> accountSource,
      eu.f_2<AkamaiInterceptor> localSource, eu.f_2<AppHeaderInterceptor> apiKeys,
      eu.f_2<TokenRefreshAuthenticator> headers) {
    this.module = module;
    this.context = context;
    this.config = config;
    this.timeoutMillis = timeoutMillis;
    this.retryCount = retryCount;
    this.tokenStore = tokenStore;
    this.sessionManager = sessionManager;
    this.errorConverter = errorConverter;
    this.clock = clock;
    this.debugEnabled = debugEnabled;
    this.networkInterceptor = networkInterceptor;
    this.preferences = preferences;
    this.accountSource = accountSource;
    this.localSource = localSource;
    this.apiKeys = apiKeys;
    this.headers = headers;
  }

  @Override
  public TamAPI get() {
    // Arguments are evaluated left to right, so holders are read in this order. A throw from one
    // stops the later reads and the module call.
    return provideTamApi(module, context.get(), config.get(), timeoutMillis.get(), retryCount.get(), tokenStore.get(), sessionManager.get(), errorConverter.get(), clock.get(), debugEnabled.get(), networkInterceptor.get(), preferences.get(), accountSource.get(), localSource.get(), apiKeys.get(), headers.get());
  }

  /**
   * Forwards its sixteen arguments to the constructor in the same positions.
   */
  public static TamApiProvider create(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<TamErrorConverter> errorConverter, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<ApiCallTracker> networkInterceptor,
      eu.f_2<Analytics> preferences, eu.f_2<fu.u_2> accountSource,
      eu.f_2<AkamaiInterceptor> localSource, eu.f_2<AppHeaderInterceptor> apiKeys,
      eu.f_2<TokenRefreshAuthenticator> headers) {
    return new TamApiProvider(module, context, config, timeoutMillis, retryCount, tokenStore, sessionManager, errorConverter, clock, debugEnabled, networkInterceptor, preferences, accountSource, localSource, apiKeys, headers);
  }

  public static TamAPI provideTamApi(ApiModule instance, Context context, AppEnvironment config,
      long timeoutMillis, int retryCount, Serializer tokenStore,
      RequestSelectorManager sessionManager, TamErrorConverter errorConverter, SslModel clock,
      boolean debugEnabled, ApiCallTracker networkInterceptor, Analytics preferences,
      fu.u_2 accountSource, AkamaiInterceptor localSource, AppHeaderInterceptor apiKeys,
      TokenRefreshAuthenticator headers) {
    // The module receives the fifteen values without the module itself, in the order listed here.
    return eu.e_2.e(instance.provideTamApi(context, config, timeoutMillis, retryCount, tokenStore, sessionManager, errorConverter, clock, debugEnabled, networkInterceptor, preferences, accountSource, localSource, apiKeys, headers));
  }
}
