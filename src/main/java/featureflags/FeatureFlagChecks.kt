package featureflags

import app.core.FeatureFlags
import app.dashboard.feature.isInAppCredentialsWithViewButton as isInAppCredentialsWithViewButtonOf
import app.dashboard.feature.isQuabeZaEnabled

/**
 * The flag checks the app module names here, called with the manager as their argument; each one
 * hands on to the FeatureFlags extension of app.dashboard.feature that reads the same flags.
 */
fun isInAppCredentialsWithViewButton(featureFlags: FeatureFlags): Boolean =
    featureFlags.isInAppCredentialsWithViewButtonOf()

/** Financial assistance is the ENABLE_FINANCIAL_ASSISTANCE flag, read by isQuabeZaEnabled. */
fun isFinancialAssistanceEnabled(featureFlags: FeatureFlags): Boolean =
    featureFlags.isQuabeZaEnabled()
