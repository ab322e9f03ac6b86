/*
 * Builds the AemContentAPI client by collecting eleven inputs and passing them, with the
 * ApiModule, to the module's own factory method. create only stores the module and the holders; no
 * holder is read until get runs. Each get call reads every holder again and sends the plain values
 * through the static provideAemContentApi. Callers that already hold the plain values can call
 * that static method directly and skip the holders.
 */
package app.provider;

import android.content.Context;

import analytics2.Analytics;
import com.valrevan.service.api.AemContentAPI;
import app.network.TokenRefreshAuthenticator;
import app.resources2.RequestSelectorManager;
import serialization2.Serializer;
import app.session.AppEnvironment;
import ssl.SslModel;

public final class AemContentApiProvider implements eu.c_2<AemContentAPI> {
  /**
   * The module whose provideAemContentApi builds the client; this class adds no logic of its own
   * around that call.
   */
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * get unboxes this Long into the long parameter of provideAemContentApi, so a null from this
   * holder throws a NullPointerException before the module is reached. retryCount and debugEnabled
   * are unboxed the same way.
   */
  private final eu.f_2<Long> timeoutMillis;

  private final eu.f_2<Integer> retryCount;

  private final eu.f_2<Serializer> tokenStore;

  private final eu.f_2<RequestSelectorManager> sessionManager;

  /**
   * Holds a TokenRefreshAuthenticator under the name headers. It is passed as the seventh value
   * after the module.
   */
  private final eu.f_2<TokenRefreshAuthenticator> headers;

  private final eu.f_2<SslModel> clock;

  private final eu.f_2<Boolean> debugEnabled;

  private final eu.f_2<Analytics> preferences;

  private final eu.f_2<fu.u_2> accountSource;

  /**
   * Private, so instances come only from create. It stores references only and reads no holder.
   */
  private AemContentApiProvider(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<TokenRefreshAuthenticator> headers, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<Analytics> preferences,
      eu.f_2<fu.u_2> accountSource) {
    this.module = module;
    this.context = context;
    this.config = config;
    this.timeoutMillis = timeoutMillis;
    this.retryCount = retryCount;
    this.tokenStore = tokenStore;
    this.sessionManager = sessionManager;
    this.headers = headers;
    this.clock = clock;
    this.debugEnabled = debugEnabled;
    this.preferences = preferences;
    this.accountSource = accountSource;
  }

  @Override
  public AemContentAPI get() {
    // Java evaluates arguments left to right, so the holders are read in field order. If one
    // throws, the later ones are never read and no client is built.
    return provideAemContentApi(module, context.get(), config.get(), timeoutMillis.get(), retryCount.get(), tokenStore.get(), sessionManager.get(), headers.get(), clock.get(), debugEnabled.get(), preferences.get(), accountSource.get());
  }

  /**
   * Forwards its twelve arguments to the private constructor in the same order.
   */
  public static AemContentApiProvider create(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<TokenRefreshAuthenticator> headers, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<Analytics> preferences,
      eu.f_2<fu.u_2> accountSource) {
    return new AemContentApiProvider(module, context, config, timeoutMillis, retryCount, tokenStore, sessionManager, headers, clock, debugEnabled, preferences, accountSource);
  }

  public static AemContentAPI provideAemContentApi(ApiModule instance, Context context,
      AppEnvironment config, long timeoutMillis, int retryCount, Serializer tokenStore,
      RequestSelectorManager sessionManager, TokenRefreshAuthenticator headers, SslModel clock,
      boolean debugEnabled, Analytics preferences, fu.u_2 accountSource) {
    // The module's result passes through eu.e_2.e before it is returned. The arguments reach the
    // module method in the order they arrive here.
    return eu.e_2.e(instance.provideAemContentApi(context, config, timeoutMillis, retryCount, tokenStore, sessionManager, headers, clock, debugEnabled, preferences, accountSource));
  }
}
