package app.dashboard.feature

/**
 * The local flag store with its overrides, under the name the application module builds it by.
 */
typealias FeatureFlagManagerImpl = FeatureFlagManager
