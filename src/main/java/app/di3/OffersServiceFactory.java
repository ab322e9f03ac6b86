/*
 * Builds an OffersService by calling ServiceModule.createOffersService with a ChannelServicesAPI
 * and an Analytics. get() reads both stored sources, the API first, and calls the static
 * provideOffersService, which returns the module's result after eu.e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.offers.OffersService;

import analytics2.Analytics;

public final class OffersServiceFactory implements eu.c_2<OffersService> {
  private final ServiceModule module;

  private final eu.f_2<ChannelServicesAPI> apiProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private OffersServiceFactory(ServiceModule module, eu.f_2<ChannelServicesAPI> apiProvider,
      eu.f_2<Analytics> analyticsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static OffersServiceFactory create(ServiceModule module,
      eu.f_2<ChannelServicesAPI> apiProvider, eu.f_2<Analytics> analyticsProvider) {
    return new OffersServiceFactory(module, apiProvider, analyticsProvider);
  }

  /**
   * Static entry point for callers that already hold the API and Analytics values; it does not
   * touch the stored sources.
   */
  public static OffersService provideOffersService(ServiceModule module, ChannelServicesAPI api,
      Analytics analytics) {
    return eu.e_2.e(module.createOffersService(api, analytics));
  }

  @Override
  public OffersService get() {
    return provideOffersService(module, apiProvider.get(), analyticsProvider.get());
  }
}
