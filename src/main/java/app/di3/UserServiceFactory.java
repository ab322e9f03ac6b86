/*
 * Supplies a UserService built by ServiceModule.createUserService from a ChannelServicesAPI, an
 * ApigeeAPI and Analytics. create stores the module and the three eu.f_2 values; each get()
 * resolves all three and calls provideUserService, which makes the module call.
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ApigeeAPI;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.user.UserService;

public final class UserServiceFactory implements eu.c_2<UserService> {
    private final ServiceModule serviceModule;

    private final eu.f_2<ChannelServicesAPI> channelServicesApiProvider;

    /**
     * Yields the ApigeeAPI, the second argument; it is the only factory here that takes one.
     */
    private final eu.f_2<ApigeeAPI> apigeeApiProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private UserServiceFactory(ServiceModule serviceModule,
            eu.f_2<ChannelServicesAPI> channelServicesApiProvider,
            eu.f_2<ApigeeAPI> apigeeApiProvider,
            eu.f_2<Analytics> analyticsProvider) {
        this.serviceModule = serviceModule;
        this.channelServicesApiProvider = channelServicesApiProvider;
        this.apigeeApiProvider = apigeeApiProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public UserService get() {
        // The three values are requested in argument order. If one throws, those after it are
        // skipped and the module is not called.
        return provideUserService(serviceModule, channelServicesApiProvider.get(), apigeeApiProvider.get(), analyticsProvider.get());
    }

    public static UserServiceFactory create(ServiceModule serviceModule,
            eu.f_2<ChannelServicesAPI> channelServicesApiProvider,
            eu.f_2<ApigeeAPI> apigeeApiProvider,
            eu.f_2<Analytics> analyticsProvider) {
        return new UserServiceFactory(serviceModule, channelServicesApiProvider, apigeeApiProvider, analyticsProvider);
    }

    /**
     * Proxies {@link ServiceModule#createUserService(com.valrevan.service.api.ChannelServicesAPI, com.valrevan.service.api.ApigeeAPI, Analytics)}.
     */
    public static UserService provideUserService(ServiceModule instance,
            ChannelServicesAPI channelServicesApi,
            ApigeeAPI apigeeApi,
            Analytics analytics) {
        // Static and usable alone. A null instance throws NullPointerException, and the module's
        // result passes through eu.e_2.e.
        return eu.e_2.e(instance.createUserService(channelServicesApi, apigeeApi, analytics));
    }
}
