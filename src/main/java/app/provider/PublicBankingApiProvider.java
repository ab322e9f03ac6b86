/*
 * Builds the ValrevanBankingOnlinePublicAPI client from ten inputs by calling the module's
 * provideValrevanBankingOnlinePublicApi. Unlike AemContentApiProvider, it takes no
 * TokenRefreshAuthenticator. As a result, clock directly follows sessionManager in every argument
 * list here. create stores the holders; get reads them all on each call and passes the values
 * through the static providePublicBankingApi.
 */
package app.provider;

import android.content.Context;

import analytics2.Analytics;
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI;
import app.resources2.RequestSelectorManager;
import serialization2.Serializer;
import app.session.AppEnvironment;
import ssl.SslModel;

public final class PublicBankingApiProvider implements eu.c_2<ValrevanBankingOnlinePublicAPI> {
  /**
   * The module that does the real construction; this class only forwards to it.
   */
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * Unboxed to long in get, so a null value throws a NullPointerException there. retryCount and
   * debugEnabled have the same rule.
   */
  private final eu.f_2<Long> timeoutMillis;

  private final eu.f_2<Integer> retryCount;

  private final eu.f_2<Serializer> tokenStore;

  private final eu.f_2<RequestSelectorManager> sessionManager;

  /**
   * Holds an SslModel under the name clock.
   */
  private final eu.f_2<SslModel> clock;

  private final eu.f_2<Boolean> debugEnabled;

  private final eu.f_2<Analytics> preferences;

  private final eu.f_2<fu.u_2> accountSource;

  /**
   * Private, so only create builds instances. It stores the holders without reading them.
   */
  private PublicBankingApiProvider(ApiModule module, eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config, eu.f_2<Long> timeoutMillis,
      eu.f_2<Integer> retryCount, eu.f_2<Serializer> tokenStore,
      eu.f_2<RequestSelectorManager> sessionManager, eu.f_2<SslModel> clock,
      eu.f_2<Boolean> debugEnabled, eu.f_2<Analytics> preferences,
      eu.f_2<fu.u_2> accountSource) {
    this.module = module;
    this.context = context;
    this.config = config;
    this.timeoutMillis = timeoutMillis;
    this.retryCount = retryCount;
    this.tokenStore = tokenStore;
    this.sessionManager = sessionManager;
    this.clock = clock;
    this.debugEnabled = debugEnabled;
    this.preferences = preferences;
    this.accountSource = accountSource;
  }

  @Override
  public ValrevanBankingOnlinePublicAPI get() {
    // Holders are read left to right in field order. An exception from one leaves the later ones
    // unread and no client is built.
    return providePublicBankingApi(module, context.get(), config.get(), timeoutMillis.get(), retryCount.get(), tokenStore.get(), sessionManager.get(), clock.get(), debugEnabled.get(), preferences.get(), accountSource.get());
  }

  /**
   * Forwards its eleven arguments to the constructor in the same order.
   */
  public static PublicBankingApiProvider create(ApiModule module,
      eu.f_2<Context> context, eu.f_2<AppEnvironment> config,
      eu.f_2<Long> timeoutMillis, eu.f_2<Integer> retryCount,
      eu.f_2<Serializer> tokenStore, eu.f_2<RequestSelectorManager> sessionManager,
      eu.f_2<SslModel> clock, eu.f_2<Boolean> debugEnabled,
      eu.f_2<Analytics> preferences, eu.f_2<fu.u_2> accountSource) {
    return new PublicBankingApiProvider(module, context, config, timeoutMillis, retryCount, tokenStore, sessionManager, clock, debugEnabled, preferences, accountSource);
  }

  public static ValrevanBankingOnlinePublicAPI providePublicBankingApi(ApiModule instance,
      Context context, AppEnvironment config, long timeoutMillis, int retryCount,
      Serializer tokenStore, RequestSelectorManager sessionManager, SslModel clock,
      boolean debugEnabled, Analytics preferences, fu.u_2 accountSource) {
    // The module's result passes through eu.e_2.e before it is returned as the public banking
    // client.
    return eu.e_2.e(instance.provideValrevanBankingOnlinePublicApi(context, config, timeoutMillis, retryCount, tokenStore, sessionManager, clock, debugEnabled, preferences, accountSource));
  }
}
