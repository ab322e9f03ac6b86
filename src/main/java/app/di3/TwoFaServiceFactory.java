/*
 * Supplies a TwoFaService through ServiceModule.createTwoFaService. create keeps the module and
 * the eu.f_2 values for ChannelServicesAPI and Analytics, and every get() resolves both afresh and
 * calls the module, keeping no result.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.twofa.TwoFaService;
import analytics2.Analytics;

public final class TwoFaServiceFactory implements eu.c_2<TwoFaService> {
    private final ServiceModule serviceModule;

    private final eu.f_2<ChannelServicesAPI> channelServicesApiProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    /**
     * Private; create is the only way in and forwards its arguments in the same order.
     */
    private TwoFaServiceFactory(ServiceModule serviceModule,
            eu.f_2<ChannelServicesAPI> channelServicesApiProvider,
            eu.f_2<Analytics> analyticsProvider) {
        this.serviceModule = serviceModule;
        this.channelServicesApiProvider = channelServicesApiProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public TwoFaService get() {
        // Because arguments are evaluated left to right, a failure from the API provider stops the
        // call before Analytics is requested.
        return proxyCreateTwoFaService(serviceModule, channelServicesApiProvider.get(), analyticsProvider.get());
    }

    public static TwoFaServiceFactory create(ServiceModule serviceModule,
            eu.f_2<ChannelServicesAPI> channelServicesApiProvider,
            eu.f_2<Analytics> analyticsProvider) {
        return new TwoFaServiceFactory(serviceModule, channelServicesApiProvider, analyticsProvider);
    }

    /**
     * Proxies {@link ServiceModule#createTwoFaService(ChannelServicesAPI, Analytics)}.
     */
    public static TwoFaService proxyCreateTwoFaService(ServiceModule instance,
            ChannelServicesAPI channelServicesApi,
            Analytics analytics) {
        // A null instance throws NullPointerException; the module's result goes through eu.e_2.e
        // before it is returned.
        return eu.e_2.e(instance.createTwoFaService(channelServicesApi, analytics));
    }
}
