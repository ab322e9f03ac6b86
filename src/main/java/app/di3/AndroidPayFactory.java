/*
 * Produces an AndroidPayService by passing the channel API and Analytics to
 * ServiceModule.createAndroidPayService. Instances exist only through create. get() fetches both
 * inputs on each call and stores no result. provideAndroidPay does the same from values the caller
 * already resolved.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.androidpay.AndroidPayService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

/**
 * Builds AndroidPayService from ServiceModule using the channel API and Analytics.
 */
public final class AndroidPayFactory implements c_2<AndroidPayService> {
    private final ServiceModule module;
    private final f_2<ChannelServicesAPI> channelProvider;
    private final f_2<Analytics> clientProvider;

    private AndroidPayFactory(ServiceModule module, f_2<ChannelServicesAPI> channelProvider, f_2<Analytics> clientProvider) {
        this.module = module;
        this.channelProvider = channelProvider;
        this.clientProvider = clientProvider;
    }

    public static AndroidPayFactory create(ServiceModule module, f_2<ChannelServicesAPI> channelProvider, f_2<Analytics> clientProvider) {
        return new AndroidPayFactory(module, channelProvider, clientProvider);
    }

    @Override
    public AndroidPayService get() {
        // The channel API goes first and Analytics second, matching createAndroidPayService; both
        // are fetched again on every call.
        return e_2.e(this.module.createAndroidPayService(this.channelProvider.get(), this.clientProvider.get()));
    }

    /**
     * serviceGenerator holds the Analytics instance.
     */
    public static AndroidPayService provideAndroidPay(ServiceModule instance, ChannelServicesAPI api, Analytics serviceGenerator) {
        return e_2.e(instance.createAndroidPayService(api, serviceGenerator));
    }
}
