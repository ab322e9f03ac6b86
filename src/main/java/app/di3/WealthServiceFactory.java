/*
 * Builds a WealthService through ServiceModule.createWealthService from a ChannelServicesAPI and
 * an Analytics. Both are held behind f_2 fields and read, in that order, whenever get runs. get
 * then delegates to the static provide, which returns the module result after e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.wealth.WealthService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class WealthServiceFactory implements c_2<WealthService> {
    private final ServiceModule module;
    /**
     * Yields the ChannelServicesAPI, the first module argument. This is a different type from the
     * ChannelServicesV2API taken by VariableRateReviewServiceFactory.
     */
    private final f_2<ChannelServicesAPI> channelServicesProvider;
    private final f_2<Analytics> sessionProvider;

    private WealthServiceFactory(ServiceModule module,
                                 f_2<ChannelServicesAPI> channelServicesProvider,
                                 f_2<Analytics> sessionProvider) {
        this.module = module;
        this.channelServicesProvider = channelServicesProvider;
        this.sessionProvider = sessionProvider;
    }

    public static WealthServiceFactory create(ServiceModule module,
                                              f_2<ChannelServicesAPI> channelServicesProvider,
                                              f_2<Analytics> sessionProvider) {
        return new WealthServiceFactory(module, channelServicesProvider, sessionProvider);
    }

    public static WealthService provide(ServiceModule module, ChannelServicesAPI channelServices,
                                        Analytics analytics) {
        return e_2.e(module.createWealthService(channelServices, analytics));
    }

    @Override
    public WealthService get() {
        // Each call reads both providers again and asks the module afresh.
        return provide(module, channelServicesProvider.get(), sessionProvider.get());
    }
}
