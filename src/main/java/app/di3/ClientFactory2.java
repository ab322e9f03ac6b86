/*
 * Supplies an AnalyticsService by handing a Context and a Serializer to
 * AppLevelModule.provideFirebaseAnalytics. get() fetches both from f_2 fields on each call, and
 * provideClient does the same with resolved values. Each path returns what e_2.e yields for the
 * module's result.
 */
package app.di3;

import android.content.Context;

import app.analytics6.AnalyticsService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import serialization2.Serializer;

public final class ClientFactory2 implements c_2<AnalyticsService> {
    private final AppLevelModule module;
    private final f_2<Context> contextProvider;
    /**
     * builderProvider supplies the Serializer.
     */
    private final f_2<Serializer> builderProvider;

    private ClientFactory2(AppLevelModule module, f_2<Context> contextProvider, f_2<Serializer> builderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.builderProvider = builderProvider;
    }

    public static ClientFactory2 create(AppLevelModule module, f_2<Context> contextProvider, f_2<Serializer> builderProvider) {
        return new ClientFactory2(module, contextProvider, builderProvider);
    }

    @Override
    public AnalyticsService get() {
        // Context is passed before the Serializer, matching provideFirebaseAnalytics; no instance
        // is kept between calls.
        return e_2.e(this.module.provideFirebaseAnalytics(this.contextProvider.get(), this.builderProvider.get()));
    }

    public static AnalyticsService provideClient(AppLevelModule instance, Context context, Serializer builder) {
        return e_2.e(instance.provideFirebaseAnalytics(context, builder));
    }
}
