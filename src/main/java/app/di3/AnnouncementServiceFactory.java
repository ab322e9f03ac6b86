/*
 * Produces an AnnouncementService from ServiceModule.createAnnouncementService, passing it a
 * ChannelServicesAPI and an Analytics. get pulls both values from the f_2 fields captured by
 * create and hands them to the static provideAnnouncementService, which a caller holding the two
 * values can also use directly.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.announcement.AnnouncementService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class AnnouncementServiceFactory implements c_2<AnnouncementService> {
  private final ServiceModule module;

  private final f_2<ChannelServicesAPI> channelServicesProvider;

  /**
   * Despite its name, this field supplies the Analytics argument that the module method receives
   * second.
   */
  private final f_2<Analytics> authProvider;

  private AnnouncementServiceFactory(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider) {
    this.module = module;
    this.channelServicesProvider = channelServicesProvider;
    this.authProvider = authProvider;
  }

  public static AnnouncementServiceFactory create(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider) {
    return new AnnouncementServiceFactory(module, 
        channelServicesProvider, authProvider);
  }

  public static AnnouncementService provideAnnouncementService(ServiceModule module,
      ChannelServicesAPI channelServicesAPI, Analytics analytics) {
    return e_2.e(module.createAnnouncementService(channelServicesAPI, analytics));
  }

  @Override
  public AnnouncementService get() {
    // Both f_2 fields are read again on every call, in the order the provide method's parameters
    // expect: channel services first, then analytics.
    return provideAnnouncementService(module, channelServicesProvider.get(), authProvider.get());
  }
}
