/*
 * Produces a NotificationService from the ServiceModule's createNotificationService, given a
 * ChannelServicesAPI and Analytics. get() reads both stored providers on each call and forwards
 * them through the static provide, which returns the module result through eu.e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.gcm.NotificationService;

public final class NotificationServiceFactory implements eu.c_2<NotificationService> {
    private final ServiceModule module;
    private final eu.f_2<ChannelServicesAPI> channelServicesProvider;
    private final eu.f_2<Analytics> analyticsProvider;


    private NotificationServiceFactory(ServiceModule module, eu.f_2<ChannelServicesAPI> channelServicesProvider, eu.f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.channelServicesProvider = channelServicesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Only wraps the private constructor; nothing is fetched from the providers until get().
     */
    public static NotificationServiceFactory create(ServiceModule module, eu.f_2<ChannelServicesAPI> channelServicesProvider,
                                                    eu.f_2<Analytics> analyticsProvider) {
        return new NotificationServiceFactory(module, channelServicesProvider, analyticsProvider);
    }


    public static NotificationService provide(ServiceModule module, ChannelServicesAPI channelServices, Analytics analytics) {
        return eu.e_2.e(module.createNotificationService(channelServices, analytics));
    }


    @Override
    public NotificationService get() {
        // Channel services are read before analytics, matching provide's parameter order.
        return provide(module, channelServicesProvider.get(), analyticsProvider.get());
    }

}
