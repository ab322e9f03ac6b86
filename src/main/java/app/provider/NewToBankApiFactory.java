/*
 * Builds a NewToBankAPI from eighteen dependencies plus the ApiModule. The factory keeps one
 * supplier per dependency. get pulls a value from each supplier in declaration order, unboxing the
 * Long, Integer and Boolean ones to primitives. It passes everything to the static
 * provideNewToBankApi, which calls the module's provideNewToBankApi and returns that result after
 * handing it to eu.e_2.e. Instances come only from create, because the constructor is private.
 */
package app.provider;

import android.content.Context;

import com.valrevan.service.api.NewToBankAPI;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;

import app.session.AppEnvironment;
import app.network.AuthHeaderInterceptor;
import app.network.AppHeaderInterceptor;
import app.network.TokenRefreshAuthenticator;
import app.api.ApiCallTracker;
import app.errors3.MacServiceErrorConverter2;
import app.resources2.RequestSelectorManager;
import serialization2.Serializer;
import analytics2.Analytics;
import akamai.AkamaiInterceptor;
import ssl.SslModel;

public final class NewToBankApiFactory implements eu.c_2<NewToBankAPI> {
  /**
   * Held directly rather than through a supplier, so every get uses this same ApiModule instance.
   */
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> appEnvironment;

  /**
   * Unboxed into the long timeout argument in get; a null from this supplier makes get throw
   * NullPointerException before the module is reached.
   */
  private final eu.f_2<Long> timeout;

  /**
   * Unboxed into the int retryLimit argument in get, with the same NullPointerException on a null
   * value.
   */
  private final eu.f_2<Integer> retryLimit;

  private final eu.f_2<AuthHeaderInterceptor> authHeaderInterceptor;

  private final eu.f_2<Serializer> serializer;

  private final eu.f_2<RequestSelectorManager> requestSelectorManager;

  private final eu.f_2<MacServiceErrorConverter2> serviceErrorConverter;

  private final eu.f_2<SslModel> sslModel;

  /**
   * Unboxed into a boolean in get, so this supplier must not yield null.
   */
  private final eu.f_2<Boolean> legacyModeEnabled;

  private final eu.f_2<ApiCallTracker> apiCallTracker;

  private final eu.f_2<AppHeaderInterceptor> appHeaderInterceptor;

  private final eu.f_2<HttpStatusTracker> httpStatusTracker;

  private final eu.f_2<ApiDeprecationTracker> apiDeprecationTracker;

  private final eu.f_2<TokenRefreshAuthenticator> tokenRefreshAuthenticator;

  private final eu.f_2<AkamaiInterceptor> akamaiInterceptor;

  private final eu.f_2<Analytics> analytics;

  private final eu.f_2<fu.u_2> scheduler;

  /**
   * Only stores the suppliers without calling any of them, so no dependency is resolved until get
   * runs.
   */
  private NewToBankApiFactory(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> appEnvironment, eu.f_2<Long> timeout,
      eu.f_2<Integer> retryLimit, eu.f_2<AuthHeaderInterceptor> authHeaderInterceptor,
      eu.f_2<Serializer> serializer, eu.f_2<RequestSelectorManager> requestSelectorManager,
      eu.f_2<MacServiceErrorConverter2> serviceErrorConverter, eu.f_2<SslModel> sslModel,
      eu.f_2<Boolean> legacyModeEnabled, eu.f_2<ApiCallTracker> apiCallTracker,
      eu.f_2<AppHeaderInterceptor> appHeaderInterceptor,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<TokenRefreshAuthenticator> tokenRefreshAuthenticator,
      eu.f_2<AkamaiInterceptor> akamaiInterceptor, eu.f_2<Analytics> analytics,
      eu.f_2<fu.u_2> scheduler) {
    this.module = module;
    this.context = context;
    this.appEnvironment = appEnvironment;
    this.timeout = timeout;
    this.retryLimit = retryLimit;
    this.authHeaderInterceptor = authHeaderInterceptor;
    this.serializer = serializer;
    this.requestSelectorManager = requestSelectorManager;
    this.serviceErrorConverter = serviceErrorConverter;
    this.sslModel = sslModel;
    this.legacyModeEnabled = legacyModeEnabled;
    this.apiCallTracker = apiCallTracker;
    this.appHeaderInterceptor = appHeaderInterceptor;
    this.httpStatusTracker = httpStatusTracker;
    this.apiDeprecationTracker = apiDeprecationTracker;
    this.tokenRefreshAuthenticator = tokenRefreshAuthenticator;
    this.akamaiInterceptor = akamaiInterceptor;
    this.analytics = analytics;
    this.scheduler = scheduler;
  }

  /**
   * Arguments pass to the constructor in the same order. Each supplier parameter has its own
   * invariant generic type, so a misordered call fails to compile instead of silently swapping two
   * dependencies.
   */
  public static NewToBankApiFactory create(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> appEnvironment, eu.f_2<Long> timeout,
      eu.f_2<Integer> retryLimit, eu.f_2<AuthHeaderInterceptor> authHeaderInterceptor,
      eu.f_2<Serializer> serializer, eu.f_2<RequestSelectorManager> requestSelectorManager,
      eu.f_2<MacServiceErrorConverter2> serviceErrorConverter, eu.f_2<SslModel> sslModel,
      eu.f_2<Boolean> legacyModeEnabled, eu.f_2<ApiCallTracker> apiCallTracker,
      eu.f_2<AppHeaderInterceptor> appHeaderInterceptor,
      eu.f_2<HttpStatusTracker> httpStatusTracker,
      eu.f_2<ApiDeprecationTracker> apiDeprecationTracker,
      eu.f_2<TokenRefreshAuthenticator> tokenRefreshAuthenticator,
      eu.f_2<AkamaiInterceptor> akamaiInterceptor, eu.f_2<Analytics> analytics,
      eu.f_2<fu.u_2> scheduler) {
    return new NewToBankApiFactory(module, context, appEnvironment, timeout, retryLimit, authHeaderInterceptor, serializer, requestSelectorManager, serviceErrorConverter, sslModel, legacyModeEnabled, apiCallTracker, appHeaderInterceptor, httpStatusTracker, apiDeprecationTracker, tokenRefreshAuthenticator, akamaiInterceptor, analytics, scheduler);
  }

  /**
   * Builds nothing itself: it forwards all eighteen resolved values, in the same order as the
   * module's provideNewToBankApi, and returns the module's result after handing it to eu.e_2.e. A
   * direct caller passes primitives, so the unboxing rules in get do not apply here.
   */
  public static NewToBankAPI provideNewToBankApi(ApiModule instance, Context context,
      AppEnvironment appEnvironment, long timeout, int retryLimit,
      AuthHeaderInterceptor authHeaderInterceptor, Serializer serializer,
      RequestSelectorManager requestSelectorManager,
      MacServiceErrorConverter2 serviceErrorConverter, SslModel sslModel,
      boolean legacyModeEnabled, ApiCallTracker apiCallTracker,
      AppHeaderInterceptor appHeaderInterceptor, HttpStatusTracker httpStatusTracker,
      ApiDeprecationTracker apiDeprecationTracker,
      TokenRefreshAuthenticator tokenRefreshAuthenticator, AkamaiInterceptor akamaiInterceptor,
      Analytics analytics, fu.u_2 scheduler) {
    return eu.e_2.e(instance.provideNewToBankApi(context, appEnvironment, timeout, retryLimit, authHeaderInterceptor, serializer, requestSelectorManager, serviceErrorConverter, sslModel, legacyModeEnabled, apiCallTracker, appHeaderInterceptor, httpStatusTracker, apiDeprecationTracker, tokenRefreshAuthenticator, akamaiInterceptor, analytics, scheduler));
  }

  @Override
  public NewToBankAPI get() {
    // Each call reads every supplier once, left to right, before the module is called. A supplier
    // that throws stops the build there. Nothing is cached in this class, so repeated calls go
    // back to the module each time.
    return provideNewToBankApi(module, context.get(), appEnvironment.get(), timeout.get(), retryLimit.get(), authHeaderInterceptor.get(), serializer.get(), requestSelectorManager.get(), serviceErrorConverter.get(), sslModel.get(), legacyModeEnabled.get(), apiCallTracker.get(), appHeaderInterceptor.get(), httpStatusTracker.get(), apiDeprecationTracker.get(), tokenRefreshAuthenticator.get(), akamaiInterceptor.get(), analytics.get(), scheduler.get());
  }
}
