package app.core

/** The feature flags under the name the term deposit instruction screens use. */
typealias FeatureFlagManager = FeatureFlags
