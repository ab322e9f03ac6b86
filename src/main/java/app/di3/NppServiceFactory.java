/*
 * Creates an NppService by passing a ChannelServicesAPI and an Analytics instance to
 * ServiceModule.createNppService, then routes that result through e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.npp.NppService;
import eu.c_2;
import eu.e_2;

public final class NppServiceFactory implements c_2<NppService> {
  public static NppService provideNppService(ServiceModule instance,
      ChannelServicesAPI channelServices, Analytics sessionToken) {
    return e_2.e(instance.createNppService(channelServices, sessionToken));
  }
}
