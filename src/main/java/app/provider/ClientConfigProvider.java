/*
 * Produces an AuthHeaderInterceptor from a SessionManager, two strings and a Context by delegating
 * to the module's provideRequestInterceptor. The holders are read on every get call in the order
 * appInfo, clientId, apiKey, context. The result passes through eu.e_2.e before it is returned.
 */
package app.provider;

import android.content.Context;

import app.network.AuthHeaderInterceptor;
import app.session.SessionManager;

public final class ClientConfigProvider implements eu.c_2<AuthHeaderInterceptor> {
  private final ApiModule module;

  private final eu.f_2<SessionManager> appInfo;

  /**
   * Read as a plain String. This class does no check of its own, so an empty or null value goes
   * straight to the module.
   */
  private final eu.f_2<String> clientId;

  private final eu.f_2<String> apiKey;

  private final eu.f_2<Context> context;

  private ClientConfigProvider(ApiModule module, eu.f_2<SessionManager> appInfo,
      eu.f_2<String> clientId, eu.f_2<String> apiKey,
      eu.f_2<Context> context) {
    this.module = module;
    this.appInfo = appInfo;
    this.clientId = clientId;
    this.apiKey = apiKey;
    this.context = context;
  }

  @Override
  public AuthHeaderInterceptor get() {
    return provideClientConfig(module, appInfo.get(), clientId.get(), apiKey.get(), context.get());
  }

  public static ClientConfigProvider create(ApiModule module,
      eu.f_2<SessionManager> appInfo, eu.f_2<String> clientId,
      eu.f_2<String> apiKey, eu.f_2<Context> context) {
    return new ClientConfigProvider(module, appInfo, clientId, apiKey, context);
  }

  public static AuthHeaderInterceptor provideClientConfig(ApiModule instance, SessionManager appInfo,
      String clientId, String apiKey, Context context) {
    // The module method called is provideRequestInterceptor, and its result is returned as the
    // AuthHeaderInterceptor.
    return eu.e_2.e(instance.provideRequestInterceptor(appInfo, clientId, apiKey, context));
  }
}
