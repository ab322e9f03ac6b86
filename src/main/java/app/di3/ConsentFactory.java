/*
 * Produces a TimeProvider by calling AppModule4.trueTimeRepository with a SchedulerProvider, a
 * RequestDeduplicator and FeatureFlags, then passing the result through e_2.e. The three f_2
 * holders are kept from create. get() reads them in the order scheduler, deduplicator, flags,
 * which matches the parameter order of provideConsent.
 */
package app.di3;

import app.clock.TimeProvider;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import app.core.FeatureFlags;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

public final class ConsentFactory implements c_2<TimeProvider> {
    private final AppModule4 module;

    private final f_2<SchedulerProvider> termsProvider;

    private final f_2<RequestDeduplicator> firstConsentProvider;

    private final f_2<FeatureFlags> configProvider;

    private ConsentFactory(AppModule4 module, f_2<SchedulerProvider> termsProvider, f_2<RequestDeduplicator> firstConsentProvider, f_2<FeatureFlags> configProvider) {
        this.module = module;
        this.termsProvider = termsProvider;
        this.firstConsentProvider = firstConsentProvider;
        this.configProvider = configProvider;
    }

    public static ConsentFactory create(AppModule4 module, f_2<SchedulerProvider> termsProvider, f_2<RequestDeduplicator> firstConsentProvider, f_2<FeatureFlags> configProvider) {
        return new ConsentFactory(module, termsProvider, firstConsentProvider, configProvider);
    }

    /**
     * Static, so the TimeProvider can be built without a factory instance. get() is only this
     * call, fed from the stored holders.
     */
    public static TimeProvider provideConsent(AppModule4 instance, SchedulerProvider terms, RequestDeduplicator firstConsent, FeatureFlags config) {
        return e_2.e(instance.trueTimeRepository(terms, firstConsent, config));
    }

    @Override
    public TimeProvider get() {
        return provideConsent(module, termsProvider.get(), firstConsentProvider.get(), configProvider.get());
    }
}
