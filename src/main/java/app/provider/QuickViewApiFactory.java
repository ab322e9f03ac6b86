package app.provider;

import android.content.Context;

import app.api.ApiCallTracker;
import app.network.AppHeaderInterceptor;
import app.network.AuthHeaderInterceptor2;
import app.network.QuickViewTokenAuthenticator;
import app.resources2.RequestSelectorManager;
import app.session.AppEnvironment;
import analytics2.Analytics;
import serviceerror.MfaErrorConverter;
import serialization2.Serializer;
import ssl.SslModel;
import fu.Scheduler;

import com.valrevan.service.api.quickview.QuickViewServicesAPI;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

/**
 * Builds the QuickViewServicesAPI through ApiModule.provideQuickViewServicesApi from fifteen
 * inputs, each held as a provider. get() reads them all and calls the static
 * provideQuickViewServices, which forwards them unchanged to the module. Compared with
 * ProductionApiFactory, the header interceptor is an AuthHeaderInterceptor2, the authenticator is
 * a QuickViewTokenAuthenticator, and there is no HttpStatusTracker or ApiDeprecationTracker.
 * AuthHeaderInterceptor2 is the type QuickViewServicesFactory produces.
 */
public final class QuickViewApiFactory implements Factory<QuickViewServicesAPI> {
  private final ApiModule module;

  private final Provider2<Context> context;

  private final Provider2<AppEnvironment> configProvider;

  /**
   * The Long from this provider is unboxed to long in get(), so a null value throws
   * NullPointerException before the module is called.
   */
  private final Provider2<Long> timeoutMillisProvider;

  /**
   * Unboxed to int, so a null fails the same way as the timeout.
   */
  private final Provider2<Integer> retriesProvider;

  /**
   * Supplies the AuthHeaderInterceptor2 that the module receives fifth, in the slot where the
   * other API factories pass an AuthHeaderInterceptor.
   */
  private final Provider2<AuthHeaderInterceptor2> servicesConfigProvider;

  private final Provider2<Serializer> interceptorProvider;

  private final Provider2<RequestSelectorManager> storeProvider;

  /**
   * Supplies an MfaErrorConverter, the same converter type ProductionApiFactory uses.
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
   * Supplies the QuickViewTokenAuthenticator, which takes the authenticator slot just before
   * analytics.
   */
  private final Provider2<QuickViewTokenAuthenticator> servicesHeaderProvider;

  private final Provider2<Analytics> sessionProvider;

  private final Provider2<Scheduler> sdkProvider;

  /**
   * Private; instances come only from create, which takes the same sixteen arguments.
   */
  private QuickViewApiFactory(ApiModule module, Provider2<Context> context,
      Provider2<AppEnvironment> configProvider, Provider2<Long> timeoutMillisProvider,
      Provider2<Integer> retriesProvider,
      Provider2<AuthHeaderInterceptor2> servicesConfigProvider,
      Provider2<Serializer> interceptorProvider, Provider2<RequestSelectorManager> storeProvider,
      Provider2<MfaErrorConverter> cacheProvider, Provider2<SslModel> idProvider,
      Provider2<Boolean> debugProvider, Provider2<ApiCallTracker> clientProvider,
      Provider2<AppHeaderInterceptor> headerProvider,
      Provider2<QuickViewTokenAuthenticator> servicesHeaderProvider,
      Provider2<Analytics> sessionProvider, Provider2<Scheduler> sdkProvider) {
    this.module = module;
    this.context = context;
    this.configProvider = configProvider;
    this.timeoutMillisProvider = timeoutMillisProvider;
    this.retriesProvider = retriesProvider;
    this.servicesConfigProvider = servicesConfigProvider;
    this.interceptorProvider = interceptorProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.idProvider = idProvider;
    this.debugProvider = debugProvider;
    this.clientProvider = clientProvider;
    this.headerProvider = headerProvider;
    this.servicesHeaderProvider = servicesHeaderProvider;
    this.sessionProvider = sessionProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public QuickViewServicesAPI get() {
    // Every provider is read again in argument order, and the module is asked on each call;
    // whether a QuickViewServicesAPI is reused is up to the module.
    return provideQuickViewServices(module, context.get(), configProvider.get(), timeoutMillisProvider.get(), retriesProvider.get(), servicesConfigProvider.get(), interceptorProvider.get(), storeProvider.get(), cacheProvider.get(), idProvider.get(), debugProvider.get(), clientProvider.get(), headerProvider.get(), servicesHeaderProvider.get(), sessionProvider.get(), sdkProvider.get());
  }

  public static QuickViewApiFactory create(ApiModule module, Provider2<Context> context,
      Provider2<AppEnvironment> configProvider, Provider2<Long> timeoutMillisProvider,
      Provider2<Integer> retriesProvider,
      Provider2<AuthHeaderInterceptor2> servicesConfigProvider,
      Provider2<Serializer> interceptorProvider, Provider2<RequestSelectorManager> storeProvider,
      Provider2<MfaErrorConverter> cacheProvider, Provider2<SslModel> idProvider,
      Provider2<Boolean> debugProvider, Provider2<ApiCallTracker> clientProvider,
      Provider2<AppHeaderInterceptor> headerProvider,
      Provider2<QuickViewTokenAuthenticator> servicesHeaderProvider,
      Provider2<Analytics> sessionProvider, Provider2<Scheduler> sdkProvider) {
    return new QuickViewApiFactory(module, context, configProvider, timeoutMillisProvider, retriesProvider, servicesConfigProvider, interceptorProvider, storeProvider, cacheProvider, idProvider, debugProvider, clientProvider, headerProvider, servicesHeaderProvider, sessionProvider, sdkProvider);
  }

  /**
   * Static form for callers holding ready values; the primitive parameters take the unboxed
   * provider values, and the module's result passes through checkNotNull.
   */
  public static QuickViewServicesAPI provideQuickViewServices(ApiModule instance, Context context,
      AppEnvironment appEnvironment, long timeoutMillis, int retries,
      AuthHeaderInterceptor2 authHeaderInterceptor, Serializer serializer,
      RequestSelectorManager requestSelectorManager, MfaErrorConverter mfaErrorConverter,
      SslModel sslModel, boolean debug, ApiCallTracker apiCallTracker,
      AppHeaderInterceptor appHeaderInterceptor,
      QuickViewTokenAuthenticator quickViewTokenAuthenticator, Analytics analytics,
      Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideQuickViewServicesApi(context, appEnvironment, timeoutMillis, retries, authHeaderInterceptor, serializer, requestSelectorManager, mfaErrorConverter, sslModel, debug, apiCallTracker, appHeaderInterceptor, quickViewTokenAuthenticator, analytics, scheduler));
  }
}
