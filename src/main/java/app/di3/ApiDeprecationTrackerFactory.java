/*
 * Exposes an ApiDeprecationTracker by handing an ApiDeprecationTrackerImpl to
 * AppModule3.provideApiDeprecationTracker; the Impl is taken from an f_2 holder on each get().
 * ApiHttpClientFactory in this package also yields ApiDeprecationTrackerImpl values.
 */
package app.di3;

import api.deprecation.ApiDeprecationTrackerImpl;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ApiDeprecationTrackerFactory implements c_2<ApiDeprecationTracker> {
  private final AppModule3 component;

  /**
   * Despite its name, this holder supplies ApiDeprecationTrackerImpl values.
   */
  private final f_2<ApiDeprecationTrackerImpl> apiHttpClientProvider;

  private ApiDeprecationTrackerFactory(AppModule3 component,
      f_2<ApiDeprecationTrackerImpl> apiHttpClientProvider) {
    this.component = component;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public ApiDeprecationTracker get() {
    return provideApiDeprecationTracker(component, apiHttpClientProvider.get());
  }

  public static ApiDeprecationTrackerFactory create(AppModule3 component,
      f_2<ApiDeprecationTrackerImpl> apiHttpClientProvider) {
    return new ApiDeprecationTrackerFactory(component, apiHttpClientProvider);
  }

  public static ApiDeprecationTracker provideApiDeprecationTracker(AppModule3 instance,
      ApiDeprecationTrackerImpl apiHttpClient) {
    return e_2.e(instance.provideApiDeprecationTracker(apiHttpClient));
  }
}
