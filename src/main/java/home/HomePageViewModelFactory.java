/*
 * Builds HomePageViewModel instances from five providers stored at create time. No provider is
 * called until get(). Each get() then reads every provider once and passes the values, by
 * position, to a new view model. Two calls therefore yield two view models, which share a
 * dependency only if its provider returns the same object.
 */
package home;

/**
 * The generated factory of HomePageViewModel that DaggerAppComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class HomePageViewModelFactory implements eu.c_2<home.HomePageViewModel> {
    /**
     * provider0 to provider4 follow the view model's constructor parameters in order: user
     * service, notification service, feature flags, schedulers, analytics.
     */
    private final javax.inject.Provider<app.auth.UserService2> provider0;
    private final javax.inject.Provider<app.notification.service.NotificationService2> provider1;
    private final javax.inject.Provider<app.core.FeatureFlags> provider2;
    private final javax.inject.Provider<app.scheduler.SchedulerProvider> provider3;
    private final javax.inject.Provider<analytics2.Analytics> provider4;

    private HomePageViewModelFactory(javax.inject.Provider<app.auth.UserService2> provider0, javax.inject.Provider<app.notification.service.NotificationService2> provider1, javax.inject.Provider<app.core.FeatureFlags> provider2, javax.inject.Provider<app.scheduler.SchedulerProvider> provider3, javax.inject.Provider<analytics2.Analytics> provider4) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
    }

    /**
     * The private constructor leaves this as the only way to obtain the factory; the providers are
     * stored as given, and none is called yet.
     */
    public static HomePageViewModelFactory create(javax.inject.Provider<app.auth.UserService2> provider0, javax.inject.Provider<app.notification.service.NotificationService2> provider1, javax.inject.Provider<app.core.FeatureFlags> provider2, javax.inject.Provider<app.scheduler.SchedulerProvider> provider3, javax.inject.Provider<analytics2.Analytics> provider4) {
        return new HomePageViewModelFactory(provider0, provider1, provider2, provider3, provider4);
    }

    @Override
    public home.HomePageViewModel get() {
        // Calls each provider exactly once per get(), left to right, and returns a new view model
        // every time.
        return new home.HomePageViewModel(provider0.get(), provider1.get(), provider2.get(), provider3.get(), provider4.get());
    }
}
