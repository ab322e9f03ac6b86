/*
 * Produces a CdrService through ServiceModule.createCdrService, which takes a ChannelServicesAPI
 * and an Analytics. The instance built by create only stores the module and the two f_2 sources;
 * get resolves them and passes them to the static provideCdrService, the one place the module is
 * called.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.cdr.CdrService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class CdrServiceFactory2 implements c_2<CdrService> {
  private final ServiceModule module;

  private final f_2<ChannelServicesAPI> channelServicesProvider;

  /**
   * The name aside, this source yields the Analytics handed to createCdrService.
   */
  private final f_2<Analytics> authProvider;

  private CdrServiceFactory2(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider) {
    this.module = module;
    this.channelServicesProvider = channelServicesProvider;
    this.authProvider = authProvider;
  }

  public static CdrServiceFactory2 create(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider) {
    return new CdrServiceFactory2(module, 
        channelServicesProvider, authProvider);
  }

  public static CdrService provideCdrService(ServiceModule module,
      ChannelServicesAPI channelServicesAPI, Analytics analytics) {
    return e_2.e(module.createCdrService(channelServicesAPI, analytics));
  }

  @Override
  public CdrService get() {
    // Channel services are resolved before analytics, matching the provide method's parameter
    // order.
    return provideCdrService(module, channelServicesProvider.get(), authProvider.get());
  }
}
