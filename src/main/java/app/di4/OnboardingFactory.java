package app.di4;

/**
 * The generated factory of DashboardModule.createAccountToItemTransformer that DaggerAppComponent.java calls: each
 * get() builds a new AccountSummaryBuilder from the feature flags provider's current value; provide() does the same
 * from a value.
 */
public final class OnboardingFactory implements eu.c_2<app.accounts.summary.AccountSummaryBuilder> {
    private final app.di4.DashboardModule module;
    private final javax.inject.Provider<app.core.FeatureFlags> featureFlagsProvider;

    private OnboardingFactory(app.di4.DashboardModule module, javax.inject.Provider<app.core.FeatureFlags> featureFlagsProvider) {
        this.module = module;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    public static OnboardingFactory create(app.di4.DashboardModule module, javax.inject.Provider<app.core.FeatureFlags> featureFlagsProvider) {
        return new OnboardingFactory(module, featureFlagsProvider);
    }

    @Override
    public app.accounts.summary.AccountSummaryBuilder get() {
        return provide(module, featureFlagsProvider.get());
    }

    public static app.accounts.summary.AccountSummaryBuilder provide(app.di4.DashboardModule module, app.core.FeatureFlags arg0) {
        return module.createAccountToItemTransformer(arg0);
    }
}
