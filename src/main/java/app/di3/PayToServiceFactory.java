/*
 * Builds a PayToService by passing a ChannelServicesV2API and an Analytics to
 * module.createPayToService, returning the result through eu.e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesV2API;
import com.valrevan.service.api.payto.PayToService;

import analytics2.Analytics;

public final class PayToServiceFactory implements eu.c_2<PayToService> {
  public static PayToService create(ServiceModule module, ChannelServicesV2API api,
      Analytics analytics) {
    return eu.e_2.e(module.createPayToService(api, analytics));
  }
}
