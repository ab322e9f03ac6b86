/*
 * Builds a SearchAddressService via ServiceModule.createSearchAddressService from an Analytics and
 * a ChannelServicesAPI, passing the result through e_2.e. Because createSearchAddressService takes
 * analytics first, the analytics holder comes first in create and in get(). The preference factory
 * uses the opposite, api-first order. The two holders are set once by create and read on each
 * get().
 */
package app.di3;

import analytics2.Analytics;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.address.SearchAddressService;

import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class SearchAddressServiceFactory implements c_2<SearchAddressService> {
    private final ServiceModule module;

    private final f_2<Analytics> settingsProvider;

    private final f_2<ChannelServicesAPI> apiProvider;

    private SearchAddressServiceFactory(ServiceModule module, f_2<Analytics> settingsProvider, f_2<ChannelServicesAPI> apiProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.apiProvider = apiProvider;
    }

    public static SearchAddressServiceFactory create(ServiceModule module, f_2<Analytics> settingsProvider, f_2<ChannelServicesAPI> apiProvider) {
        return new SearchAddressServiceFactory(module, settingsProvider, apiProvider);
    }

    public static SearchAddressService provideSearchAddressService(ServiceModule instance, Analytics settings, ChannelServicesAPI api) {
        return e_2.e(instance.createSearchAddressService(settings, api));
    }

    @Override
    public SearchAddressService get() {
        return provideSearchAddressService(module, settingsProvider.get(), apiProvider.get());
    }
}
