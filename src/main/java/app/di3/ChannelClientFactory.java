/*
 * Supplies an Analytics instance built by AppLevelModule.provideAnalyticsTracker from a Context,
 * an AnalyticsService, FeatureFlags, a String and a TimeProvider. get() resolves all five from f_2
 * fields on every call and keeps no result. provideChannelClient takes them already resolved.
 * Either way the module's result passes through e_2.e before return.
 */
package app.di3;

import android.content.Context;

import analytics2.Analytics;
import app.analytics6.AnalyticsService;
import app.clock.TimeProvider;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.FeatureFlags;

public final class ChannelClientFactory implements c_2<Analytics> {
    private final AppLevelModule module;
    private final f_2<Context> contextProvider;
    /**
     * networkProvider supplies AnalyticsService, configProvider supplies FeatureFlags and
     * settingsProvider supplies TimeProvider; these names do not follow the types.
     */
    private final f_2<AnalyticsService> networkProvider;
    private final f_2<FeatureFlags> configProvider;
    /**
     * This String becomes provideAnalyticsTracker's fourth argument; in provideChannelClient the
     * same slot is named appInfo.
     */
    private final f_2<String> tokenProvider;
    private final f_2<TimeProvider> settingsProvider;

    private ChannelClientFactory(AppLevelModule module, f_2<Context> contextProvider, f_2<AnalyticsService> networkProvider, f_2<FeatureFlags> configProvider, f_2<String> tokenProvider, f_2<TimeProvider> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.networkProvider = networkProvider;
        this.configProvider = configProvider;
        this.tokenProvider = tokenProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ChannelClientFactory create(AppLevelModule module, f_2<Context> contextProvider, f_2<AnalyticsService> networkProvider, f_2<FeatureFlags> configProvider, f_2<String> tokenProvider, f_2<TimeProvider> settingsProvider) {
        return new ChannelClientFactory(module, contextProvider, networkProvider, configProvider, tokenProvider, settingsProvider);
    }

    @Override
    public Analytics get() {
        // The fetch order Context, AnalyticsService, FeatureFlags, String, TimeProvider follows
        // the module's parameter order.
        return e_2.e(this.module.provideAnalyticsTracker(this.contextProvider.get(), this.networkProvider.get(), this.configProvider.get(), this.tokenProvider.get(), this.settingsProvider.get()));
    }

    public static Analytics provideChannelClient(AppLevelModule instance, Context context, AnalyticsService network, FeatureFlags settings, String appInfo, TimeProvider systemClock) {
        return e_2.e(instance.provideAnalyticsTracker(context, network, settings, appInfo, systemClock));
    }
}
