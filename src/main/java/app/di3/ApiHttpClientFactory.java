/*
 * Produces ApiDeprecationTrackerImpl instances, not HTTP clients as the names suggest. On every
 * get() it passes a FeatureFlags value to AppModule3.provideApiDeprecationManager.
 */
package app.di3;

import app.core.FeatureFlags;
import api.deprecation.ApiDeprecationTrackerImpl;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ApiHttpClientFactory implements c_2<ApiDeprecationTrackerImpl> {
  private final AppModule3 component;

  private final f_2<FeatureFlags> sessionProvider;

  private ApiHttpClientFactory(AppModule3 component,
      f_2<FeatureFlags> sessionProvider) {
    this.component = component;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ApiDeprecationTrackerImpl get() {
    return provideApiHttpClient(component, sessionProvider.get());
  }

  public static ApiHttpClientFactory create(AppModule3 component,
      f_2<FeatureFlags> sessionProvider) {
    return new ApiHttpClientFactory(component, sessionProvider);
  }

  public static ApiDeprecationTrackerImpl provideApiHttpClient(AppModule3 instance,
      FeatureFlags sessionRepository) {
    // Lets callers supply FeatureFlags directly; the module's result goes through e_2.e, as in the
    // other factories here.
    return e_2.e(instance.provideApiDeprecationManager(sessionRepository));
  }
}
