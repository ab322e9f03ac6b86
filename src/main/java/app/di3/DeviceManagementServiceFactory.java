/*
 * Produces a DeviceManagementService from ServiceModule.createDeviceManagementService, which needs
 * a ChannelServicesAPI, an Analytics and an OAuthAPI. create stores the module with one f_2 per
 * input; get resolves all three and calls the static provideDeviceManagementService, which callers
 * holding the three values can also use without an instance.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.OAuthAPI;
import com.valrevan.service.api.devicemanagement.DeviceManagementService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class DeviceManagementServiceFactory implements c_2<DeviceManagementService> {
  private final ServiceModule module;

  private final f_2<ChannelServicesAPI> channelServicesProvider;

  /**
   * Yields the Analytics input, whatever the field name suggests.
   */
  private final f_2<Analytics> authProvider;

  /**
   * Source of the OAuthAPI, the third and last argument given to the module.
   */
  private final f_2<OAuthAPI> oauthProvider;

  private DeviceManagementServiceFactory(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider, f_2<OAuthAPI> oauthProvider) {
    this.module = module;
    this.channelServicesProvider = channelServicesProvider;
    this.authProvider = authProvider;
    this.oauthProvider = oauthProvider;
  }

  public static DeviceManagementServiceFactory create(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider, f_2<OAuthAPI> oauthProvider) {
    return new DeviceManagementServiceFactory(module, 
        channelServicesProvider, authProvider, oauthProvider);
  }

  public static DeviceManagementService provideDeviceManagementService(ServiceModule module,
      ChannelServicesAPI channelServicesAPI, Analytics analytics, OAuthAPI oAuthApi) {
    return e_2.e(module.createDeviceManagementService(channelServicesAPI, analytics, oAuthApi));
  }

  @Override
  public DeviceManagementService get() {
    // The three sources are resolved on every call, in parameter order: channel services,
    // analytics, then OAuth.
    return provideDeviceManagementService(module, channelServicesProvider.get(), authProvider.get(), oauthProvider.get());
  }
}
