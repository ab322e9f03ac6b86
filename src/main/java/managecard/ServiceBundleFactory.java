/*
 * Builds ManageCardV2ViewModel objects from eight f_2 sources held in final fields. create stores
 * the sources, and get calls get() on each one and passes the eight results to newInstance, which
 * calls the view model's constructor. Match arguments by type and position, not by name:
 * analyticsProvider, for example, holds f_2<CardService>.
 */
package managecard;

import rallaro.CardService;
import analytics2.Analytics;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.inapp.InAppCardService;
import app.scheduler.SchedulerProvider;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import eu.c_2;
import eu.f_2;

public final class ServiceBundleFactory implements c_2<ManageCardV2ViewModel> {

    /**
     * Arguments map to constructor parameters by position; the eighth, miawRepositoryProvider, is
     * stored in the field repositoryProvider.
     */
    public static ServiceBundleFactory create(f_2<KeyValueStore2> sessionProvider,
            f_2<Analytics> storeProvider,
            f_2<SchedulerProvider> clockProvider,
            f_2<CardService> analyticsProvider,
            f_2<InAppCardService> cacheProvder,
            f_2<TimeProvider> keyStoreProvider,
            f_2<FeatureFlags> settingsProvider,
            f_2<MiawRepository> miawRepositoryProvider) {
        return new ServiceBundleFactory(sessionProvider, storeProvider, clockProvider, analyticsProvider, cacheProvder, keyStoreProvider, settingsProvider, miawRepositoryProvider);
    }

    /**
     * Constructor argument order is key-value store, analytics, scheduler provider, card service,
     * in-app card service, time provider, feature flags, MiawRepository. Being static, this method
     * lets callers that already hold the values build without a factory.
     */
    public static ManageCardV2ViewModel newInstance(KeyValueStore2 session,
            Analytics analytics, app.scheduler.SchedulerProvider clock, CardService cardManager, InAppCardService cardCache, TimeProvider keyStore, FeatureFlags settings, MiawRepository miawRepository) {
        return new ManageCardV2ViewModel(session,
                analytics,
                clock,
                cardManager,
                cardCache,
                keyStore,
                settings,
                miawRepository
        );
    }

    /**
     * Set once in the private constructor, so a factory always uses the sources given to create.
     */
    private final f_2<KeyValueStore2> sessionProvider;
    private final f_2<Analytics> storeProvider;
    private final f_2<SchedulerProvider> clockProvider;
    private final f_2<CardService> analyticsProvider;
    private final f_2<InAppCardService> cacheProvider;
    private final f_2<TimeProvider> keyStoreProvider;
    private final f_2<FeatureFlags> settingsProvider;
    private final f_2<MiawRepository> repositoryProvider;

    private ServiceBundleFactory(f_2<KeyValueStore2> sessionProvider,
            f_2<Analytics> storeProvider,
            f_2<SchedulerProvider> clockProvider,
            f_2<CardService> analyticsProvider,
            f_2<InAppCardService> cacheProvider,
            f_2<TimeProvider> keyStoreProvider,
            f_2<FeatureFlags> settingsProvider,
            f_2<MiawRepository> miawRepositoryProvider) {
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.analyticsProvider = analyticsProvider;
        this.cacheProvider = cacheProvider;
        this.keyStoreProvider = keyStoreProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = miawRepositoryProvider;
    }

    @Override
    public ManageCardV2ViewModel get() {
        return newInstance(sessionProvider.get(),
                storeProvider.get(),
                clockProvider.get(),
                analyticsProvider.get(),
                cacheProvider.get(),
                keyStoreProvider.get(),
                settingsProvider.get(),
                repositoryProvider.get());
    }
}
