/*
 * Builds a PayeeService by calling ServiceModule.createPayeeService with a ChannelServicesAPI and
 * an Analytics. get() reads both stored sources, the API first, and calls the static
 * providePayeeService, which returns the module's result after eu.e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.payee.PayeeService;

import analytics2.Analytics;

public final class PayeeServiceFactory implements eu.c_2<PayeeService> {
  private final ServiceModule module;

  private final eu.f_2<ChannelServicesAPI> apiProvider;

  private final eu.f_2<Analytics> analyticsProvider;

  private PayeeServiceFactory(ServiceModule module, eu.f_2<ChannelServicesAPI> apiProvider,
      eu.f_2<Analytics> analyticsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static PayeeServiceFactory create(ServiceModule module,
      eu.f_2<ChannelServicesAPI> apiProvider, eu.f_2<Analytics> analyticsProvider) {
    return new PayeeServiceFactory(module, apiProvider, analyticsProvider);
  }

  /**
   * Static entry point for callers that already hold the API and Analytics values; it does not
   * touch the stored sources.
   */
  public static PayeeService providePayeeService(ServiceModule module, ChannelServicesAPI api,
      Analytics analytics) {
    return eu.e_2.e(module.createPayeeService(api, analytics));
  }

  @Override
  public PayeeService get() {
    return providePayeeService(module, apiProvider.get(), analyticsProvider.get());
  }
}
