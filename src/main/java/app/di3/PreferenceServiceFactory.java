/*
 * Creates a PreferenceService through ServiceModule.createPreferenceService from a
 * ChannelServicesAPI and an Analytics instance, with the result passed through e_2.e. create takes
 * the api holder before the analytics holder, and get() reads them in that same order before
 * calling providePreferenceService.
 */
package app.di3;

import analytics2.Analytics;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.preference.PreferenceService;

import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class PreferenceServiceFactory implements c_2<PreferenceService> {
    private final ServiceModule module;

    private final f_2<Analytics> settingsProvider;

    private final f_2<ChannelServicesAPI> apiProvider;

    private PreferenceServiceFactory(ServiceModule module, f_2<ChannelServicesAPI> apiProvider, f_2<Analytics> settingsProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PreferenceServiceFactory create(ServiceModule module, f_2<ChannelServicesAPI> apiProvider, f_2<Analytics> settingsProvider) {
        return new PreferenceServiceFactory(module, apiProvider, settingsProvider);
    }

    /**
     * The argument order here is api, then analytics. The search-address factory takes them the
     * other way round, so code copied between the two needs its arguments reordered.
     */
    public static PreferenceService providePreferenceService(ServiceModule instance, ChannelServicesAPI api, Analytics settings) {
        return e_2.e(instance.createPreferenceService(api, settings));
    }

    @Override
    public PreferenceService get() {
        return providePreferenceService(module, apiProvider.get(), settingsProvider.get());
    }
}
