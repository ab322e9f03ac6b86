package app.feature.flags;

import app.core.FeatureFlags;

/**
 * Sets the feature flags that every payee form (a {@link FeatureFlagView}) reads; ComponentFactory
 * calls it first when it injects a form.
 */
public final class FragmentFeatureFlagInjector {
    private FragmentFeatureFlagInjector() {
    }

    public static void injectFeatureFlags(FeatureFlagView instance, FeatureFlags featureFlags) {
        instance.featureFlagManager = featureFlags;
    }
}
