/*
 * Holds providers for the channel services API and Analytics and reads both on every get(),
 * passing them to the static provide. The built service is not kept, so each get() reaches the
 * ServiceModule again.
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.torrimex.TorriMexService;

/**
 * Yields the TorriMexService built by the module's createTorriMexService from the channel services
 * API and analytics.
 */
public final class TorriMexServiceFactory implements eu.c_2<TorriMexService> {

    private final ServiceModule module;

    private final eu.f_2<ChannelServicesAPI> channelServicesProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private TorriMexServiceFactory(ServiceModule module, eu.f_2<ChannelServicesAPI> channelServicesProvider,
                              eu.f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.channelServicesProvider = channelServicesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Only wraps the private constructor; the providers stay unread until get().
     */
    public static TorriMexServiceFactory create(ServiceModule module, eu.f_2<ChannelServicesAPI> channelServicesProvider,
                                                    eu.f_2<Analytics> analyticsProvider) {
        return new TorriMexServiceFactory(module, channelServicesProvider, analyticsProvider);
    }

    public static TorriMexService provide(ServiceModule module,
                                                              ChannelServicesAPI apis, Analytics analytics) {
        // The module result passes through eu.e_2.e before it is returned; this method reads no
        // instance state.
        return eu.e_2.e(module.createTorriMexService(apis, analytics));
    }

    @Override
    public TorriMexService get() {
        // Channel services are fetched before analytics, since Java evaluates arguments left to
        // right.
        return provide(module, channelServicesProvider.get(), analyticsProvider.get());
    }

}
