/*
 * Creates a MarketplaceService through ServiceModule.createMarketplaceService from a
 * ChannelServicesAPI and an Analytics instance, with the result passed through e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.marketplace.MarketplaceService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;

public final class MarketplaceServiceFactory implements c_2<MarketplaceService> {
  public static MarketplaceService provideMarketplaceService(ServiceModule instance,
      ChannelServicesAPI channelServicesApi, Analytics sessionToken) {
    return e_2.e(instance.createMarketplaceService(channelServicesApi, sessionToken));
  }
}
