/*
 * Supplies a KeyValueStore2 by passing an AnalyticsService to
 * AppLevelModule.provideAnalyticsRepository. get() fetches the AnalyticsService on each call and
 * keeps no result, while provideConfig takes it already resolved. Both paths return the module's
 * result after e_2.e.
 */
package app.di3;

import app.analytics6.AnalyticsService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.KeyValueStore2;

public final class ConfigFactory2 implements c_2<KeyValueStore2> {
    private final AppLevelModule module;
    private final f_2<AnalyticsService> clientProvider;

    private ConfigFactory2(AppLevelModule module, f_2<AnalyticsService> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ConfigFactory2 create(AppLevelModule module, f_2<AnalyticsService> clientProvider) {
        return new ConfigFactory2(module, clientProvider);
    }

    @Override
    public KeyValueStore2 get() {
        return e_2.e(this.module.provideAnalyticsRepository(this.clientProvider.get()));
    }

    public static KeyValueStore2 provideConfig(AppLevelModule instance, AnalyticsService client) {
        return e_2.e(instance.provideAnalyticsRepository(client));
    }
}
