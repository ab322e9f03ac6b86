/*
 * Builds a PermissionsService by calling ServiceModule.createPermissionsService with a
 * ChannelServicesAPI and an Analytics. get() reads both stored sources, the API first, and calls
 * the static providePermissionsService, which returns the module's result after eu.e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.permission.PermissionsService;

import analytics2.Analytics;

public final class PermissionsServiceFactory implements eu.c_2<PermissionsService> {
  private final ServiceModule module;

  private final eu.f_2<ChannelServicesAPI> apiProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private PermissionsServiceFactory(ServiceModule module,
      eu.f_2<ChannelServicesAPI> apiProvider, eu.f_2<Analytics> analyticsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static PermissionsServiceFactory create(ServiceModule module,
      eu.f_2<ChannelServicesAPI> apiProvider, eu.f_2<Analytics> analyticsProvider) {
    return new PermissionsServiceFactory(module, apiProvider, analyticsProvider);
  }

  /**
   * Static form for callers already holding both values; it bypasses the stored sources.
   */
  public static PermissionsService providePermissionsService(ServiceModule module,
      ChannelServicesAPI api, Analytics analytics) {
    return eu.e_2.e(module.createPermissionsService(api, analytics));
  }

  @Override
  public PermissionsService get() {
    // Both sources are read again on every call, the API before Analytics.
    return providePermissionsService(module, apiProvider.get(), analyticsProvider.get());
  }
}
