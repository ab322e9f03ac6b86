/*
 * Produces an AppHeaderInterceptor by passing a Context, an AppEnvironment and a
 * TargetRouteManager, each obtained afresh from its eu.f_2 on every get(), to
 * ApiModule.provideCommonServiceInterceptor, and returns the eu.e_2.e result. The same type fills
 * the errorHandler slot of the two channel API providers and the deviceInfo slot of
 * ExtendedChannelProvider.
 */
package app.provider;

import android.content.Context;

import app.session.AppEnvironment;
import app.targetroute.TargetRouteManager;
import app.network.AppHeaderInterceptor;

public final class ContextServiceProvider implements eu.c_2<AppHeaderInterceptor> {
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<AppEnvironment> config;

  /**
   * Despite its name, this field yields the TargetRouteManager.
   */
  private final eu.f_2<TargetRouteManager> dataStore;

  private ContextServiceProvider(
      ApiModule module,
      eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config,
      eu.f_2<TargetRouteManager> dataStore) {
    this.module = module;
    this.context = context;
    this.config = config;
    this.dataStore = dataStore;
  }

  /**
   * Resolves context, config and dataStore in that order. A throw stops the remaining lookups and
   * the module call.
   */
  @Override public AppHeaderInterceptor get() {
    return provideCommonServiceInterceptor(module, context.get(), config.get(), dataStore.get());
  }

  public static ContextServiceProvider create(
      ApiModule module,
      eu.f_2<Context> context,
      eu.f_2<AppEnvironment> config,
      eu.f_2<TargetRouteManager> dataStore) {
    return new ContextServiceProvider(module, context, config, dataStore);
  }

  public static AppHeaderInterceptor provideCommonServiceInterceptor(
      ApiModule module,
      Context context,
      AppEnvironment config,
      TargetRouteManager dataStore) {
    return eu.e_2.e(module.provideCommonServiceInterceptor(context, config, dataStore));
  }
}
