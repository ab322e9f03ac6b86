/*
 * Hands the ServiceModule's createQuabeZaService three values drawn from stored providers and
 * returns the service it builds. get() reads the providers on each call and delegates to the
 * static provide, which makes the module call and returns the result through eu.e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import android.content.Context;
import com.valrevan.service.api.ChannelServicesV2API;
import com.valrevan.service.api.quabeza.QuabeZaService;

/**
 * Builds the QuabeZaService from the V2 channel services API, not the plain
 * ChannelServicesAPI, plus analytics and a Context.
 */
public final class QuabeZaServiceFactory implements eu.c_2<QuabeZaService> {

    private final ServiceModule module;

    private final eu.f_2<ChannelServicesV2API> channelServicesV2Provider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<Context> contextProvider;

    private QuabeZaServiceFactory(ServiceModule module,
                                         eu.f_2<ChannelServicesV2API> channelServicesV2Provider, eu.f_2<Analytics> analyticsProvider,
                                         eu.f_2<Context> contextProvider) {
        this.module = module;
        this.channelServicesV2Provider = channelServicesV2Provider;
        this.analyticsProvider = analyticsProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Only wraps the private constructor; no provider is read until get().
     */
    public static QuabeZaServiceFactory create(ServiceModule module, eu.f_2<ChannelServicesV2API> channelServicesV2Provider,
                                                       eu.f_2<Analytics> analyticsProvider, eu.f_2<Context> contextProvider) {
        return new QuabeZaServiceFactory(module, channelServicesV2Provider, analyticsProvider, contextProvider);
    }

    public static QuabeZaService provide(ServiceModule module,
                                                       ChannelServicesV2API apis, Analytics analytics, Context context) {
        // The arguments are forwarded unchanged, apis first and context last, and no state is kept
        // between calls.
        return eu.e_2.e(module.createQuabeZaService(apis, analytics, context));
    }

    @Override
    public QuabeZaService get() {
        // All three providers are read again on each call, in the order listed.
        return provide(module, channelServicesV2Provider.get(), analyticsProvider.get(), contextProvider.get());
    }

}
