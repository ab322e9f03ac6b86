/*
 * Builds the ThreeFaApi client from nineteen inputs by calling the module's provideThreeFaApi.
 * Compared with ApigeeApiProvider, it adds an AppRepositoryInterceptor and an MfaErrorConverter.
 * It takes an NtbTokenAuthenticator where Apigee takes a TokenRefreshAuthenticator, and takes no
 * MacServiceErrorConverter2. create stores the holders, and get reads every one on each call. get
 * passes the values through the static provideThreeFaApi, which returns the module's result
 * through eu.e_2.e.
 */
package app.provider;

import android.content.Context;

import akamai.AkamaiInterceptor;
import analytics2.Analytics;
import app.api.ApiCallTracker;
import com.valrevan.service.api.ThreeFaApi;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;
import app.network.AppHeaderInterceptor;
import app.network.AppRepositoryInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.NtbTokenAuthenticator;
import app.resources2.RequestSelectorManager;
import serialization2.Serializer;
import serviceerror.MfaErrorConverter;
import app.session.AppEnvironment;
import ssl.SslModel;

/**
 * All state is the final fields fixed at construction; get is the only instance method.
 */
public final class ThreeFaApiProvider implements eu.c_2<ThreeFaApi> {
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * Unboxed to long in get, so a null value throws a NullPointerException there. retryCount and
   * debugEnabled follow the same rule.
   */
  private final eu.f_2<Long> timeoutMillis;

  private final eu.f_2<Integer> retryCount;

  /**
   * Holds an AuthHeaderInterceptor under the name clientConfig, the type ClientConfigProvider
   * returns.
   */
  private final eu.f_2<AuthHeaderInterceptor> clientConfig;

  /**
   * Holds an AppRepositoryInterceptor under the name trackerConfig, the type TrackerConfigProvider
   * returns. It sits directly after clientConfig in every argument list.
   */
  private final eu.f_2<AppRepositoryInterceptor> trackerConfig;

  private final eu.f_2<Serializer> tokenStore;

  private final eu.f_2<RequestSelectorManager> sessionManager;

  /**
   * Holds an MfaErrorConverter under the name cookieStore. It takes the slot that
   * ApigeeApiProvider gives its MacServiceErrorConverter2.
   */
  private final eu.f_2<MfaErrorConverter> cookieStore;

  private final eu.f_2<SslModel> clock;

  private final eu.f_2<Boolean> debugEnabled;

  private final eu.f_2<ApiCallTracker> networkInterceptor;

  /**
   * Holds an AkamaiInterceptor, the type LocalSourceProvider supplies.
   */
  private final eu.f_2<AkamaiInterceptor> localSource;

  private final eu.f_2<AppHeaderInterceptor> apiKeys;

  private final eu.f_2<HttpStatusTracker> httpStatusTracker;

  private final eu.f_2<ApiDeprecationTracker> apiDeprecationTracker;

  /**
   * Holds an NtbTokenAuthenticator under the name endpoints. It comes just before preferences,
   * where ApigeeApiProvider puts its authenticator.
   */
  private final eu.f_2<NtbTokenAuthenticator> endpoints;

  private final eu.f_2<Analytics> preferences;

  private final eu.f_2<fu.u_2> accountSource;

  /**
   * Private, so only create builds instances. It keeps the holders and reads none of them.
   */
  private ThreeFaApiProvider(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<AuthHeaderInterceptor> clientConfig,
      eu.f_2<AppRepositoryInterceptor> trackerConfig, eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<MfaErrorConverter> cookieStore, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<ApiCallTracker> networkInterceptor,
      eu.f_2<AkamaiInterceptor> localSource, eu.f_2<AppHeaderInterceptor> apiKeys,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<NtbTokenAuthenticator> endpoints, eu.f_2<Analytics> preferences,
      eu.f_2<fu.u_2> accountSource) {
    this.module = module;
    this.context = context;
    this.config = config;
    this.timeoutMillis = timeoutMillis;
    this.retryCount = retryCount;
    this.clientConfig = clientConfig;
    this.trackerConfig = trackerConfig;
    this.tokenStore = tokenStore;
    this.sessionManager = sessionManager;
    this.cookieStore = cookieStore;
    this.clock = clock;
    this.debugEnabled = debugEnabled;
    this.networkInterceptor = networkInterceptor;
    this.localSource = localSource;
    this.apiKeys = apiKeys;
    this.httpStatusTracker = httpStatusTracker;
    this.apiDeprecationTracker = apiDeprecationTracker;
    this.endpoints = endpoints;
    this.preferences = preferences;
    this.accountSource = accountSource;
  }

  @Override
  public ThreeFaApi get() {
    // Java reads the holders left to right, once each per call. An exception from any one leaves
    // the rest unread and builds no client.
    return provideThreeFaApi(module, context.get(), config.get(), timeoutMillis.get(), retryCount.get(), clientConfig.get(), trackerConfig.get(), tokenStore.get(), sessionManager.get(), cookieStore.get(), clock.get(), debugEnabled.get(), networkInterceptor.get(), localSource.get(), apiKeys.get(), httpStatusTracker.get(), apiDeprecationTracker.get(), endpoints.get(), preferences.get(), accountSource.get());
  }

  /**
   * Forwards its twenty arguments to the constructor in the same order. An added input must be
   * placed at the same position here, in the constructor, in get and in both static calls.
   */
  public static ThreeFaApiProvider create(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<AuthHeaderInterceptor> clientConfig,
      eu.f_2<AppRepositoryInterceptor> trackerConfig, eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<MfaErrorConverter> cookieStore, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<ApiCallTracker> networkInterceptor,
      eu.f_2<AkamaiInterceptor> localSource, eu.f_2<AppHeaderInterceptor> apiKeys,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<NtbTokenAuthenticator> endpoints, eu.f_2<Analytics> preferences,
      eu.f_2<fu.u_2> accountSource) {
    return new ThreeFaApiProvider(module, context, config, timeoutMillis, retryCount, clientConfig, trackerConfig, tokenStore, sessionManager, cookieStore, clock, debugEnabled, networkInterceptor, localSource, apiKeys, httpStatusTracker, apiDeprecationTracker, endpoints, preferences, accountSource);
  }

  /**
   * Static path for callers with plain values already in hand; the primitive parameters cannot be
   * null here.
   */
  public static ThreeFaApi provideThreeFaApi(ApiModule instance, Context context,
      AppEnvironment config, long timeoutMillis, int retryCount, AuthHeaderInterceptor clientConfig,
      AppRepositoryInterceptor trackerConfig, Serializer tokenStore,
      RequestSelectorManager sessionManager, MfaErrorConverter cookieStore, SslModel clock,
      boolean debugEnabled, ApiCallTracker networkInterceptor, AkamaiInterceptor localSource,
      AppHeaderInterceptor apiKeys, HttpStatusTracker httpStatusTracker,
      ApiDeprecationTracker apiDeprecationTracker, NtbTokenAuthenticator endpoints,
      Analytics preferences, fu.u_2 accountSource) {
    // The module method takes the nineteen values without the module itself, in this order.
    return eu.e_2.e(instance.provideThreeFaApi(context, config, timeoutMillis, retryCount, clientConfig, trackerConfig, tokenStore, sessionManager, cookieStore, clock, debugEnabled, networkInterceptor, localSource, apiKeys, httpStatusTracker, apiDeprecationTracker, endpoints, preferences, accountSource));
  }
}
