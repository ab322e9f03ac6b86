/*
 * Supplies a TripService by calling ServiceModule.createTripService with a ChannelServicesAPI and
 * Analytics, each fetched from its eu.f_2 on every get(). create stores the three references, and
 * nothing is resolved before get().
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.trip.TripService;

public final class TripServiceFactory implements eu.c_2<TripService> {
    /**
     * TwoFaServiceFactory and UserServiceFactory also call into a ServiceModule, whereas the other
     * factories here use AppModule3 or AppModule4.
     */
    private final ServiceModule serviceModule;

    private final eu.f_2<com.valrevan.service.api.ChannelServicesAPI> channelServicesApiProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private TripServiceFactory(ServiceModule serviceModule,
            eu.f_2<com.valrevan.service.api.ChannelServicesAPI> channelServicesApiProvider,
            eu.f_2<Analytics> analyticsProvider) {
        this.serviceModule = serviceModule;
        this.channelServicesApiProvider = channelServicesApiProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public TripService get() {
        // The API is requested before Analytics. If that request throws, Analytics is never asked
        // and no service is built.
        return proxyCreateTripService(serviceModule, channelServicesApiProvider.get(), analyticsProvider.get());
    }

    public static TripServiceFactory create(ServiceModule serviceModule,
            eu.f_2<com.valrevan.service.api.ChannelServicesAPI> channelServicesApiProvider,
            eu.f_2<Analytics> analyticsProvider) {
        return new TripServiceFactory(serviceModule, channelServicesApiProvider, analyticsProvider);
    }

    /**
     * Proxies {@link ServiceModule#createTripService(com.valrevan.service.api.ChannelServicesAPI, Analytics)}.
     */
    public static TripService proxyCreateTripService(ServiceModule instance,
            ChannelServicesAPI channelServicesApi,
            Analytics analytics) {
        // A null instance throws NullPointerException; the result passes through eu.e_2.e.
        return eu.e_2.e(instance.createTripService(channelServicesApi, analytics));
    }
}
