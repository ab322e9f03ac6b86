/*
 * Builds CreditCardRepaymentViewModel instances from three injected providers, one for each
 * constructor argument: analytics, the preference repository and the tooltip model. create only
 * stores the providers, and nothing is fetched from them until get. Whether two view models share
 * an argument therefore depends on how each provider is scoped.
 */
package app.creditcard;

/**
 * The generated factory of CreditCardRepaymentViewModel that DaggerAppComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class CreditCardRepaymentViewModelFactory implements eu.c_2<app.creditcard.repayment.CreditCardRepaymentViewModel> {
    private final javax.inject.Provider<analytics2.Analytics> provider0;
    private final javax.inject.Provider<app.preference.PreferenceRepository> provider1;
    private final javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider2;

    private CreditCardRepaymentViewModelFactory(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.preference.PreferenceRepository> provider1, javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider2) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    /**
     * The constructor is private, so instances come only through this static method.
     */
    public static CreditCardRepaymentViewModelFactory create(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.preference.PreferenceRepository> provider1, javax.inject.Provider<au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl> provider2) {
        return new CreditCardRepaymentViewModelFactory(provider0, provider1, provider2);
    }

    @Override
    public app.creditcard.repayment.CreditCardRepaymentViewModel get() {
        // The arguments are evaluated left to right, so if a provider throws on get, the build
        // stops before the later providers are asked.
        return new app.creditcard.repayment.CreditCardRepaymentViewModel(provider0.get(), provider1.get(), provider2.get());
    }
}
