package app.core

/**
 * getFeatureOverrides is keyed by feature name. Each value pairs the overridden flag with the
 * original value as text.
 */
interface FeatureFlagOverrides : FeatureFlags {

    /** Whether there is an override (on or off) for any feature. */
    fun hasOverrides(): Boolean

    /** Control whether this feature flag manager uses local overrides for feature flags. */
    fun setOverridesEnabled(checked: Boolean)

    /** Disable all feature overrides. */
    fun resetOverrides()

    /** Disable the override of a single feature. */
    fun clearFeatureOverride(featureName: String)

    /** Get a list of overridden features, their overridden values, and their original values. */
    fun getFeatureOverrides(): Map<String, Pair<Boolean, String?>>

    /** Override the given feature. */
    fun overrideFeature(featureName: String)
}
