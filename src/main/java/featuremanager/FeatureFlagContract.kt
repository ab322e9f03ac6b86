package featuremanager

/** The feature flags under the name the card activation view model uses: [app.core.FeatureFlags]. */
typealias FeatureFlagContract = app.core.FeatureFlags
