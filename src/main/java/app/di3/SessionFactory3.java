/*
 * Yields a FeatureFlags from AppLevelModule.provideFeatureFlagManager, given an AnalyticsService
 * and a Serializer. create stores the module and both f_2 sources; get resolves them and routes
 * through the static provideSession. FeatureFlags is an input to several other factories here,
 * including the payee, payment and onboarding ones.
 */
package app.di3;

import app.analytics6.AnalyticsService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;
import serialization2.Serializer;

public final class SessionFactory3 implements c_2<FeatureFlags> {
  private final AppLevelModule module;

  /**
   * Supplies the AnalyticsService, passed first, whatever the name says.
   */
  private final f_2<AnalyticsService> tokenProvider;

  /**
   * Supplies the Serializer, passed second.
   */
  private final f_2<Serializer> deviceProvider;

  private SessionFactory3(AppLevelModule module, f_2<AnalyticsService> tokenProvider,
      f_2<Serializer> deviceProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
    this.deviceProvider = deviceProvider;
  }

  public static SessionFactory3 create(AppLevelModule module,
      f_2<AnalyticsService> tokenProvider, f_2<Serializer> deviceProvider) {
    return new SessionFactory3(module, 
        tokenProvider, deviceProvider);
  }

  public static FeatureFlags provideSession(AppLevelModule module, AnalyticsService profileService,
      Serializer serializer) {
    return e_2.e(module.provideFeatureFlagManager(profileService, serializer));
  }

  @Override
  public FeatureFlags get() {
    // Both inputs are resolved on each call.
    return provideSession(module, tokenProvider.get(), deviceProvider.get());
  }
}
