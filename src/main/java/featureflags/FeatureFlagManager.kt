package featureflags

/** The app's feature flags under the name the event handlers take them by: app.core.FeatureFlags. */
typealias FeatureFlagManager = app.core.FeatureFlags
