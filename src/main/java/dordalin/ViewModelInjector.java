/*
 * Static setter that stores a FeatureFlags object in a FeatureFlagPickerActivity's
 * featureFlagManager field, replacing any earlier one.
 */
package dordalin;

import app.core.FeatureFlags;

public final class ViewModelInjector {

    public static void injectFeatureFlagManager(FeatureFlagPickerActivity instance, FeatureFlags featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }
}
