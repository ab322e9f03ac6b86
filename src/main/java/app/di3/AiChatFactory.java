/*
 * Produces an AiChatService by handing the V2 channel API, OmniAiApi and Analytics to
 * ServiceModule.createAiChatService. get() draws each input from its f_2 field on every call and
 * keeps nothing. provideAiChat is the static form that takes resolved values. Both return whatever
 * e_2.e yields for the module's result.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesV2API;
import com.valrevan.service.api.OmniAiApi;
import com.valrevan.service.api.aichat.AiChatService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

/**
 * Builds AiChatService from ServiceModule. Only the V2 channel API is used, together with
 * OmniAiApi and Analytics.
 */
public final class AiChatFactory implements c_2<AiChatService> {
    private final ServiceModule module;
    private final f_2<ChannelServicesV2API> channelV2Provider;
    private final f_2<OmniAiApi> omniAiProvider;
    private final f_2<Analytics> clientProvider;

    private AiChatFactory(ServiceModule module, f_2<ChannelServicesV2API> channelV2Provider, f_2<OmniAiApi> omniAiProvider, f_2<Analytics> clientProvider) {
        this.module = module;
        this.channelV2Provider = channelV2Provider;
        this.omniAiProvider = omniAiProvider;
        this.clientProvider = clientProvider;
    }

    public static AiChatFactory create(ServiceModule module, f_2<ChannelServicesV2API> channelV2Provider, f_2<OmniAiApi> omniAiProvider, f_2<Analytics> clientProvider) {
        return new AiChatFactory(module, channelV2Provider, omniAiProvider, clientProvider);
    }

    @Override
    public AiChatService get() {
        // The argument order V2 API, OmniAiApi, Analytics must stay aligned with
        // createAiChatService's parameters; nothing is reused between calls.
        return e_2.e(this.module.createAiChatService(this.channelV2Provider.get(), this.omniAiProvider.get(), this.clientProvider.get()));
    }

    /**
     * serviceGenerator carries the Analytics value.
     */
    public static AiChatService provideAiChat(ServiceModule instance, ChannelServicesV2API v2Api, OmniAiApi omniAiApi, Analytics serviceGenerator) {
        return e_2.e(instance.createAiChatService(v2Api, omniAiApi, serviceGenerator));
    }
}
