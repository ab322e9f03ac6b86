/*
 * Holds six providers and asks each one for a value on every get(), so each ViewModel is built
 * from whatever the providers return at that moment. Whether those values are shared or new each
 * time is up to the providers.
 */
package app.directdebit2;

/**
 * The generated factory of DirectDebitTileViewModel that DaggerAppComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class DirectDebitTileViewModelFactory implements eu.c_2<app.directdebit2.DirectDebitTileViewModel> {
    /**
     * The providers are numbered in the order of the DirectDebitTileViewModel constructor's
     * parameters: provider0 supplies the TimeProvider, which comes first, and provider5 the
     * ToolTipModelImpl, which comes last.
     */
    private final javax.inject.Provider<app.clock.TimeProvider> provider0;
    private final javax.inject.Provider<app.core.FeatureFlags> provider1;
    private final javax.inject.Provider<accounts2.AccountApi> provider2;
    private final javax.inject.Provider<analytics2.Analytics> provider3;
    private final javax.inject.Provider<app.preference.PreferenceRepository> provider4;
    private final javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider5;

    /**
     * Private, so create is the only way to build one.
     */
    private DirectDebitTileViewModelFactory(javax.inject.Provider<app.clock.TimeProvider> provider0, javax.inject.Provider<app.core.FeatureFlags> provider1, javax.inject.Provider<accounts2.AccountApi> provider2, javax.inject.Provider<analytics2.Analytics> provider3, javax.inject.Provider<app.preference.PreferenceRepository> provider4, javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider5) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    /**
     * Every call gives a new factory. It only stores the providers and does not call them yet.
     */
    public static DirectDebitTileViewModelFactory create(javax.inject.Provider<app.clock.TimeProvider> provider0, javax.inject.Provider<app.core.FeatureFlags> provider1, javax.inject.Provider<accounts2.AccountApi> provider2, javax.inject.Provider<analytics2.Analytics> provider3, javax.inject.Provider<app.preference.PreferenceRepository> provider4, javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider5) {
        return new DirectDebitTileViewModelFactory(provider0, provider1, provider2, provider3, provider4, provider5);
    }

    @Override
    public app.directdebit2.DirectDebitTileViewModel get() {
        // Calls get() on the six providers in turn, from provider0 to provider5, and passes the
        // results in that order; if any provider fails, no ViewModel is built.
        return new app.directdebit2.DirectDebitTileViewModel(provider0.get(), provider1.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get());
    }
}
