/*
 * Reports whether the AGGREGATED_CONSENT feature flag is enabled, by flag name.
 */
package app.mfa2

import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag

fun FeatureFlags.hasAggregatedConsent(): Boolean {
   return isFeatureEnabled(FeatureFlag.AGGREGATED_CONSENT.flagName)
}
