/*
 * Builds a FeedbackService with the ServiceModule's createFeedbackService from a
 * ChannelServicesAPI and Analytics. get() reads both providers and hands the values to the static
 * provide, whose result passes through eu.e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.feedback.FeedbackService;

public final class FeedbackServiceFactory implements eu.c_2<FeedbackService> {

    private final ServiceModule module;

    private final eu.f_2<ChannelServicesAPI> channelServicesProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    /**
     * Private, so create is the only path to an instance; neither provider is called here.
     */
    private FeedbackServiceFactory(ServiceModule module, eu.f_2<ChannelServicesAPI> channelServicesProvider,
                              eu.f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.channelServicesProvider = channelServicesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static FeedbackServiceFactory create(ServiceModule module, eu.f_2<ChannelServicesAPI> channelServicesProvider,
                                                            eu.f_2<Analytics> analyticsProvider) {
        return new FeedbackServiceFactory(module, channelServicesProvider, analyticsProvider);
    }


    public static FeedbackService provide(ServiceModule module, ChannelServicesAPI apis,
                                                         Analytics analytics) {
        return eu.e_2.e(module.createFeedbackService(apis, analytics));
    }


    @Override
    public FeedbackService get() {
        // The channel services value is read before analytics, since Java evaluates arguments left
        // to right; each call fetches both again.
        return provide(module, channelServicesProvider.get(), analyticsProvider.get());
    }

}
