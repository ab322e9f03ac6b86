/*
 * Supplies a PreferenceRepository from the AppModule4's preferenceRepository method, built on a
 * PreferenceService, a SyncCache, a SchedulerProvider and a RequestDeduplicator. get() reads each
 * of the four providers once per call and forwards the values through the static provide, which
 * returns the module result through eu.e_2.e. The factory holds no repository itself, so each
 * get() makes a new module call.
 */
package app.di3;

import app.cache2.SyncCache;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.preference.PreferenceRepository;
import com.valrevan.service.api.preference.PreferenceService;

public final class PreferenceServiceFactory2 implements eu.c_2<PreferenceRepository> {

    private final AppModule4 module;

    private final eu.f_2<PreferenceService> preferenceServiceProvider;

    /**
     * Its value is passed to provide under the name preferenceCache and becomes the module's
     * second argument.
     */
    private final eu.f_2<SyncCache> syncCacheProvider;

    private final eu.f_2<SchedulerProvider> schedulerProviderProvider;

    private final eu.f_2<RequestDeduplicator> requestDeduplicatorProvider;

    private PreferenceServiceFactory2(AppModule4 module,
                                 eu.f_2<PreferenceService> preferenceServiceProvider, eu.f_2<SyncCache> syncCacheProvider,
                                 eu.f_2<SchedulerProvider> schedulerProviderProvider, eu.f_2<RequestDeduplicator> requestDeduplicatorProvider) {
        this.module = module;
        this.preferenceServiceProvider = preferenceServiceProvider;
        this.syncCacheProvider = syncCacheProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.requestDeduplicatorProvider = requestDeduplicatorProvider;
    }

    public static PreferenceServiceFactory2 create(AppModule4 module,
                                                           eu.f_2<PreferenceService> preferenceServiceProvider, eu.f_2<SyncCache> syncCacheProvider,
                                                           eu.f_2<SchedulerProvider> schedulerProviderProvider, eu.f_2<RequestDeduplicator> requestDeduplicatorProvider) {
        return new PreferenceServiceFactory2(module, preferenceServiceProvider, syncCacheProvider,
                schedulerProviderProvider, requestDeduplicatorProvider);
    }

    /**
     * Static and stateless, so callers that already hold the four values can build the repository
     * without a factory instance.
     */
    public static PreferenceRepository provide(AppModule4 module,
                                                          PreferenceService preferenceService, SyncCache preferenceCache,
                                                          SchedulerProvider schedulerProvider, RequestDeduplicator requestDeduplicator) {
        return eu.e_2.e(module.preferenceRepository(preferenceService, preferenceCache,
                schedulerProvider, requestDeduplicator));
    }

    @Override
    public PreferenceRepository get() {
        // Java evaluates these left to right, so the preference service provider is read first and
        // the request deduplicator last.
        return provide(module, preferenceServiceProvider.get(), syncCacheProvider.get(), schedulerProviderProvider.get(),
                requestDeduplicatorProvider.get());
    }

}
