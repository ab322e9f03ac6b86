/*
 * Assembles an AccountsService from six inputs by passing them to
 * ServiceModule.createAccountsService: the V1 and V2 channel APIs, the quick view API, Analytics,
 * FeatureFlags and an Android Context. Construction goes through create only. get() pulls every
 * input from its f_2 field on each call. provideAccounts is the static path for callers that
 * already hold the values. Both paths hand the module's result to e_2.e and return what that gives
 * back.
 */
package app.di3;

import android.content.Context;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.ChannelServicesV2API;
import com.valrevan.service.api.account.AccountsService;
import com.valrevan.service.api.quickview.QuickViewServicesAPI;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;

/**
 * Builds AccountsService from ServiceModule using both channel API versions and the quick view
 * API, together with Analytics, FeatureFlags and Context.
 */
public final class AccountsFactory implements c_2<AccountsService> {
    private final ServiceModule module;
    private final f_2<ChannelServicesAPI> channelProvider;
    private final f_2<ChannelServicesV2API> channelV2Provider;
    private final f_2<QuickViewServicesAPI> quickViewProvider;
    /**
     * clientProvider supplies Analytics, and configProvider below supplies FeatureFlags.
     */
    private final f_2<Analytics> clientProvider;
    private final f_2<FeatureFlags> configProvider;
    private final f_2<Context> contextProvider;

    private AccountsFactory(ServiceModule module, f_2<ChannelServicesAPI> channelProvider, f_2<ChannelServicesV2API> channelV2Provider, f_2<QuickViewServicesAPI> quickViewProvider, f_2<Analytics> clientProvider, f_2<FeatureFlags> configProvider, f_2<Context> contextProvider) {
        this.module = module;
        this.channelProvider = channelProvider;
        this.channelV2Provider = channelV2Provider;
        this.quickViewProvider = quickViewProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    public static AccountsFactory create(ServiceModule module, f_2<ChannelServicesAPI> channelProvider, f_2<ChannelServicesV2API> channelV2Provider, f_2<QuickViewServicesAPI> quickViewProvider, f_2<Analytics> clientProvider, f_2<FeatureFlags> configProvider, f_2<Context> contextProvider) {
        return new AccountsFactory(module, channelProvider, channelV2Provider, quickViewProvider, clientProvider, configProvider, contextProvider);
    }

    @Override
    public AccountsService get() {
        // Inputs are fetched left to right in createAccountsService's parameter order: V1 API, V2
        // API, quick view, Analytics, FeatureFlags, Context. No result is kept, so every call
        // builds anew through the module.
        return e_2.e(this.module.createAccountsService(this.channelProvider.get(), this.channelV2Provider.get(), this.quickViewProvider.get(), this.clientProvider.get(), this.configProvider.get(), this.contextProvider.get()));
    }

    /**
     * serviceGenerator holds Analytics and enabledExperiments holds FeatureFlags; the names follow
     * roles, not types.
     */
    public static AccountsService provideAccounts(ServiceModule instance, ChannelServicesAPI api, ChannelServicesV2API apiV2, QuickViewServicesAPI quickApi, Analytics serviceGenerator, FeatureFlags enabledExperiments, Context context) {
        return e_2.e(instance.createAccountsService(api, apiV2, quickApi, serviceGenerator, enabledExperiments, context));
    }
}
