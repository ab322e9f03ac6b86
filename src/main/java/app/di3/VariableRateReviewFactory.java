/*
 * Builds the VrrRepository from six collaborators via AppModule4.variableRateReviewRepository.
 * Callers construct it directly through its public constructor, which only stores the references.
 * Each get() resolves all six and hands them to the static proxyVariableRateReviewRepository, and
 * no result is kept between calls.
 */
package app.di3;

import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.vrr.VrrRepository;
import com.valrevan.service.api.AemContentAPI;
import com.valrevan.service.api.vrr.VariableRateReviewService;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

/**
 * Supplies the VrrRepository from AppModule4.variableRateReviewRepository. It passes the
 * service, content API, request deduplicator, scheduler, cache and cache invalidator, in that
 * order.
 */
public final class VariableRateReviewFactory implements eu.c_2<VrrRepository> {
    private final app.di3.AppModule4 module;

    /**
     * Despite its name this yields a VariableRateReviewService, the first argument.
     */
    private final eu.f_2<VariableRateReviewService> vrrApiProvider;

    /**
     * Yields the AemContentAPI, passed second.
     */
    private final eu.f_2<AemContentAPI> apiProvider;

    private final eu.f_2<RequestDeduplicator> requestDeduplicatorProvider;

    private final eu.f_2<SchedulerProvider> schedulerProvider;

    /**
     * Despite its name this yields a Cache, passed fifth; the CacheInvalidator follows it as the
     * last argument.
     */
    private final eu.f_2<Cache> rxCacheProvider;

    private final eu.f_2<CacheInvalidator> cacheInvalidatorProvider;

    /**
     * Public, and the only way to build the factory. It performs no checks, so a null argument
     * fails only once get() reaches it.
     */
    public VariableRateReviewFactory(app.di3.AppModule4 module,
            eu.f_2<VariableRateReviewService> vrrApiProvider,
            eu.f_2<AemContentAPI> apiProvider,
            eu.f_2<RequestDeduplicator> requestDeduplicatorProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<Cache> rxCacheProvider,
            eu.f_2<CacheInvalidator> cacheInvalidatorProvider) {
        this.module = module;
        this.vrrApiProvider = vrrApiProvider;
        this.apiProvider = apiProvider;
        this.requestDeduplicatorProvider = requestDeduplicatorProvider;
        this.schedulerProvider = schedulerProvider;
        this.rxCacheProvider = rxCacheProvider;
        this.cacheInvalidatorProvider = cacheInvalidatorProvider;
    }

    @Override
    public VrrRepository get() {
        // If any of the six providers throws, the ones after it are not asked; for example, a
        // failure from requestDeduplicatorProvider, the third, leaves three unrequested.
        return proxyVariableRateReviewRepository(module, vrrApiProvider.get(), apiProvider.get(),
                requestDeduplicatorProvider.get(), schedulerProvider.get(), rxCacheProvider.get(),
                cacheInvalidatorProvider.get());
    }

    /**
     * Proxies {@link app.di3.AppModule4#variableRateReviewRepository}.
     */
    public static VrrRepository proxyVariableRateReviewRepository(AppModule4 instance,
            VariableRateReviewService vrrApi,
            AemContentAPI api,
            RequestDeduplicator requestDeduplicator,
            SchedulerProvider schedulerProvider,
            Cache rxCache,
            CacheInvalidator cacheInvalidator) {
        return eu.e_2.e(instance.variableRateReviewRepository(vrrApi, api, requestDeduplicator, schedulerProvider, rxCache, cacheInvalidator));
    }
}
