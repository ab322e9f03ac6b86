package app.termdeposit3;

import app.clock.TimeProvider;
import app.core.FeatureFlags;

import eu.Provider;

/**
 * Provides the term deposit instruction manager; each get() builds a new one from the current
 * feature flags and clock.
 */
public final class UseCaseSelector implements Provider<TermDepositInstructionManager> {
    private final Provider<FeatureFlags> featureFlagsProvider;
    private final Provider<TimeProvider> timeProvider;

    private UseCaseSelector(Provider<FeatureFlags> featureFlagsProvider, Provider<TimeProvider> timeProvider) {
        this.featureFlagsProvider = featureFlagsProvider;
        this.timeProvider = timeProvider;
    }

    public static UseCaseSelector create(Provider<FeatureFlags> featureFlagsProvider, Provider<TimeProvider> timeProvider) {
        return new UseCaseSelector(featureFlagsProvider, timeProvider);
    }

    @Override
    public TermDepositInstructionManager get() {
        return new TermDepositInstructionManager(featureFlagsProvider.get(), timeProvider.get());
    }
}
