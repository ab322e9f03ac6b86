package app.core

import io.reactivex.Observable

/**
 * The entry point for feature flag management.
 */
interface FeatureFlags {
    /**
     * Observe for feature flags update.
     *
     * @return Observable indicating if feature flags have been updated.
     */
    fun observeFeatureFlags(): Observable<Boolean>

    /**
     * Checks whether a feature is enabled.
     *
     * @param featureName the name associated with the feature
     * @return true if the feature is enabled, false otherwise.
     */
    fun isFeatureEnabled(featureName: String): Boolean

    /**
     * Immediately update the feature flags.
     */
    fun refresh()
}
