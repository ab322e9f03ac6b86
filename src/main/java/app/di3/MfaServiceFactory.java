/*
 * Creates an MfaService through ServiceModule.createMfaService. It supplies three API clients
 * (ChannelServicesAPI, NewToBankAPI, ProductionApi) plus Analytics and FeatureFlags in exactly
 * that parameter order, and returns the module's result after it passes through e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.NewToBankAPI;
import com.valrevan.service.api.ProductionApi;
import com.valrevan.service.api.mfa.MfaService;

import analytics2.Analytics;
import app.core.FeatureFlags;
import eu.c_2;
import eu.e_2;

public final class MfaServiceFactory implements c_2<MfaService> {
  public static MfaService provideMfaService(ServiceModule instance,
      ChannelServicesAPI channelServicesApi, NewToBankAPI newToBankApi,
      ProductionApi productionApi, Analytics sessionToken, FeatureFlags sessionRepository) {
    return e_2.e(instance.createMfaService(channelServicesApi, newToBankApi, productionApi, sessionToken, sessionRepository));
  }
}
