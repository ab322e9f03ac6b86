/*
 * Holds four providers and builds a CarLoanViewModel from them only when asked. The providers are
 * stored untouched and none is read until get() runs, so every view model gets whatever each
 * provider returns at that moment. There is no shared or cached view model. The constructor is
 * private, so the static create is the only way to get an instance.
 */
package app.carloan;

/**
 * The generated factory of CarLoanViewModel that DaggerAppComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class CarLoanViewModelFactory implements eu.c_2<app.carloan.repayment.CarLoanViewModel> {
    private final javax.inject.Provider<app.clock.TimeProvider> provider0;
    private final javax.inject.Provider<analytics2.Analytics> provider1;
    private final javax.inject.Provider<app.preference.PreferenceRepository> provider2;
    private final javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider3;

    /**
     * Private, so instances come only from create.
     */
    private CarLoanViewModelFactory(javax.inject.Provider<app.clock.TimeProvider> provider0, javax.inject.Provider<analytics2.Analytics> provider1, javax.inject.Provider<app.preference.PreferenceRepository> provider2, javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider3) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    public static CarLoanViewModelFactory create(javax.inject.Provider<app.clock.TimeProvider> provider0, javax.inject.Provider<analytics2.Analytics> provider1, javax.inject.Provider<app.preference.PreferenceRepository> provider2, javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider3) {
        return new CarLoanViewModelFactory(provider0, provider1, provider2, provider3);
    }

    @Override
    public app.carloan.repayment.CarLoanViewModel get() {
        // Each provider is read exactly once per call, so four calls to get() make four reads of
        // every provider. Whether those reads return shared or fresh objects is up to each
        // provider.
        return new app.carloan.repayment.CarLoanViewModel(provider0.get(), provider1.get(), provider2.get(), provider3.get());
    }
}
