/*
 * create stores the module and three eu.f_2 values. Each get() asks them for the time provider,
 * Context and scheduler, then passes those with the module to provideContextBoundModel, whose call
 * into the module yields the DeviceHealthSource; nothing is kept between calls.
 */
package app.di3;

import android.content.Context;
import app.devicehealth.DeviceHealthSource;
import app.core.SchedulerProvider;
import app.clock.TimeProvider;

/**
 * Supplies a DeviceHealthSource through AppModule4.clockRepository. That method takes the
 * time provider, the Android Context and the scheduler, in that order.
 */
public final class ContextBoundModelFactory implements eu.c_2<DeviceHealthSource> {
    private final AppModule4 module;

    private final eu.f_2<TimeProvider> timeProviderProvider;

    private final eu.f_2<Context> contextProvider;

    private final eu.f_2<SchedulerProvider> schedulerProvider;

    /**
     * Private; only create calls it, and it resolves nothing.
     */
    private ContextBoundModelFactory(AppModule4 module,
            eu.f_2<TimeProvider> timeProviderProvider,
            eu.f_2<Context> contextProvider,
            eu.f_2<SchedulerProvider> schedulerProvider) {
        this.module = module;
        this.timeProviderProvider = timeProviderProvider;
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public DeviceHealthSource get() {
        // If timeProviderProvider throws, the Context and scheduler are never requested and the
        // module is not called.
        return provideContextBoundModel(module, timeProviderProvider.get(), contextProvider.get(), schedulerProvider.get());
    }

    public static ContextBoundModelFactory create(AppModule4 module,
            eu.f_2<TimeProvider> timeProviderProvider,
            eu.f_2<Context> contextProvider,
            eu.f_2<SchedulerProvider> schedulerProvider) {
        return new ContextBoundModelFactory(module, timeProviderProvider, contextProvider, schedulerProvider);
    }

    /**
     * Proxies {@link AppModule4#clockRepository(TimeProvider, android.content.Context, SchedulerProvider)}.
     */
    public static DeviceHealthSource provideContextBoundModel(AppModule4 instance,
            TimeProvider timeProvider,
            Context context,
            SchedulerProvider schedulerProvider) {
        // Usable without a factory. A null instance throws NullPointerException, and the module's
        // result passes through eu.e_2.e before it is returned.
        return eu.e_2.e(instance.clockRepository(timeProvider, context, schedulerProvider));
    }
}
