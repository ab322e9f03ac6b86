/*
 * Supplies the ApiCallTracker that the three API providers take as tokenProvider. Each get()
 * resolves an Analytics, a Context and a TypedPreferences and passes them to
 * ApiModule.provideNetworkActivitiesInterceptor. It returns that result after eu.e_2.e. Nothing is
 * cached, so every call asks the module again.
 */
package app.provider;

import android.content.Context;

import app.api.ApiCallTracker;
import analytics2.Analytics;
import app.core.TypedPreferences;

public final class UserSessionProvider implements eu.c_2<ApiCallTracker> {
  private final ApiModule module;

  /**
   * Holds the Analytics supplier, whatever the name suggests. It becomes the module's first
   * argument.
   */
  private final eu.f_2<Analytics> sessionStore;

  private final eu.f_2<Context> context;

  private final eu.f_2<TypedPreferences> settings;

  private UserSessionProvider(
      ApiModule module,
      eu.f_2<Analytics> sessionStore,
      eu.f_2<Context> context,
      eu.f_2<TypedPreferences> settings) {
    this.module = module;
    this.sessionStore = sessionStore;
    this.context = context;
    this.settings = settings;
  }

  @Override public ApiCallTracker get() {
    return provideUserSession(module, sessionStore.get(), context.get(), settings.get());
  }

  public static UserSessionProvider create(
      ApiModule module,
      eu.f_2<Analytics> sessionStore,
      eu.f_2<Context> context,
      eu.f_2<TypedPreferences> settings) {
    return new UserSessionProvider(module, sessionStore, context, settings);
  }

  /**
   * Named provideUserSession but delegates to module.provideNetworkActivitiesInterceptor, in the
   * argument order sessionStore, context, settings.
   */
  public static ApiCallTracker provideUserSession(
      ApiModule module,
      Analytics sessionStore,
      Context context,
      TypedPreferences settings) {
    return eu.e_2.e(module.provideNetworkActivitiesInterceptor(sessionStore, context, settings));
  }
}
