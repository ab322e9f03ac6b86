/*
 * Produces an AkamaiInterceptor by passing a Context, an Analytics and a FeatureFlags to the
 * module's provideAkamaiInterceptor. The three holders are read each time get runs, in that order.
 * The result is returned through eu.e_2.e, and its type matches the localSource input of the
 * Apigee, Tam and ThreeFa providers.
 */
package app.provider;

import android.content.Context;

import akamai.AkamaiInterceptor;
import analytics2.Analytics;
import app.core.FeatureFlags;

public final class LocalSourceProvider implements eu.c_2<AkamaiInterceptor> {
  private final ApiModule module;

  private final eu.f_2<Context> context;

  private final eu.f_2<Analytics> preferences;

  /**
   * Holds FeatureFlags under the name storageConfig. It becomes the third argument of
   * provideAkamaiInterceptor.
   */
  private final eu.f_2<FeatureFlags> storageConfig;

  private LocalSourceProvider(ApiModule module, eu.f_2<Context> context,
      eu.f_2<Analytics> preferences, eu.f_2<FeatureFlags> storageConfig) {
    this.module = module;
    this.context = context;
    this.preferences = preferences;
    this.storageConfig = storageConfig;
  }

  @Override
  public AkamaiInterceptor get() {
    // Each call reads all three holders again; nothing is cached in this class.
    return provideLocalSource(module, context.get(), preferences.get(), storageConfig.get());
  }

  public static LocalSourceProvider create(ApiModule module, eu.f_2<Context> context,
      eu.f_2<Analytics> preferences, eu.f_2<FeatureFlags> storageConfig) {
    return new LocalSourceProvider(module, context, preferences, storageConfig);
  }

  public static AkamaiInterceptor provideLocalSource(ApiModule instance, Context context,
      Analytics preferences, FeatureFlags storageConfig) {
    // Arguments keep the order of the module method: context, then preferences, then
    // storageConfig.
    return eu.e_2.e(instance.provideAkamaiInterceptor(context, preferences, storageConfig));
  }
}
