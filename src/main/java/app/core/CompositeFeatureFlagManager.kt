/*
 * Routes flag lookups and observation to the override source whenever it has any overrides, and to
 * the remote source otherwise; refresh reaches both.
 */
package app.core

import io.reactivex.Observable

class CompositeFeatureFlagManager(
        val overrideFeatureFlagManager: FeatureFlagOverrides,
        val remoteFeatureFlagManager: FeatureFlags
) : FeatureFlags {
    override fun refresh() {
        overrideFeatureFlagManager.refresh()
        remoteFeatureFlagManager.refresh()
    }

    override fun isFeatureEnabled(featureName: String): Boolean {
        // With any override present, every flag name goes to the override source, even names that
        // have no override.
        return if (overrideFeatureFlagManager.hasOverrides()) {
            overrideFeatureFlagManager.isFeatureEnabled(featureName)
        }
        else {
            remoteFeatureFlagManager.isFeatureEnabled(featureName)
        }
    }

    override fun observeFeatureFlags(): Observable<Boolean> {
        // The source is chosen once per call, and a returned stream keeps that source.
        return if (overrideFeatureFlagManager.hasOverrides()) {
            overrideFeatureFlagManager.observeFeatureFlags()
        }
        else {
            remoteFeatureFlagManager.observeFeatureFlags()
        }
    }
}
