/*
 * Produces a CacheInvalidator by giving a Cache to AppModule2.provideRequestCache. get takes the
 * Cache from the stored f_2 on each call and then delegates to the static provide.
 */
package app.di3;

import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class DataSourceFactory implements c_2<CacheInvalidator> {
    private final AppModule2 module;
    private final f_2<Cache> repositoryProvider;

    private DataSourceFactory(AppModule2 module,
                              f_2<Cache> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static DataSourceFactory create(AppModule2 module,
                                           f_2<Cache> repositoryProvider) {
        return new DataSourceFactory(module, repositoryProvider);
    }

    /**
     * Usable without a factory instance when a Cache is already at hand; the module result is
     * returned after e_2.e.
     */
    public static CacheInvalidator provide(AppModule2 module,
                                           Cache dataStore) {
        return e_2.e(module.provideRequestCache(dataStore));
    }

    @Override
    public CacheInvalidator get() {
        return provide(module, repositoryProvider.get());
    }
}
