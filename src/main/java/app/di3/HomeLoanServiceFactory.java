/*
 * Produces a HomeLoanService from the ServiceModule's createHomeLoanService, supplying the V2
 * channel services API, Analytics and a Context. The three providers are stored when the factory
 * is created. get() reads them once per call and passes the values to the static provide, which
 * calls the module and returns its result through eu.e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import android.content.Context;
import com.valrevan.service.api.ChannelServicesV2API;
import com.valrevan.service.api.homeloan.HomeLoanService;

public final class HomeLoanServiceFactory implements eu.c_2<HomeLoanService> {

    private final ServiceModule module;

    /**
     * Holds the V2 channel services API, which provide forwards to the module as its apis
     * argument.
     */
    private final eu.f_2<ChannelServicesV2API> channelServicesV2Provider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<Context> contextProvider;

    private HomeLoanServiceFactory(ServiceModule module,
                                         eu.f_2<ChannelServicesV2API> channelServicesV2Provider, eu.f_2<Analytics> analyticsProvider,
                                         eu.f_2<Context> contextProvider) {
        this.module = module;
        this.channelServicesV2Provider = channelServicesV2Provider;
        this.analyticsProvider = analyticsProvider;
        this.contextProvider = contextProvider;
    }

    public static HomeLoanServiceFactory create(ServiceModule module, eu.f_2<ChannelServicesV2API> channelServicesV2Provider,
                                                       eu.f_2<Analytics> analyticsProvider, eu.f_2<Context> contextProvider) {
        return new HomeLoanServiceFactory(module, channelServicesV2Provider, analyticsProvider, contextProvider);
    }

    public static HomeLoanService provide(ServiceModule module,
                                                 ChannelServicesV2API apis, Analytics analytics, Context context) {
        return eu.e_2.e(module.createHomeLoanService(apis, analytics, context));
    }

    @Override
    public HomeLoanService get() {
        // Each call fetches the API, analytics and Context afresh, in that order.
        return provide(module, channelServicesV2Provider.get(), analyticsProvider.get(), contextProvider.get());
    }

}
