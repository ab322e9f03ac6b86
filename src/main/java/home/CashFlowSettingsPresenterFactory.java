/*
 * Builds CashFlowSettingsPresenter instances from four providers stored at create time. No
 * provider is called until get(). Each get() then asks every provider for its current value and
 * passes the results, by position, to a new presenter. Whether presenters share a dependency
 * depends only on what its provider returns.
 */
package home;

/**
 * The generated factory of CashFlowSettingsPresenter that EditCashFlowPrefComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class CashFlowSettingsPresenterFactory implements eu.c_2<home.CashFlowSettingsPresenter> {
    private final javax.inject.Provider<app.preference.PreferenceRepository> provider0;
    private final javax.inject.Provider<accounts2.AccountApi> provider1;
    private final javax.inject.Provider<app.scheduler.SchedulerProvider> provider2;
    private final javax.inject.Provider<analytics2.Analytics> provider3;

    private CashFlowSettingsPresenterFactory(javax.inject.Provider<app.preference.PreferenceRepository> provider0, javax.inject.Provider<accounts2.AccountApi> provider1, javax.inject.Provider<app.scheduler.SchedulerProvider> provider2, javax.inject.Provider<analytics2.Analytics> provider3) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    /**
     * The private constructor leaves this as the only entry point; it stores the providers without
     * calling them.
     */
    public static CashFlowSettingsPresenterFactory create(javax.inject.Provider<app.preference.PreferenceRepository> provider0, javax.inject.Provider<accounts2.AccountApi> provider1, javax.inject.Provider<app.scheduler.SchedulerProvider> provider2, javax.inject.Provider<analytics2.Analytics> provider3) {
        return new CashFlowSettingsPresenterFactory(provider0, provider1, provider2, provider3);
    }

    @Override
    public home.CashFlowSettingsPresenter get() {
        // Calls each of the four providers once per get(), in order, and returns a new presenter
        // on every call.
        return new home.CashFlowSettingsPresenter(provider0.get(), provider1.get(), provider2.get(), provider3.get());
    }
}
